/*
 * Presenter that drives the user-info screen: it requests an SMS code, logs in by phone or WeChat
 * code, binds an account, and loads the profile. Each request builds an OkHttp form body and calls
 * the shared API service. The resulting stream goes through the API transformer, then the
 * scheduler, then the view's lifecycle binding. Results come back to the view through callbacks;
 * errors go to the base class's failConsumer, and getUserInfo alone writes its result to
 * SharedPref instead. The class keeps no fields of its own, so calls can come in any order.
 */
package com.ralvobex.present;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.UserInfoActivity;
import com.ralvobex.beans.UserInfo;
import com.ralvobex.net.Api;
import com.ralvobex.net.BaseObjBean;

import java.util.Calendar;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class UserInfoPresent extends BasePresent<UserInfoActivity> {

    @SuppressLint("CheckResult")
    public void mobileSendMsg(String mobile) {
        // Unix seconds plus 300, so the timestamp lies five minutes ahead of the device clock; for
        // example, a clock of 1,000,000 s gives st = 1,000,300.
        long time = Calendar.getInstance().getTimeInMillis()/1000+5*60;
        // The sign covers the timestamp text followed by the mobile text, so "st" and "mobile"
        // below must carry exactly these values for the server to match them.
        String sign = getSign(time + mobile);

        // The dialog opens before the request goes out; this method's success handler closes it.
        getV().showLoadDialog();
        RequestBody body = new FormBody.Builder()
                .add("mobile",mobile)
                .add("sign",sign)
                .add("st",String.valueOf(time))
                .build();
        // Each call in this class composes these three steps in the same order: unwrap through the
        // API transformer, move onto the schedulers, then tie to the view lifecycle.
        Api.getApiService().mobileSendMsg(body).compose(XApi.<BaseObjBean<Object>>getApiTransformer())
                .compose(XApi.<BaseObjBean<Object>>getScheduler())
                .compose(getV().<BaseObjBean<Object>>bindToLifecycle())
                .subscribe(new SuccessConsumer<Object>() {
                    @Override
                    public void acceptData(Object response) {
                        getV().disLoadDialog();
                        getV().showToast("发送成功");
                        // Called only after the toast, so the view learns the code was sent only
                        // on success.
                        getV().getCodeSuccess();
                    }
                },failConsumer);

    }

    @SuppressLint("CheckResult")
    public void mobileLogin(String mobile, String code) {
        getV().showLoadDialog();
        RequestBody body = new FormBody.Builder()
                .add("mobile",mobile)
                .add("code",code)
                .build();
        Api.getApiService().mobileLogin(body).compose(XApi.<BaseObjBean<UserInfo>>getApiTransformer())
                .compose(XApi.<BaseObjBean<UserInfo>>getScheduler())
                .compose(getV().<BaseObjBean<UserInfo>>bindToLifecycle())
                .subscribe(new SuccessConsumer<UserInfo>() {
                    @Override
                    public void acceptData(UserInfo response) {
                        // The whole UserInfo goes to the view, which decides what to store or show
                        // after login.
                        getV().loginSuccess(response);
                    }
                },failConsumer);
    }

    @SuppressLint("CheckResult")
    public void wechatLogin(String code) {
        getV().showLoadDialog();
        RequestBody body = new FormBody.Builder()
                .add("code",code)
                .build();
        Api.getApiService().wechatLogin(body).compose(XApi.<BaseObjBean<UserInfo>>getApiTransformer())
                .compose(XApi.<BaseObjBean<UserInfo>>getScheduler())
                .compose(getV().<BaseObjBean<UserInfo>>bindToLifecycle())
                .subscribe(new SuccessConsumer<UserInfo>() {
                    @Override
                    public void acceptData(UserInfo response) {
                        getV().loginSuccess(response);
                    }
                },failConsumer);
    }

    @SuppressLint("CheckResult")
    /**
     *type 0:微信登录  1:手机号已有账号
     */
    public void userBind(int type ,String mobile,String code) {
        getV().showLoadDialog();
        FormBody.Builder builder = new FormBody.Builder();
        RequestBody body;
        // Only a type of exactly 0 sends the short body with just type and code; any other value,
        // not only 1, takes the else branch and also sends mobile.
        if(type==0){
            body = builder
                    .add("type",String.valueOf(type))
                    .add("code",code)
                    .build();
        }else {
            body = builder
                    .add("type",String.valueOf(type))
                    .add("mobile",mobile)
                    .add("code",code)
                    .build();
        }

        // The raw BaseObjBean type with MessageSuccessConsumer overriding accept gives the handler
        // the whole envelope, so it can show the server's message text before closing the screen.
        Api.getApiService().userBind(body).compose(XApi.<BaseObjBean>getApiTransformer())
                .compose(XApi.<BaseObjBean>getScheduler())
                .compose(getV().<BaseObjBean>bindToLifecycle())
                .subscribe(new MessageSuccessConsumer<BaseObjBean>() {
                    @Override
                    public void accept(BaseObjBean response) {
                        getV().showToast(response.getMessage());
                        getV().finish();
                    }
                },failConsumer);
    }

    @SuppressLint("CheckResult")
    public void getUserInfo() {
        // Without a stored token this returns before any request or dialog, so nothing reaches the
        // view.
        if(TextUtils.isEmpty(getToken())){
            return;
        }
        Api.getApiService().getUserInfo().compose(XApi.<BaseObjBean<UserInfo>>getApiTransformer())
                .compose(XApi.<BaseObjBean<UserInfo>>getScheduler())
                .compose(getV().<BaseObjBean<UserInfo>>bindToLifecycle())
                .subscribe(new SuccessConsumer<UserInfo>() {
                    @Override
                    public void acceptData(UserInfo response) {
                        // Only the expiry time is kept, under the key "expries_time"; any code
                        // reading it must use that exact spelling.
                        SharedPref.getInstance(getV()).putLong("expries_time",response.getExpries_time());
                    }
                },failConsumer);

    }
}
