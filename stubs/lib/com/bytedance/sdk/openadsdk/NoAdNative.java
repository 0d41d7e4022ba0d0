// Stand-in for the bytedance (Pangle) ad SDK: every request answers through onError (no ad).
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class NoAdNative implements TTAdNative {

    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "没有广告";

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The timeout is ignored, and onTimeout is never called.
     */
    @Override
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, final NativeAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        });
    }
}
