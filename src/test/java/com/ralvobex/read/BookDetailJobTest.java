/*
 * Robolectric tests of the book detail screen and the reader it leads to. `detail(bid)` starts
 * `BookDetailActivity` through `AppHost`, passing the book id in the "bookinfoid" extra. The tests
 * then read the screen's views, click its controls and follow the activities those clicks start.
 * The first test covers the shelf button, logged out and logged in, and a related book. The second
 * goes through the 目录 dialog into `NewReadActivity`, and checks which chapter the reader opens
 * once a reading position has been kept.
 */
package com.ralvobex.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.BookDetailActivity;
import com.ralvobex.activity.LoginActivity;
import com.ralvobex.dialogs.ShapterListDialog;
import com.ralvobex.host.AppHost;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookDetailJobTest extends AppCase {

    static Activity detail(String bid) throws Exception {
        // Each call starts a new detail activity, so a detail opened again after a change reflects
        // what the server now holds.
        return AppHost.start(new Intent(app(), BookDetailActivity.class).putExtra("bookinfoid", bid));
    }

    @Test
    public void detailShowsBookShelfStateAndRelatedBooks() throws Exception {
        Activity detail = detail("101");
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "雨夜渡口，少年陈砚从一位蓑衣客手中接过一柄青石古剑，也接过了一段尘封三十年的江湖旧事。"));
        // `containsAll` checks the labels anywhere on the screen, in any order, once the synopsis
        // is shown.
        assertTrue(AppHost.texts(screen).containsAll(java.util.Arrays.asList(
                "青石剑录", "林照川", "武侠", "完结", "481字", "5.8万人气", "已完结", "江城烟火", "山海夜话")));
        // logged out, 加入书架 asks to log in
        detail.findViewById(R.id.addBoolshelfTv).performClick();
        // No user is logged in, so the click is expected to start `LoginActivity` rather than
        // change the button.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Logged in from here on. The detail opened next is a new instance, so its shelf button is
        // expected to start at 加入书架 for this user.
        login("13911000017");
        detail = detail("102");
        TextView add = detail.findViewById(R.id.addBoolshelfTv);
        assertTrue(shows(detail.findViewById(R.id.bookNameTv), "星河夜行") && add.getText().toString().equals("加入书架"));
        add.performClick();
        assertTrue(shows(add, "已添加"));
        // the server keeps it: opened again, the book shows as on the shelf
        assertTrue(shows(detail("102").findViewById(R.id.addBoolshelfTv), "已添加"));

        // a related book opens its own detail
        ReadJobTest.clickItem(detail.findViewById(R.id.otherRecylerView), 0);
        // `next(detail)` gives the activity the related-book click started; the first related book
        // is 青石剑录, the same title the 101 detail showed.
        assertTrue(shows(next(detail).findViewById(R.id.bookNameTv), "青石剑录"));
    }

    boolean reads(Activity read, String chapter) throws Exception {
        // No screen qualifiers are set in this class, unlike `ReadJobTest`, and each chapter is
        // expected to fit a single page, hence "1/1".
        return shows(read.findViewById(R.id.tv_title), chapter) && shows(read.findViewById(R.id.tv_page), "1/1");
    }

    /** Opens the detail's 目录 and waits for its dialog. */
    Dialog toc(Activity detail) throws Exception {
        // The title is checked first so the 目录 click happens after the detail has loaded; every
        // call here is made on book 103.
        assertTrue(shows(detail.findViewById(R.id.bookNameTv), "江城烟火"));
        // Remembering the dialog showing before the click lets the wait tell the new
        // `ShapterListDialog` from an older one, such as the dialog an earlier call in the same
        // test left behind.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.showMenuLayout).performClick();
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ShapterListDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tocOpensTheReaderAtAChapterAndStartReadingAtTheSavedOne() throws Exception {
        Activity detail = detail("103");
        Dialog toc = toc(detail);
        // Book 103 has three chapters.
        assertTrue(shows(toc.findViewById(R.id.totalTv), "共3章"));
        toc.findViewById(R.id.sortLayout).performClick();
        assertEquals("倒序", ((TextView) toc.findViewById(R.id.sortTv)).getText().toString());
        RecyclerView list = toc.findViewById(R.id.recyclerview);
        // After the sort click the list is reversed, so position 0 is the last chapter, as the
        // assert below confirms.
        ReadJobTest.clickItem(list, 0);
        assertEquals("第三章 新店开张", AppHost.texts(list).get(0));

        // The reader is built from the intent the detail started, and the controller is kept. That
        // way the activity can be taken through pause, stop and destroy before the detail is
        // opened again.
        ActivityController<NewReadActivity> c = ReadJobTest.open(shadowOf(detail).getNextStartedActivity());
        NewReadActivity read = c.get();
        assertTrue(reads(read, "第三章 新店开张"));
        // Volume up turns back one page; with one page per chapter that lands on 第二章.
        ReadJobTest.key(read, KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(reads(read, "第二章 老街拆迁"));
        c.pause().stop().destroy();

        detail = detail("103");
        assertTrue(shows(detail.findViewById(R.id.bookNameTv), "江城烟火"));
        // Opened again, the `startReadTv` button is expected to resume at the kept 第二章, not at the
        // first chapter.
        detail.findViewById(R.id.startReadTv).performClick();
        read = ReadJobTest.open(shadowOf(detail).getNextStartedActivity()).get();
        assertTrue(reads(read, "第二章 老街拆迁"));

        // 目录's 第一章 opens 第一章, not the saved 第二章
        detail = detail("103");
        // This is a fresh dialog in default order, so position 0 is 第一章; the earlier reversal is
        // not expected to carry over.
        ReadJobTest.clickItem(toc(detail).findViewById(R.id.recyclerview), 0);
        assertTrue(reads(ReadJobTest.open(shadowOf(detail).getNextStartedActivity()).get(), "第一章 早点摊"));
    }
}
