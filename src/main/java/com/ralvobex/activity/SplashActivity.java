/*
 * Shows a splash screen that asks for runtime permissions, waits two seconds, then either opens
 * the main screen at once on a first launch or loads a splash ad first. Granted, denied and
 * already-held permissions all lead to startTimer. On the ad path, several exits race: the ad
 * SDK's error and timeout callbacks, the ad's skip and time-over callbacks, and a handler message
 * posted AD_TIME_OUT ms after the request. The isFinishing check in goToMainActivity means only
 * the first exit to arrive navigates. mHasLoaded, and the clearing of handler messages on a
 * successful load, stop the fallback message once the SDK has answered.
 */
package com.ralvobex.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.NLog;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ralvobex.R;
import com.ralvobex.present.UserInfoPresent;
import com.ralvobex.utils.TTAdManagerHolder;
import com.ralvobex.utils.WeakHandler;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends UserInfoActivity implements WeakHandler.IHandler {
    /**
     * Milliseconds, used both as the handler fallback delay and as the SDK's own load timeout.
     */
    private static final int AD_TIME_OUT = 3000;
    /**
     * The what-code of the fallback message that handleMsg acts on.
     */
    private static final int MSG_GO_MAIN = 1;

    RelativeLayout adsParent;//开屏广告占位layout
    ImageView bottomLogoIv;
    private boolean mForceGoMain;
    /**
     * Set by every SDK load callback; handleMsg checks it so the fallback does not navigate after
     * the SDK has answered.
     */
    private boolean mHasLoaded;
    private TTAdNative mTTAdNative;
    private final WeakHandler mHandler = new WeakHandler(this);
    private Disposable timerDisposable;

    @Override
    public void getIntentData() {
        // Requests user info while the intent data is read; the splash flow below does not wait
        // for it.
        getP().getUserInfo();
    }

    @Override
    public void initView() {
        super.initView();
        bottomLogoIv = findViewById(R.id.bottomLogoIv);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    public int getTitleLayoutResId() {
        return 0;
    }

    @Override
    public UserInfoPresent newP() {
        return new UserInfoPresent();
    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Does not call super.initData; the whole splash flow starts from the permission check.
        checkPermission();
    }

    private void startTimer() {
        // Created before either branch so the loader is ready by the time loadSplashAd runs from
        // the timer.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // A missing key counts as a first launch (default true). A first launch skips the ad and
        // opens the main screen after the delay, without finishing this screen.
        boolean isFirst = SharedPref.getInstance(this).getBoolean("isfirst", true);
        if (isFirst) {
            // The subscription is kept so onDestroy can cancel it; observeOn brings the callback
            // to the main thread, where activities are started and views are changed.
            timerDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    MainActivity.lunch(SplashActivity.this);
                }
            });
        } else {
            timerDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    //初始化开屏
                    loadSplashAd();
                }
            });
        }
    }

    private void checkPermission() {
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE
        };

        // When the permissions are already held, the request dialog is skipped and the flow goes
        // straight to the timer.
        boolean hasPermission = AndPermission.hasPermissions(this, PERMISSIONS);
        NLog.e("SplashActivity", "checkPermission hasPermission = " + hasPermission);
        if (hasPermission) {
            startTimer();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(PERMISSIONS)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            for (String pm : permissions) {
                                NLog.e("SplashActivity", "onGranted Permission = " + pm);
                            }
                            startTimer();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            for (String pm : permissions) {
                                NLog.e("SplashActivity", "onDenied Permission = " + pm);
                            }
                            AndPermission.hasAlwaysDeniedPermission(SplashActivity.this, permissions);
                            //未授权也照常进入
                            startTimer();
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and any queued fallback message so nothing navigates after the screen
        // is gone; the disposable is still null if the screen is destroyed before startTimer runs.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void fetchSplashAD() {
        RelativeLayout container = this.findViewById(R.id.adsRl);
        SplashLpCloseListener listener = new SplashLpCloseListener() {
            public void onAdDismissed() {
                Log.i("RSplashActivity", "onAdDismissed");
                MainActivity.lunch(SplashActivity.this);
                SplashActivity.this.finish();
            }

            public void onLpClosed() {
            }

            public void onAdFailed(String reason) {
                Log.i("RSplashActivity", reason);
                MainActivity.lunch(SplashActivity.this);
                SplashActivity.this.finish();
            }

            public void onAdPresent() {
                Log.i("RSplashActivity", "onAdPresent");
            }

            public void onAdClick() {
                Log.i("RSplashActivity", "onAdClick");
            }
        };

        SplashAd splashAd = new SplashAd(this, container, listener, "YOUR_SPLASH_AD_ID",
                true);
    }


    private void loadSplashAd() {
        //广告请求发出时才开始计超时
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        adsParent = this.findViewById(R.id.adsRl);
        // Asks for a splash ad with deep links allowed and an accepted image size of 1080x1920.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_AD_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // Each SDK callback sets mHasLoaded, so a fallback message still in the queue is
                // ignored by handleMsg.
                mHasLoaded = true;
                SplashActivity.this.showToast(message);
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                mHasLoaded = true;
                // Only a successful load cancels the fallback message; after that, the ad's skip
                // and time-over callbacks are what move on to the main screen.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Clears the container first so only the newly loaded splash view is shown.
                adsParent.removeAllViews();
                //把SplashView 添加到ViewGroup中
                adsParent.addView(view);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    private void goToMainActivity() {
        //超时和广告回调只进一次主页
        if (isFinishing()) {
            // finish() below makes isFinishing true, so whichever exit arrives second returns
            // here. For example, if onAdSkip and then onAdTimeOver both fire, only the first
            // launches the main screen.
            return;
        }
        MainActivity.lunch(SplashActivity.this);
        SplashActivity.this.finish();
    }

    @Override
    public void handleMsg(Message msg) {
        // The fallback navigates only if no SDK load callback arrived within AD_TIME_OUT; other
        // message codes are ignored.
        if (msg.what == MSG_GO_MAIN) {
            if (!mHasLoaded) {
                goToMainActivity();
            }
        }
    }
}
