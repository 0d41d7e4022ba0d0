/*
 * Drives payment for the pay screen. userBuy posts the item id and pay type to get signed order
 * data. It then starts the Alipay SDK for type "2" and the WeChat SDK for any other type. The
 * Alipay path waits for the SDK result off the main thread and, on status "9000", calls payStatus.
 * payStatus asks the server for the order's state and reports success or failure to the view. The
 * WeChat path only sends the request, and this class does not follow up on it.
 */
package com.ralvobex.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.NToast;
import cn.droidlover.xdroidmvp.net.XApi;

import com.alipay.sdk.app.PayTask;
import com.ralvobex.activity.PayActivity;
import com.ralvobex.beans.PayResult;
import com.ralvobex.net.Api;
import com.ralvobex.response.AlipayResponse;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;

/**
 * describe: 选择支付
 */
public class PayPresent extends BasePresent<PayActivity> {

    /**
     * 支付宝和微信的签名
     * @param id
     * @param type  1、微信支付 2、支付宝支付
     */
    public void userBuy(String id,final String type) {
        getV().showLoadDialog();
        // id and type are sent as form fields. type is checked again in the callback to choose the
        // payment SDK.
        FormBody body=new FormBody.Builder().add("id",id).add("type",type).build();
        Api.getApiService().userBuy(body).compose(XApi.<AlipayResponse>getApiTransformer())
                .compose(XApi.<AlipayResponse>getScheduler())
                .compose(getV().<AlipayResponse>bindToLifecycle())
                .subscribe(new SuccessConsumer<AlipayResponse>() {
                    @Override
                    public void acceptData(AlipayResponse response) {
                        // Only the exact string "2" takes the Alipay branch. "1" or any other
                        // value builds a WeChat request from the same response.
                        if (TextUtils.equals("2",type)) {
                            String info=response.getAlipayInfo();
                            startAlipay(info,response.getOrderId());
                        }else {
                            startWechat(response);
                        }
                    }
                }, failConsumer);
    }

    //支付宝支付
    public void startAlipay(final String info, final String orderId){
        // payV2 blocks until the SDK finishes, so the call is wrapped in an Observable and run on
        // the io scheduler, with the status delivered back on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                PayTask alipay = new PayTask(getV());
                Map<String, String> result = alipay.payV2(info, true);
                // Only the resultStatus entry of the SDK's result map is passed downstream.
                emitter.onNext(result.get("resultStatus"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s){
                        // Only "9000" leads to the server status check. Any other status shows a
                        // failure toast without contacting the server.
                        if (TextUtils.equals("9000",s)) {
                            payStatus(orderId);
                        }else {
                            NToast.shortToast("订单支付失败");
                        }
                    }
                });
    }

    /**
     * 获取微信分装后的参数信息
     * @param response
     */
    private void startWechat(AlipayResponse response){
        IWXAPI api= WXAPIFactory.createWXAPI(getV(), "WX_APP_ID_PLACEHOLDER",true);
        PayReq request=new PayReq();
        request.appId=response.getAppid();
        request.partnerId=response.getPartnerid();
        request.prepayId=response.getPrepayid();
        // packageValue is the fixed "Sign=WXPay", and the other fields come from the server
        // response. The numeric timestamp is converted to a String, and the order id is carried in
        // extData.
        request.packageValue="Sign=WXPay";
        request.nonceStr=response.getNoncestr();
        request.timeStamp=String.valueOf(response.getTimestamp());
        request.sign=response.getSign();
        request.extData=response.getOrderId();
        api.sendReq(request);
    }

    /**
     * 支付查看状态
     * @param orderId  订单id
     */
    public void payStatus(String orderId) {
        getV().showLoadDialog();
        Api.getApiService().payStatus(orderId).compose(XApi.<PayResult>getApiTransformer())
                .compose(XApi.<PayResult>getScheduler())
                .compose(getV().<PayResult>bindToLifecycle())
                .subscribe(new SuccessConsumer<PayResult>() {
                    @Override
                    public void acceptData(PayResult payResult) {
                        // A paystaus of 1 calls payAliySuccess. Any other value, including 0,
                        // calls payAliyFail. Request errors go to failNeedLoginConsumer instead.
                        if (payResult.getPaystaus() == 1) {
                            getV().payAliySuccess();
                        } else {
                            getV().payAliyFail();
                        }
                    }
                }, failNeedLoginConsumer);
    }


}
