// Replacement for FlycoTabLayout: what a tab shows (icons 0 = text only).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
