/*
 * Robolectric tests of `NewReadActivity`, the reader. Each test opens a book by id or by intent,
 * turns pages with volume keys and taps, and reads the title, page counter and content views. The
 * static helpers `open`, `key` and `clickItem` are also used by `BookDetailJobTest`. Beyond
 * paging, the tests cover reading time reaching the server, chapter text kept in the local
 * database while both hosts are unreachable, the chapter host's signature check, and menu settings
 * kept in `ReadBookControl` across reopened readers. The class's screen qualifier makes each
 * three-paragraph chapter span two pages, which every "1/2" and "2/2" below depends on.
 */
package com.ralvobex.read;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvobex.AppCase;
import com.ralvobex.host.AppHost;
import com.ralvobex.R;
import com.ralvobex.activity.BookDetailActivity;
import com.ralvobex.activity.MainActivity;
import com.ralvobex.activity.ChapterFeedBackActivity;
import com.ralvobex.activity.ReadingAloudActivity;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.UserInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.dialogs.ShareDialog;
import com.ralvobex.net.Api;
import com.ralvobex.net.BaseObjBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import retrofit2.HttpException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A short screen: two lines a page, so each chapter of the server's (three paragraphs) has two pages. */
@Config(qualifiers = "w320dp-h230dp")
public class ReadJobTest extends AppCase {

    static ActivityController<NewReadActivity> open(Intent intent) {
        // `setup()` takes the activity through create, start and resume. The controller is
        // returned so a test can later pause, stop and destroy it.
        return Robolectric.buildActivity(NewReadActivity.class, intent).setup();
    }

    static ActivityController<NewReadActivity> open(String bid) {
        // Only the book id is set; the reader is expected to fetch the chapter list and text
        // itself.
        BookInfo book = new BookInfo();
        book.setBid(bid);
        return open(new Intent(app(), NewReadActivity.class).putExtra("bookinfo", book));
    }

    boolean onPage(NewReadActivity read, String title, String page) throws Exception {
        return shows(read.findViewById(R.id.tv_title), title) && shows(read.findViewById(R.id.tv_page), page);
    }

    static void key(NewReadActivity read, int code) {
        // `onKeyDown` is called on the activity directly, not dispatched through the window.
        // Volume down turns forward, volume up turns back.
        read.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    static void tap(View view, float x) {
        // A down and an up at the same point form one tap at height 50. The x value selects the
        // action on this 320dp-wide screen: the tests use 20 to go back, 160 for the menu and 300
        // to go forward.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50, 0));
    }

    static String text(NewReadActivity read) {
        return ((TextView) read.findViewById(R.id.tv_content)).getText().toString();
    }

    static void clickItem(RecyclerView list, int position) {
        // Measuring and laying out by hand at 1080 by 1920 makes the view holder exist.
        // `findViewHolderForAdapterPosition` returns null for a position that has not been laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void readingTimeReachesTheShelf() throws Exception {
        login("13911000052");
        ActivityController<NewReadActivity> c = open("101");
        assertTrue(onPage(c.get(), "第一章 雨夜渡口", "1/2"));
        // Advancing the main looper's clock by three minutes runs the reader's timed work in
        // between, which is what counts reading time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(3));
        c.pause(); // the progress report carries the seconds read
        // Polls the server's user info until `read_time` reaches 180 seconds, the three minutes
        // just read.
        until(() -> ((BaseObjBean<UserInfo>) await(Api.getApiService().getUserInfo())).getData().getRead_time() >= 180);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shelf shows whole minutes, so 180 seconds appears as "3".
        assertTrue(shows(main.findViewById(R.id.readTimeTv), "3"));
        // an hour in the background does not count; a minute more after coming back does
        c.stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(1));
        // Back in the foreground, only the minute after resuming is expected to count: the total
        // goes from 180 to 240 seconds, not 180 + 3600 + 60 = 3840.
        c.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        c.pause();
        until(() -> ((BaseObjBean<UserInfo>) await(Api.getApiService().getUserInfo())).getData().getRead_time() >= 240);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // Lets the switch to 我的 take effect before its views are read.
        AppHost.settle(0);
        ViewGroup tabs = main.findViewById(R.id.container_main); // 我的 is added after the shelf
        // The last child is the 我的 page; 240 seconds is shown as "4".
        assertTrue(shows(tabs.getChildAt(tabs.getChildCount() - 1).findViewById(R.id.readTimeTv), "4"));
    }

