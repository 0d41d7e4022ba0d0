/*
 * Drives the reader's read-aloud screen from start to end. An audio book is first played through
 * ListenCase, then a reader for another book opens with its first chapter cached, and the listen
 * button starts the speech screen. The test then works the speed, play/pause, next/previous,
 * catalog, voice, sleep-timer and share controls, checking the shown chapter title, the toasts and
 * the saved preferences. The chapter field is set once the speech screen opens, and reads polls
 * it, so reads can only run after that assignment.
 */
package com.ralvobex.listen;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.ralvobex.R;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterContentInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.dialogs.ShareDialog;
import com.ralvobex.host.AppHost;
import com.ralvobex.read.NewReadActivity;
import com.ralvobex.utils.MyMediaPlayerControl;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ReadAloudJobTest extends ListenCase {

    /**
     * Title view of the speech screen, which reads compares against; it stays null until the test
     * assigns it.
     */
    private TextView chapter;

    @Test
    public void readsChaptersAloudFromTheReader() throws Exception {
        // An audio book plays first, so the test can later check that starting the speech pauses
        // it.
        play("303", 1);
        // 第一章 is cached, long enough for several 256-char pieces
        ChapterContentInfo cached = new ChapterContentInfo();
        cached.setBid("101");
        cached.setBook_cid("1");
        // The sentence is repeated 45 times, so the cached chapter is long enough for the speech
        // to need several pieces.
        cached.setDurCapterContent(String.join("", Collections.nCopies(45, "江南的雨下了整整三天，渡口的石阶被冲刷得发亮。")));
        EntityManager.getInstance().saveChapterContent(cached);
        BookInfo book = new BookInfo();
        book.setBid("101");
        Activity reader = AppHost.start(new Intent(app(), NewReadActivity.class).putExtra("bookinfo", book));
        // The listen button needs the reader's chapter list, so the test waits until the list for
        // book 101 is saved.
        until(() -> !EntityManager.getInstance().queryChapterListBean("101").isEmpty());
        click(reader, R.id.listenIv);
        Activity aloud = next(reader);
        // The intents the reader started PlayerService with must reach the service before the test
        // checks that the audio book is paused.
        deliver();
        assertFalse("the audio book pauses", MyMediaPlayerControl.getPlayerControl().isPlaying());

        chapter = aloud.findViewById(R.id.shapterNameTv);
        assertEquals("第一章 雨夜渡口", chapter.getText().toString());
        // Twelve seconds of main-looper time let the speech get through its first pieces before
        // the speed changes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(12));
        click(aloud, R.id.speedLayout);
        // Taps the tenth entry of the speed dialog, which the next assertion names X10.
        list(9);
        assertTrue("X10 goes on from the third piece", reads("第二章 旧剑", 6));
        AppHost.settle(300);
        // The first tap pauses, so the title must not reach chapter three within 5 seconds; the
        // second tap resumes, and then it must.
        click(aloud, R.id.ibtn_play);
        assertFalse(reads("第三章 出山", 5));
        click(aloud, R.id.ibtn_play);
        assertTrue(reads("第三章 出山", 5));
        // Chapter 2 was never cached, so its content in the database shows it was fetched while
        // the speech ran.
        assertNotNull("fetched and kept", EntityManager.getInstance().queryChapterContentInfo("101", "2"));
        click(aloud, R.id.ibtn_next);
        assertEquals("已经是最后一章了", lastToast());

        click(aloud, R.id.menuLayout);
        // With -1 the catalog dialog is only laid out, not tapped, so its texts can be read; the
        // text after the current chapter's title is its "正在播放" mark.
        List<String> catalog = AppHost.texts(list(-1).getWindow().getDecorView());
        assertEquals("正在播放", catalog.get(catalog.indexOf("第三章 出山") + 1));
        list(0);
        assertEquals("第一章 雨夜渡口", chapter.getText().toString());
        click(aloud, R.id.ibtn_previous);
        assertEquals("已经是第一章了", lastToast());
        assertTrue("the speech goes on", reads("第二章 旧剑", 30));
        click(aloud, R.id.voiceLayout);
        list(1);
        assertEquals("F", SharedPref.getInstance(app()).getString("offlinevoice", null));

        // The sleep timer runs on the computation scheduler, so routing that scheduler to a
        // TestScheduler lets ten minutes pass at once; the finally block puts the default back.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            click(aloud, R.id.timeLayout);
            list(1);
            clock.advanceTimeBy(10, TimeUnit.MINUTES);
            AppHost.settle(300);
            assertFalse("the sleep timer stopped it", reads("第三章 出山", 15));
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        click(aloud, R.id.shareIv);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    /** A tap (ButterKnife ignores a second tap until the main looper has run). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the speech run (the stand-in reads on the main looper's clock) until the chapter shows, at most the given seconds. */
    private boolean reads(String title, int seconds) throws Exception {
        // Each step idles 250 ms, so seconds * 4 steps cover the given time; for example, 5
        // seconds allows at most 20 steps, and the loop stops early once the title matches.
        for (int i = 0; i < seconds * 4 && !title.contentEquals(chapter.getText()); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            AppHost.settle(5);
        }
        return title.contentEquals(chapter.getText());
    }
}
