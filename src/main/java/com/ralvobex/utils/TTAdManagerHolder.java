/*
 * Initializes the TTAdSdk once, with an app id and the app name from resources, and hands out its
 * TTAdManager; get throws IllegalStateException until init has run.
 */
package com.ralvobex.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ralvobex.R;

/**
 * 穿山甲广告 SDK 的初始化和 TTAdManager
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static void init(Context context) {
        // Later calls are ignored, whatever context they pass.
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId("YOUR_APP_ID")
                    .appName(context.getString(R.string.app_name))
                    .build());
            sInit = true;
        }
    }

    public static TTAdManager get() {
        if (!sInit) {
            throw new IllegalStateException("TTAdSdk is not init");
        }
        return TTAdSdk.getAdManager();
    }
}