    @Test
    public void readTurnsPagesAcrossChaptersAndResumes() throws Exception {
        ActivityController<NewReadActivity> c = open("101");
        NewReadActivity read = c.get();
        View csv = read.findViewById(R.id.csv_book);
        assertTrue(onPage(read, "第一章 雨夜渡口", "1/2"));
        // Paragraphs begin with two ideographic spaces (U+3000). The first page holds the first
        // two paragraphs, and `(?s)` lets `.*` run across the line break between them.
        assertTrue(text(read).matches("(?s)\u3000\u3000江南的雨.*\n\u3000\u3000老船夫说.*"));
        // Opening the book stores its three-chapter list in the local database.
        assertEquals(3, EntityManager.getInstance().queryChapterListBean("101").size());
        key(read, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(onPage(read, "第一章 雨夜渡口", "2/2"));
        // The second page starts with the third paragraph.
        assertTrue(text(read).startsWith("\u3000\u3000那人上了船"));
        // A tap on the right side of the last page of chapter one crosses into chapter two.
        tap(csv, 300);
        assertTrue(onPage(read, "第二章 旧剑", "1/2"));
        // back from a chapter's first page to the previous chapter's last page
        tap(csv, 20);
        assertTrue(onPage(read, "第一章 雨夜渡口", "2/2"));
        // Title and page pairs expected after each volume-down, running from chapter two's first
        // page to chapter three's second page, the book's last.
        String[] next = {"第二章 旧剑", "1/2", "第二章 旧剑", "2/2", "第三章 出山", "1/2", "第三章 出山", "2/2"};
        for (int i = 0; i < next.length; i += 2) {
            key(read, KeyEvent.KEYCODE_VOLUME_DOWN);
            assertTrue(onPage(read, next[i], next[i + 1]));
        }
        key(read, KeyEvent.KEYCODE_VOLUME_DOWN);
        // Turning past the last page only shows the toast; the assert after reopening shows the
        // position stays on 2/2.
        assertEquals("没有下一章", lastToast());
        c.pause().stop().destroy();

        // After the previous reader was destroyed, a new one resumes at the last page reached
        // rather than at the first chapter.
        read = open("101").get();
        assertTrue(onPage(read, "第三章 出山", "2/2"));
        key(read, KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(onPage(read, "第三章 出山", "1/2"));
    }

    static void hosts(String base, String chapterBase) throws Exception {
        // Replaces the static base URLs. The private static service fields are then nulled through
        // reflection, and the test relies on the services being created again against the new
        // URLs.
        Api.BASE = base;
        Api.CHAPTERBASE = chapterBase;
        for (String name : new String[]{"apiService", "chapterApiService"}) {
            Field f = Api.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void keptChapterTextNeedsNoServerAndFailedLoadsRetry() throws Exception {
        ActivityController<NewReadActivity> c = open("102");
        assertTrue(onPage(c.get(), "第一章 坠星", "1/2"));
        // Reading chapter one stores its text in the local database under book "102" and chapter
        // "1".
        assertTrue(EntityManager.getInstance().queryChapterContentInfo("102", "1").getDurCapterContent().startsWith("北荒的夜空"));
        c.pause().stop().destroy();
        // The current hosts are saved so the `finally` block can put them back.
        String base = Api.BASE;
        String chapterBase = Api.CHAPTERBASE;
        // Both hosts point at localhost port 1, so every request made after this is expected to
        // fail.
        hosts("https://localhost:1/V1/", "https://localhost:1/");
        try {
            NewReadActivity read = open("102").get();
            // Chapter one still opens, and both of its pages turn, from the kept text alone.
            assertTrue(onPage(read, "第一章 坠星", "1/2"));
            key(read, KeyEvent.KEYCODE_VOLUME_DOWN);
            assertTrue(onPage(read, "第一章 坠星", "2/2"));
            key(read, KeyEvent.KEYCODE_VOLUME_DOWN);
            // Chapter two was never fetched, so turning into it shows the retry text in the page
            // view.
            assertTrue(shows(read.findViewById(R.id.csv_book), "加载失败，点击重试"));
            NewReadActivity other = open("103").get();
            // Book 103 has nothing kept in this test, so its chapter list fails and the
            // whole-screen error layout shows.
            assertTrue(shows(other.findViewById(R.id.errorLayout), "目录加载失败，请检查网络后重试"));

            // The hosts are restored before the retries, so both retries reach the server.
            hosts(base, chapterBase);
            read.findViewById(R.id.tv_error).performClick();
            assertTrue(onPage(read, "第二章 守塔人", "1/2"));
            other.findViewById(R.id.load_again).performClick();
            assertTrue(onPage(other, "第一章 早点摊", "1/2"));
            assertEquals(View.GONE, other.findViewById(R.id.errorLayout).getVisibility());
        } finally {
            // The hosts are static, so they are restored even when an assert fails; otherwise
            // later tests would inherit the unreachable URLs.
            hosts(base, chapterBase);
        }
    }

    @Test
    public void chapterHostRefusesASignMadeForAnotherChapter() throws Exception {
        // A Unix time in seconds, 300 ahead of now. It goes both into the signed string and into
        // the request.
        long t = System.currentTimeMillis() / 1000 + 300;
        // The sign covers the time and one chapter's path, here t + "/101/1.txt"; it is accepted
        // for that path.
        String sign = new NewReadPresent().getSign(t + "/101/1.txt");
        assertTrue(Api.getChapterApiService().getChapterContext("101", "1.txt", sign, t).blockingFirst().getData().startsWith("江南的雨"));
        try {
            // The same sign and time sent for "2.txt" is expected to be refused: `blockingFirst`
            // throws Retrofit's `HttpException` carrying the 403.
            Api.getChapterApiService().getChapterContext("101", "2.txt", sign, t).blockingFirst();
            fail("refused");
        } catch (HttpException e) {
            assertEquals(403, e.code());
        }
    }

    /** A user's click: the next comes after the main thread ran (ButterKnife's clicks debounce until then). */
    static void click(NewReadActivity read, int id) {
        read.findViewById(id).performClick();
        // Advances the main looper by 300 ms so the next click is not treated as part of this one.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void assertLook(NewReadActivity read, int bg, int textColor) {
        TextView text = read.findViewById(R.id.tv_content);
        // 20 is in pixels, the size after one font-plus step; the 0.1 tolerance covers float
        // rounding.
        assertEquals(20f, text.getTextSize(), 0.1f);
        assertEquals(app().getResources().getColor(textColor), text.getCurrentTextColor());
        // The page background is read from the first child of `csv_book` and must be a
        // `ColorDrawable`, or the cast fails.
        View page = ((ViewGroup) read.findViewById(R.id.csv_book)).getChildAt(0);
        assertEquals(app().getResources().getColor(bg), ((ColorDrawable) page.getBackground()).getColor());
    }

    @Test
    public void readerMenuAndSettingsApplyAndAreKept() throws Exception {
        ActivityController<NewReadActivity> c = open("201");
        NewReadActivity read = c.get();
        assertTrue(onPage(read, "第一章 渡口桃花", "1/2"));
        // A tap at 160, mid-screen, opens the bottom menu rather than turning a page.
        tap(read.findViewById(R.id.csv_book), 160);
        assertTrue(read.findViewById(R.id.ll_menu_bottom).isShown());
        click(read, R.id.menuLayout);
        assertTrue(read.findViewById(R.id.clp_chapterlist).isShown());
        // Position 2 of the chapter list is 第三章, the third chapter.
        clickItem(read.findViewById(R.id.rv_chapterlist), 2);
        assertTrue(onPage(read, "第三章 归舟", "1/2"));

        // Each menu button is clicked once. `settingLayout` opens the font popup read just below.
        click(read, R.id.dayNightLayout);
        click(read, R.id.huyanLayout);
        click(read, R.id.settingLayout);
        View font = shadowOf(app()).getLatestPopupWindow().getContentView();
        font.findViewById(R.id.tv_font_plus).performClick();
        ((ViewGroup) font.findViewById(R.id.ll_font_bg)).getChildAt(2).performClick();
        ((ViewGroup) font.findViewById(R.id.ll_font_color)).getChildAt(1).performClick();
        // Background child 2 maps to `read_bg_2` and text-color child 1 to `read_font_1`.
        assertLook(read, R.color.read_bg_2, R.color.read_font_1);

        click(read, R.id.listenIv);
        Intent listen = shadowOf(read).getNextStartedActivity();
        assertEquals(ReadingAloudActivity.class.getName(), listen.getComponent().getClassName());
        // "startindex" is the zero-based index of the chapter being read, 2 for 第三章.
        assertEquals(2, listen.getIntExtra("startindex", -1));
        for (int item : new int[]{R.id.descLayout, R.id.finderroLayout, R.id.shareLayout}) {
            // The more popup is opened anew for each item, and each item is taken from the latest
            // popup.
            click(read, R.id.ivMenuMoreIv);
            shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        }
        // The share item shows a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        Intent report = shadowOf(read).getNextStartedActivity();
        assertEquals(ChapterFeedBackActivity.class.getName(), report.getComponent().getClassName());
        // The report carries book 201, chapter id 3 and the chapter title, joined here to check
        // all three in one assert.
        assertEquals("201/3/第三章 归舟", report.getStringExtra("bid") + "/" + report.getStringExtra("book_cid")
                + "/" + report.getStringExtra("chapterName"));
        assertEquals(BookDetailActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
        c.pause().stop().destroy();

        // The brightness settings are written to the shared `ReadBookControl` before reopening:
        // with follow-system off, light 204 gives 204 / 255 = 0.8 as the window's
        // `screenBrightness`.
        ReadBookControl.getInstance().setLightFollowSys(false);
        ReadBookControl.getInstance().setLight(204);
        read = open("201").get();
        assertTrue(onPage(read, "第三章 归舟", "1/2"));
        // Chapter, colors and size set in the previous reader all survive into the new one.
        assertLook(read, R.color.read_bg_2, R.color.read_font_1);
        assertEquals("夜间", ((TextView) read.findViewById(R.id.dayNightTv)).getText().toString());
        // Compared against `ReadBookControl.getColor(50)` rather than a literal color, so the
        // check follows that method's mapping.
        assertEquals(ReadBookControl.getInstance().getColor(50), ((ColorDrawable) read.findViewById(R.id.huayangView).getBackground()).getColor());
        assertEquals(0.8f, read.getWindow().getAttributes().screenBrightness, 0.01f);
    }
}
