/*
 * Checks the version check that the main screen and the mine tab run against the test server.
 * serverOffers replaces the server's version answer and keeps the first answer it replaced in
 * dataVersion, so restoreVersion can put that answer back after each test. It also resets
 * ShadowDialog, so a dialog from an earlier step is not taken for a new one. openMain waits until
 * the qq from the answer is saved, which marks the check as done, and updateDialog then asserts
 * the shown dialog's title and info text.
 */
package com.ralvobex.main;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.MainActivity;
import com.ralvobex.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckJobTest extends AppCase {

    /**
     * The server answer before this test's first change; it stays null until serverOffers runs.
     */
    private String dataVersion;

    @After
    public void restoreVersion() {
        if (dataVersion != null) {
            server.setVersion(dataVersion);
        }
    }

    private void serverOffers(int code, String name, int isUpdate, String qq) {
        String old = server.setVersion("{\"version\": " + code + ", \"version_info\": \"" + name + "\", \"info\": \"修复了若干问题\","
                + " \"url\": \"app/aishang.apk\", \"is_update\": " + isUpdate + ", \"qq\": \"" + qq + "\"}");
        // Only the first replaced answer is kept, so a test that calls serverOffers twice still
        // restores the server's original.
        if (dataVersion == null) {
            dataVersion = old;
        }
        ShadowDialog.reset();
    }

    /** Opens the main screen and waits until its version check has come back (the server's qq is saved). */
    private MainActivity openMain(String qq) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each step uses its own qq, so a value left by an earlier step cannot end the wait.
        until(() -> qq.equals(SharedPref.getInstance(main).getString("qq", "")));
        assertEquals(qq, SharedPref.getInstance(main).getString("qq", ""));
        return main;
    }

    private static Dialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.tipmessage_tv)).getText().toString());
        return dialog;
    }

    @Test
    public void firstRunCheckOffersTheForcedUpdate() throws Exception {
        serverOffers(2, "1.1", 1, "10001");
        openMain("10001");
        // After the check on a first run, the isfirst flag is stored as false.
        assertFalse(SharedPref.getInstance(app()).getBoolean("isfirst", true));
        Dialog dialog = updateDialog();
        // With is_update 1 the dialog cannot be cancelled and hides its cancel button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_tv).getVisibility());
    }

    @Test
    public void sameVersionOpensNothingAnotherNameOffersAnOptionalUpdate() throws Exception {
        serverOffers(1, "1.0", 0, "10002");
        openMain("10002");
        // The same version code and name open no dialog, while the same code with another name,
        // 1.0.1, offers an optional update.
        assertNull(ShadowDialog.getLatestDialog());

        serverOffers(1, "1.0.1", 0, "10003");
        openMain("10003");
        Dialog dialog = updateDialog();
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.cancel_tv).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void mineCheckShowsLatestOrTheDialog() throws Exception {
        serverOffers(1, "1.0", 0, "10004");
        MainActivity main = openMain("10004");
        main.findViewById(R.id.rb_mine).performClick();
        AppHost.settle(0);
        View check = main.findViewById(R.id.checkVersionLayout);
        check.performClick();
        until(() -> "已是最新版本".equals(lastToast()));
        assertEquals("已是最新版本", lastToast());

        // The check here runs on the screen already open, so the empty qq is never waited on; even
        // with is_update 0, the mine check's dialog is not cancelable.
        serverOffers(2, "1.1", 0, "");
        check.performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(shadowOf(updateDialog()).isCancelable());
    }
}
