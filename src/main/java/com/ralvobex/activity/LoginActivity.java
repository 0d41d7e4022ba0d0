/*
 * Login and account-binding screen that takes either a phone number with an SMS code or a WeChat
 * code. The isbind extra picks the mode and so decides whether each submission binds or logs in.
 * getCodeSuccess runs a 60-second resend countdown. loginSuccess stores the session, posts a
 * UserStatusEvent and finishes with the user as the result.
 */
package com.ralvobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.NToast;

import com.ralvobex.R;
import com.ralvobex.beans.UserInfo;
import com.ralvobex.event.UserStatusEvent;
import com.ralvobex.utils.WechatUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends UserInfoActivity {


    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.codeEt)
    EditText codeEt;

    @BindView(R.id.getCodeBtn)
    Button getCodeBtn;
    @BindView(R.id.submitBtn)
    Button submitBtn;


    /**
     * Read once in getIntentData; it sets the titles and decides which presenter call a phone
     * submission or WeChat code makes.
     */
    private boolean isBind;
    /**
     * Holds the running countdown so onDestroy can stop it.
     */
    private Disposable countdownDisposable;

    @Override
    public void getIntentData() {
        super.getIntentData();
        isBind = getIntent().getBooleanExtra("isbind", false);
    }

    @Override
    public void initView() {
        super.initView();
        if (isBind) {
            titleTv.setText("绑定");
            submitBtn.setText("绑定");
        } else {
            titleTv.setText("登录");
        }


    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }


    @OnClick({R.id.wechatIv, R.id.getCodeBtn, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechatIv:
                WechatUtil.getInstance().loginByWx();
                break;
            case R.id.getCodeBtn:
                getCode();
                break;
            case R.id.submitBtn:
                login();
                break;
        }
    }

    private void login() {
        String phone = phoneEt.getText().toString();
        // The phone is validated before the code, so an invalid number is reported even when the
        // code is also blank.
        if (!Kits.Judge.isPhone(phone)) {
            NToast.shortToast("请输入正确的手机号码");
            return;
        }

        String code = codeEt.getText().toString();

        if (Kits.Judge.empty(code)) {
            NToast.shortToast("请输入验证码");
            return;
        }

        if (isBind) {

            // Binding passes type 1 for phone and code; the WeChat branch in onNewIntent passes
            // type 0 with an empty phone.
            getP().userBind(1, phone, code);
        } else {
            getP().mobileLogin(phone, code);
        }


    }

    private void getCode() {
        String phone = phoneEt.getText().toString();
        if (!Kits.Judge.isPhone(phone)) {
            NToast.shortToast("请输入正确的手机号码");
            return;
        }
        getP().mobileSendMsg(phone);
    }

    public static void lunch(Fragment fragment, int requestCode) {

        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);


    }

    public static void lunch(Fragment fragment, boolean isbind, int requestCode) {

        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("isbind", isbind);
        fragment.startActivityForResult(intent, requestCode);


    }

    /**
     * Unlike the fragment overloads, this starts without a result and carries a WeChat code; when
     * the intent reaches an already running instance, onNewIntent handles that code.
     */
    public static void lunch(Activity activity, String wechatCode) {

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("wechatcode", wechatCode);
        activity.startActivity(intent);


    }


    @Override
    public void getCodeSuccess() {
        getCodeBtn.setClickable(false);
        getCodeBtn.setText(String.valueOf(60));

        // interval waits one second, then emits 0, 1, 2 and so on, and take(60) stops after 59.
        // The label therefore shows 60 at first, 60 again at one second, and 1 at sixty seconds.
        // Completion then restores the text and re-enables the button.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        getCodeBtn.setText(String.valueOf(60 - aLong));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        getCodeBtn.setText("获取验证码");
                        getCodeBtn.setClickable(true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops later ticks and the completion action from touching views of a destroyed
        // activity.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        // The session is saved before the event is posted, so a subscriber that reads preferences
        // in response sees the new token.
        SharedPref.getInstance(this).putString("token", userInfo.getToken());
        SharedPref.getInstance(this).putLong("expries_time", userInfo.getExpries_time());




        BusProvider.getBus().post(new UserStatusEvent());

        Intent intent = new Intent();
        intent.putExtra("userinfo", userInfo);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {


            // The isBind used here is the value read from the first intent in getIntentData, not
            // anything in this new intent.
            String wechatCode = intent.getStringExtra("wechatcode");

            if (isBind) {

                getP().userBind(0, "", wechatCode);
            } else {
                getP().wechatLogin(wechatCode);
            }

        }


    }


}
