/*
 * Tests the audio book flow under Robolectric: the detail page and shelf, VIP gating of chapters
 * by the stored expiry, and the player screen's controls and saved position. It also covers
 * playback that continues behind the notification after the player closes. Playback time advances
 * by idling the main looper, and saved progress is read back through the EntityManager singleton.
 * The helpers return the shared player control, name the next started activity by its simple class
 * name, and inflate the playing notification's large layout so its buttons can be clicked like
 * views.
 */
package com.ralvobex.listen;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.ralvobex.R;
import com.ralvobex.activity.BookAudioDetailActivity;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.dialogs.ShareDialog;
import com.ralvobex.db.EntityManager;
import com.ralvobex.host.AppHost;
import com.ralvobex.utils.MyMediaPlayerControl;
import com.ralvobex.utils.NoticeUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AudioBookJobTest extends ListenCase {

    @Test
    public void detailShowsBookShelfAndOpensFreeChapter() throws Exception {
        login("13800001201");
        Activity detail = detail("301");
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppHost.texts(screen).containsAll(List.of("山海夜话", "周默", "有声小说", "加入书架")));
        detail.findViewById(R.id.addBoolshelfTv).performClick();
        assertTrue(shows(screen, "已添加"));
        assertTrue("shelf state from the server", shows(detail("301").getWindow().getDecorView(), "已添加"));

        // Picking chapter 0 starts the player at that position, marks 301 as the playing book and
        // stores its three chapters locally.
        Intent player = pickChapter(detail, 0);
        assertTrue(player.getComponent().getClassName().endsWith("PlayaudioActivity"));
        assertEquals(0, player.getIntExtra("position", -1));
        assertEquals("301", EntityManager.getInstance().queryPlayBookInfo().getBid());
        assertEquals(3, EntityManager.getInstance().queryChapterListBean("301").size());
    }

    @Test
    public void buttonsWaitForTheBook() throws Exception {
        // a book the server no longer has: its details never arrive
        Activity detail = AppHost.start(new Intent(app(), BookAudioDetailActivity.class).putExtra("bookinfoid", "999"));
        // The result of until is asserted here, so a wait that times out fails the test.
        assertTrue(until(() -> "书籍不存在".equals(lastToast())));
        // With no book loaded, the play button starts no activity.
        detail.findViewById(R.id.startPlayTv).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void vipChapterNeedsUnexpiredVip() throws Exception {
        Activity detail = detail("301");
        // expries_time is in seconds since the epoch; a value 60 seconds in the past means the VIP
        // has run out.
        SharedPref.getInstance(app()).putLong("expries_time", System.currentTimeMillis() / 1000 - 60);
        // The VIP chapter at index 2 starts no player; the 开通超级会员 dialog opens instead, and its
        // submit button leads to VipCenterActivity.
        assertNull(pickChapter(detail, 2));
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开通超级会员"));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        assertEquals("VipCenterActivity", started());
        assertEquals("free chapter", 1, pickChapter(detail, 1).getIntExtra("position", -1));

        // An expiry 60 seconds ahead unlocks index 2.
        SharedPref.getInstance(app()).putLong("expries_time", System.currentTimeMillis() / 1000 + 60);
        assertEquals(2, pickChapter(detail, 2).getIntExtra("position", -1));
    }

    @Test
    public void playerPlaysAndSavesPosition() throws Exception {
        Activity player = play("301", 0).get();
        View screen = player.getWindow().getDecorView();
        assertTrue(shows(screen, "第1集 青丘狐影"));
        // Idling the main looper for five seconds advances playback. The saved position is in
        // milliseconds, hence at least 5000.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHost.settle(600);
        assertTrue(EntityManager.getInstance().queryBookInfo("301").getCurrentPostion() >= 5000);

        player.findViewById(R.id.mediaPlayIv).performClick();
        assertFalse(control().isPlaying());
        player.findViewById(R.id.mediaPlayIv).performClick();
        assertTrue(control().isPlaying());
        // At chapter 0, the previous button only shows a toast.
        player.findViewById(R.id.mediaPreIv).performClick();
        assertEquals("已经是第一章了", lastToast());
        player.findViewById(R.id.mediaNextIv).performClick();
        waitPlaying(1);
        assertTrue(shows(screen, "第2集 追日的人"));
        // From chapter index 1, the next chapter is the VIP one, so the 开通超级会员 dialog appears
        // instead of playback.
        player.findViewById(R.id.mediaNextIv).performClick();
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开通超级会员"));

        player.findViewById(R.id.mediaMenuTv).performClick();
        List<String> catalog = AppHost.texts(list(-1).getWindow().getDecorView());
        // In the catalog, each title is followed by its access label: 试听 for the first episode,
        // VIP for the third.
        assertEquals("试听", catalog.get(catalog.indexOf("第1集 青丘狐影") + 1));
        assertEquals("VIP", catalog.get(catalog.indexOf("第3集 衔石填海") + 1));
        list(0);
        waitPlaying(0);
        player.findViewById(R.id.shareIv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // This test never logs in, so adding to the shelf opens LoginActivity.
        player.findViewById(R.id.addBoolshelfTv).performClick();
        assertEquals("LoginActivity", started());
    }

    @Test
    public void nextChapterStartsAtEndTime() throws Exception {
        View screen = play("303", 0).get().getWindow().getDecorView();
        // 2100 ms of looper time carries book 303's first chapter past the point where the player
        // moves on, so playback lands on chapter index 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitPlaying(1);
        assertTrue(shows(screen, "第2集 下雨了"));
    }

    @Test
    public void backgroundPlaybackFollowsTheNotification() throws Exception {
        // The controller takes the player activity through pause, stop and destroy, and playback
        // must go on without it.
        play("301", 1).pause().stop().destroy();
        deliver();
        assertTrue("leaving keeps playing", control().isPlaying());
        assertTrue(AppHost.texts(notice()).containsAll(List.of("山海夜话", "第2集 追日的人")));
        notice().findViewById(R.id.palyBtn).performClick();
        deliver();
        assertFalse(control().isPlaying());
        notice().findViewById(R.id.palyBtn).performClick();
        deliver();
        assertTrue(control().isPlaying());
        // From chapter index 1, next reaches the VIP chapter; pressed from the notification, it
        // opens VipTipActivity.
        notice().findViewById(R.id.nextBtn).performClick();
        deliver();
        assertEquals("VipTipActivity", started());
        notice().findViewById(R.id.preBtn).performClick();
        deliver();
        waitPlaying(0);
        // One second of playback on chapter 0 runs before cancel, so the saved position is at
        // least 1000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Cancel stops playback, removes the notification and saves chapter 0 with its position.
        notice().findViewById(R.id.cancelIBtn).performClick();
        deliver();
        assertFalse(control().isPlaying());
        assertNull(shadowOf(manager()).getNotification(NoticeUtil.getInstance().palyNoticeId));
        BookInfo saved = EntityManager.getInstance().queryBookInfo("301");
        assertEquals(0, saved.getDurChapter());
        assertTrue(saved.getCurrentPostion() >= 1000);
    }

    @Test
    public void notificationCoverWhilePausedOpensThePlayingChapter() throws Exception {
        play("301", 1).pause().stop().destroy();
        deliver();
        notice().findViewById(R.id.palyBtn).performClick();
        deliver();
        // Tapped while paused, the cover starts an activity from the application context. It is
        // started here to check that it shows chapter index 1 and resumes playing it.
        notice().findViewById(R.id.bookiconIv).performClick();
        View screen = AppHost.start(shadowOf(app()).getNextStartedActivity()).getWindow().getDecorView();
        assertTrue(shows(screen, "第2集 追日的人"));
        waitPlaying(1);
        assertEquals(1, EntityManager.getInstance().queryBookInfo("301").getDurChapter());
    }

    private static MyMediaPlayerControl control() {
        return MyMediaPlayerControl.getPlayerControl();
    }

    private static String started() {
        // Strips everything up to the last dot, so tests compare simple names such as
        // VipCenterActivity.
        return shadowOf(app()).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static NotificationManager manager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The play notification as the status bar shows it (the service compresses its cover on another thread first). */
    private static View notice() throws Exception {
        until(() -> shadowOf(manager()).getNotification(NoticeUtil.getInstance().palyNoticeId) != null);
        AppHost.settle(100);
        // bigContentView.apply inflates the remote layout into real views, whose click handlers
        // the tests then fire directly.
        return shadowOf(manager()).getNotification(NoticeUtil.getInstance().palyNoticeId).bigContentView.apply(app(), null);
    }
}
