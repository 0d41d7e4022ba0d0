/*
 * Drives the bookshelf fragment. Each method sends one API call through the same chain (API
 * transformer, scheduler, fragment lifecycle binding) and hands the result to a fragment callback.
 * Failures go to failConsumer, except for signing in, which uses failNeedLoginConsumer.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.UserInfo;
import com.ralvobex.fragments.ShuJiaFragment;
import com.ralvobex.net.Api;
import com.ralvobex.response.ShuJiaResponse;

import java.util.ArrayList;

import okhttp3.FormBody;

public class ShuJiaPresent extends BasePresent<ShuJiaFragment> {

    /**
     * isLoading only decides whether the dialog is shown; the request is always sent.
     */
    public void myShelf(boolean isLoading) {
        if(isLoading){
            getV().showLoadDialog();
        }
        Api.getApiService().myShelf()
        .compose(XApi.getApiTransformer())
        .compose(XApi.getScheduler())
        .compose(getV().bindToLifecycle())
        .subscribe(new SuccessConsumer<ShuJiaResponse>() {
            @Override
            public void acceptData(ShuJiaResponse response) {
                getV().loadBanner(response.getBannerList());
                getV().loadViewFlipper(response.getBroadcastList());
                getV().onSuccess(response.getList());
                // Passes the first block, or null when the block list is empty, so the fragment
                // does not have to index into an empty list.
                getV().getDataSuccess(response.getRead_time(), response.getIsSign(),
                        response.getBlockList().isEmpty() ? null : response.getBlockList().get(0));
            }
        }, failConsumer);
    }

    public void getBlockById(boolean isLoading, String blockid) {
        if(isLoading){
            getV().showLoadDialog();
        }
        Api.getApiService().getBlockById(blockid)
        .compose(XApi.getApiTransformer())
        .compose(XApi.getScheduler())
        .compose(getV().bindToLifecycle())
        .subscribe(new SuccessConsumer<ArrayList<BookInfo>>() {
            @Override
            public void acceptData(ArrayList<BookInfo> response) {
                getV().onGroupSuccess(response);
            }
        }, failConsumer);
    }

    public void userRemoveShelf(String bookId) {
        // The book id is sent as the form field "bid".
        FormBody body = new FormBody.Builder().add("bid", bookId).build();
        Api.getApiService().userRemoveShelf(body)
        .compose(XApi.getApiTransformer())
        .compose(XApi.getScheduler())
        .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<Object>() {
                    @Override
                    public void acceptData(Object o) {
                        getV().delSuccess();
                    }
                }, failConsumer);
    }

    /**
     * Always shows the dialog. The returned UserInfo is not used, and failures take the need-login
     * path instead of the plain one.
     */
    public void userSign() {
        getV().showLoadDialog();
        Api.getApiService().userSign()
        .compose(XApi.getApiTransformer())
        .compose(XApi.getScheduler())
        .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<UserInfo>() {
                    @Override
                    public void acceptData(UserInfo userInfo) {
                        getV().signSuccess();
                    }
                },failNeedLoginConsumer);
    }
}
