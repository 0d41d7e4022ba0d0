/*
 * Loads one page of the VIP purchase records and hands its list to the view.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.BuyRecordActivity;
import com.ralvobex.net.Api;
import com.ralvobex.response.BuyRecordResponse;

public class BuyRecordPresent extends BasePresent<BuyRecordActivity> {

    public void vipBuyList(boolean showDialog,int page) {
        // Passing false skips showing the dialog, though the success and failure handlers still
        // call disLoadDialog.
        if (showDialog){
            getV().showLoadDialog();
        }
        Api.getApiService().vipBuyList(page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<BuyRecordResponse>() {
                    @Override
                    public void acceptData(BuyRecordResponse buyRecordResponse) {
                        // Only the list reaches the view, not the rest of the response.
                        getV().onSuccess(buyRecordResponse.getList());
                    }
                }, failNeedLoginConsumer);
    }
}
