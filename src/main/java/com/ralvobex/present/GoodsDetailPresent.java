/*
 * Loads one goods item by id for display and lets the user exchange it; both requests use the
 * login-aware failure handler.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.kit.NToast;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.GoodsDetailActivity;
import com.ralvobex.beans.GoodsInfo;
import com.ralvobex.net.Api;
import com.ralvobex.net.BaseObjBean;

import okhttp3.FormBody;

public class GoodsDetailPresent extends BasePresent<GoodsDetailActivity> {
    //获取商品信息
    public void getGoodsById(int id) {
        getV().showLoadDialog();
        Api.getApiService().getGoodsById(id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<GoodsInfo>() {
                    @Override
                    public void acceptData(GoodsInfo goodsInfo) {
                        getV().setDataToView(goodsInfo);
                    }
                }, failNeedLoginConsumer);
    }

    /**
     * Only the goods object's id is read, and it is sent as the form field id.
     */
    public void exchange(GoodsInfo goodsInfo) {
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
                        // super.accept only hides the loading dialog, so the server's message is
                        // toasted here before exchangeSuccess; the main view is not shown again.
                        super.accept(baseObjBean);
                        NToast.shortToast(baseObjBean.getMessage());
                        getV().exchangeSuccess();
                    }
                }, getFailNeedLoginConsumer());
    }
}
