/*
 * An Activity that WeChat opens with the result of a request from the app. It hands the intent to
 * the WeChat SDK, which calls back onResp on this activity, and then closes. Only a successful
 * auth response does anything: its code goes to LoginActivity.lunch.
 */
package com.ralvobex.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ralvobex.activity.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调: 授权登录(及绑定)、分享的结果
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument asks the SDK to check the app signature; handleIntent then dispatches
        // to onReq or onResp.
        WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //授权成功, 把 code 交给发起授权的登录页(登录或绑定)
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The COMMAND_SENDAUTH type check is what makes the cast to SendAuth.Resp valid.
            LoginActivity.lunch(this, ((SendAuth.Resp) baseResp).code);
        }
        finish();
    }
}
