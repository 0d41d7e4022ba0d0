/*
 * Follows an offered update from its dialog through the download to the install intent, in both of
 * the app's download paths: in-app with a progress dialog, or through DownApkService with a
 * progress notification. Before each test, external storage is mounted and FileProvider's static
 * root cache is emptied. offered then sets the server answer and opens the main screen, keeping
 * the first replaced answer for restoreVersion. install checks the view intent for the downloaded
 * file and the file's size on disk. serviceShows runs the started service by hand and reads the
 * text from its notification's inflated view.
 */
package com.ralvobex.main;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.MainActivity;
import com.ralvobex.dialogs.DownProgressDailog;
import com.ralvobex.service.DownApkService;
import com.ralvobex.utils.NoticeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateDownloadJobTest extends AppCase {

    private String dataVersion;

    @Before
    public void mounted() throws Exception {
        // Downloads are written to external storage, so it must be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps its roots in a static cache, while each test here has its own external storage dir
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void restoreVersion() {
        if (dataVersion != null) {
            server.setVersion(dataVersion);
        }
    }

    /** The server offers version "1.1" at url; the main screen opens and shows its update dialog. */
    private Dialog offered(String url, int isUpdate) throws Exception {
        String old = server.setVersion("{\"version\": 2, \"version_info\": \"1.1\", \"info\": \"新版\", \"url\": \"" + url
                + "\", \"is_update\": " + isUpdate + ", \"qq\": \"\"}");
        // Only the first replaced answer is kept for restoreVersion.
        dataVersion = dataVersion == null ? old : dataVersion;
        // After the reset, getLatestDialog can only return a dialog this main screen opened.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Intent install() throws Exception {
        // The install intent is looked for among the activities the application started.
        assertTrue("install started", until(() -> shadowOf(app()).peekNextStartedActivity() != null));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The provider's apk root must map this uri to the 1.1.apk file under external storage,
        // and that file must hold exactly 4096 bytes.
        assertEquals("content://com.ralvobex.fileprovider/apk/1.1.apk", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(4096, new File(Environment.getExternalStorageDirectory(), "aishang/1.1.apk").length());
        return intent;
    }

    private static ShadowNotificationManager notices() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Runs the download service the "升级" click started and waits until its notification shows the text. */
    private static void serviceShows(String text) throws Exception {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(DownApkService.class.getName(), intent.getComponent().getClassName());
        // The service is built with the started intent and given start id 1, as it would be after
        // startService.
        Robolectric.buildService(DownApkService.class, intent).create().startCommand(0, 1);
        // The notification's remote view is applied into a spare FrameLayout so its progress text
        // can be read, polling until it equals the expected text.
        assertTrue(text, until(() -> text.equals(((TextView) notices().getNotification(NoticeUtil.getInstance().downNoticeId).contentView
                .apply(app(), new FrameLayout(app())).findViewById(R.id.progressTv)).getText().toString())));
    }

    @Test
    public void forcedUpdateDownloadsInAppWithProgressThenInstalls() throws Exception {
        // With is_update 1 the download runs in the app: the progress dialog cannot be cancelled,
        // reaches "100%" and closes once the install starts.
        offered("app/aishang.apk", 1).findViewById(R.id.submit_tv).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownProgressDailog);
        assertFalse(shadowOf(progress).isCancelable());
        install();
        assertEquals("100%", ((TextView) progress.findViewById(R.id.progressTv)).getText().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void optionalUpdateDownloadsInTheServiceWithNotification() throws Exception {
        offered("app/aishang.apk", 0).findViewById(R.id.submit_tv).performClick();
        // An optional update shows this toast and hands the download to the service.
        assertEquals("已开始下载", lastToast());
        serviceShows("点击安装");
        install();
        // the system starts the sticky service again, with no intent, after its process died
        Robolectric.buildService(DownApkService.class).create().get().onStartCommand(null, 0, 2);
    }

    @Test
    public void failedDownloadShowsFailure() throws Exception {
        // notifications off: the in-app download; on: the service
        notices().setNotificationsEnabled(false);
        // The download of this url fails, and the progress dialog must close with the failure
        // toast.
        offered("app/gone.apk", 0).findViewById(R.id.submit_tv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownProgressDailog);
        until(() -> "下载失败".equals(lastToast()));
        assertEquals("下载失败", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        notices().setNotificationsEnabled(true);
        // With notifications on, the same failed download shows its failure in the service's
        // notification.
        offered("app/gone.apk", 0).findViewById(R.id.submit_tv).performClick();
        serviceShows("下载失败");
    }
}
