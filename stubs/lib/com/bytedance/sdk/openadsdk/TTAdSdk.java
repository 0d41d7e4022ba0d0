// Stand-in for the bytedance (Pangle) ad SDK: initialises nothing, serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static TTAdManager manager;

    /**
     * Ignores context and config, unlike the real SDK, which initialises with them.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
