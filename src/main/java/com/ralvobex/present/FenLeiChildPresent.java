/*
 * Fetches the category list for one cateid and passes it straight to the fragment, with plain
 * failure handling that never redirects to login.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.beans.CategoryInfo;
import com.ralvobex.fragments.FenleiChildFragment;
import com.ralvobex.net.Api;

import java.util.ArrayList;

public class FenLeiChildPresent extends BasePresent<FenleiChildFragment> {
    public void getCategory(String cateid){
        getV().showLoadDialog();
        Api.getApiService().getCategory(cateid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<ArrayList<CategoryInfo>>() {
                    @Override
                    public void acceptData(ArrayList<CategoryInfo> categoryInfos) {
                        getV().onSuccess(categoryInfos);
                    }
                }, failConsumer);
    }
}
