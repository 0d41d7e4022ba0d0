// Stand-in for the bytedance (Pangle) ad SDK: the ad loader.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Splash and native loads only; the SDK offers more.
 */
public interface TTAdNative {

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    void loadNativeAd(AdSlot adSlot, NativeAdListener listener);

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }
}
