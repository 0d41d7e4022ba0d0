/*
 * Manages the reading-history screen: it loads pages of history, adds a book from the history to
 * the shelf and deletes a history entry. All three requests use the XApi transformer, scheduler
 * and lifecycle chain and route errors to failNeedLoginConsumer. Adding to the shelf also updates
 * the passed ReadRecordInfo in place, so the caller's list item reflects the change without a
 * reload.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.ReadRecordActivity;
import com.ralvobex.beans.ReadRecordInfo;
import com.ralvobex.net.Api;
import com.ralvobex.net.BaseObjBean;
import com.ralvobex.response.MyReadRecordResponse;

import okhttp3.FormBody;

/**
 * describe: ReadRecordPresent
 */
public class ReadRecordPresent extends BasePresent<ReadRecordActivity> {

    //获取阅读记录列表信息
    public void myHistory(boolean isShowDialog,int page){
        if (isShowDialog)
            getV().showLoadDialog();
        // Only the list inside MyReadRecordResponse is given to onSuccess.
        Api.getApiService().myHistory(page).compose(XApi.<MyReadRecordResponse>getApiTransformer())
                .compose(XApi.<MyReadRecordResponse>getScheduler())
                .compose(getV().<MyReadRecordResponse>bindToLifecycle())
                .subscribe(new SuccessConsumer<MyReadRecordResponse>() {
                    @Override
                    public void acceptData(MyReadRecordResponse response) {
                        getV().onSuccess(response.getList());
                    }
                }, failNeedLoginConsumer);
    }

    /**
     * 阅读记录添加我的藏书
     * @param readRecordInfo
     */
    public void userAddShelf(final ReadRecordInfo readRecordInfo) {
        getV().showLoadDialog();
        FormBody body = new FormBody.Builder().add("bid", readRecordInfo.getBid()).build();
        // The whole BaseObjBean is kept and handled by a MessageSuccessConsumer, so the server's
        // message can be handed to the view.
        Api.getApiService().userAddShelf(body).compose(XApi.<BaseObjBean>getApiTransformer())
                .compose(XApi.<BaseObjBean>getScheduler())
                .compose(getV().<BaseObjBean>bindToLifecycle())
                .subscribe(new MessageSuccessConsumer<BaseObjBean>() {
                    @Override
                    public void accept(BaseObjBean baseObjBean){
                        // The base handling runs first. Then the record is flagged with is_shelf 1
                        // and the message goes to addSelfTackSuccess.
                        super.accept(baseObjBean);
                        readRecordInfo.setIs_shelf(1);
                        getV().addSelfTackSuccess(baseObjBean.getMessage());
                    }
                }, failNeedLoginConsumer);
    }

    /**
     * 删除阅读记录
     * @param bid
     */
    public void userRemoveHistory(final String bid) {
        getV().showLoadDialog();
        FormBody body=new FormBody.Builder().add("bid",bid).build();
        // The response body is not read; success alone triggers delSuccess.
        Api.getApiService().userRemoveHistory(body).compose(XApi.<Object>getApiTransformer())
                .compose(XApi.<Object>getScheduler())
                .compose(getV().<Object>bindToLifecycle())
                .subscribe(new SuccessConsumer<Object>() {
                    @Override
                    public void acceptData(Object o) {
                        getV().delSuccess();
                    }
                },failNeedLoginConsumer);
    }
}
