/*
 * Fetches one page of myEgoldIndex data and exchanges goods, both through the login-aware failure
 * handler, so a -1002 error sends the view to login.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.kit.NToast;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.BookBeanIndexActivity;
import com.ralvobex.beans.GoodsInfo;
import com.ralvobex.net.Api;
import com.ralvobex.net.BaseObjBean;
import com.ralvobex.response.MyEgoldIndexResponse;

import okhttp3.FormBody;

public class BookBeanIndexPresent extends BasePresent<BookBeanIndexActivity> {
    /**
     * The page number goes straight to the API, and the whole response is handed to setDataToView.
     */
    public void myEgoldIndex(int page) {
        getV().showLoadDialog();
        Api.getApiService().myEgoldIndex(page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<MyEgoldIndexResponse>() {
                    @Override
                    public void acceptData(MyEgoldIndexResponse egoldIndexResponse) {
                        getV().setDataToView(egoldIndexResponse);
                    }
                }, getFailNeedLoginConsumer());
    }

    public void exchange(final GoodsInfo goodsInfo) {
        getV().showLoadDialog();
        FormBody formBody = new FormBody.Builder()
                .add("id", goodsInfo.getId())
                .build();
        Api.getApiService().exchange(formBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new MessageSuccessConsumer<BaseObjBean>() {
                    @Override
                    public void accept(BaseObjBean baseObjBean) {
                        // MessageSuccessConsumer only hides the dialog, so the server's message is
                        // toasted here, and the same goodsInfo is passed back so the view knows
                        // which item was exchanged.
                        super.accept(baseObjBean);
                        NToast.shortToast(baseObjBean.getMessage());
                        getV().exchangeSuccess(goodsInfo);
                    }
                }, getFailNeedLoginConsumer());
    }
}
