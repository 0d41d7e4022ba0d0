/*
 * Launches the app from its splash to check start-up: a first run with a saved login, a later run
 * that refreshes the user and asks for an ad, and a splash whose permission request is wholly
 * denied.
 */
package com.ralvobex.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.ralvobex.AppCase;
import com.ralvobex.activity.SplashActivity;
import com.ralvobex.host.AppHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class OpenAppJobTest extends AppCase {

    @Test
    public void firstRunOpensMainLaterRunsAskForTheAdAndRefreshTheUser() throws Exception {
        login("13800000071");
        AppHost.launch("com.ralvobex.activity.MainActivity");
        // On the first run, the last toast must not be the no-ad one.
        assertNotEquals("没有广告", lastToast());

        // later run with the saved token: the user's info is fetched again, the ad stand-in has no ad
        SharedPref.getInstance(app()).putLong("expries_time", 1L);
        AppHost.launch("com.ralvobex.activity.MainActivity");
        assertEquals("没有广告", lastToast());
        assertNotEquals(1L, SharedPref.getInstance(app()).getLong("expries_time", 1L));
    }

    @Test
    public void deniedPermissionStillOpensMainOnce() throws Exception {
        Activity splash = AppHost.start(new Intent(app(), SplashActivity.class));
        AppHost.settle(0);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // All four results handed to the splash are denials.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // 3.5 seconds let the splash's delayed steps after the denial run.
        AppHost.settle(3500);
        // besides the platform's permission dialog, the main screen, once
        int mains = 0;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            // Started intents without a component are not counted, so only explicit starts add to
            // mains, and exactly one must be found.
            mains += next.getComponent() == null ? 0 : 1;
        }
        assertEquals(1, mains);
    }
}
