// Stand-in for Baidu's mobads SDK: the splash ad's callbacks.
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onAdDismissed();

    void onLpClosed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();
}
