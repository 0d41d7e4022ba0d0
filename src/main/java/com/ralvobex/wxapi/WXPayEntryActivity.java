/*
 * An Activity that receives the WeChat Pay result through the WeChat SDK. It opens
 * VipCenterActivity with the payment's extData for any pay response, then finishes.
 */
package com.ralvobex.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ralvobex.activity.VipCenterActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调: 回到会员中心, 由它向服务器查询订单状态
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode is not read, so success, failure and cancellation all lead to the VIP center.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            VipCenterActivity.lunch(this, ((PayResp) baseResp).extData);
        }
        // Finishes for every response, including ones that are not pay results.
        finish();
    }
}
