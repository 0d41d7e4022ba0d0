package com.ralvobex.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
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
        return AppHost.start(new Intent(app(), BookDetailActivity.class).putExtra("bookinfoid", bid));
    }

    @Test
    public void detailShowsBookShelfStateAndRelatedBooks() throws Exception {
        Activity detail = detail("101");
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "雨夜渡口，少年陈砚从一位蓑衣客手中接过一柄青石古剑，也接过了一段尘封三十年的江湖旧事。"));
        assertTrue(AppHost.texts(screen).containsAll(java.util.Arrays.asList(
                "青石剑录", "林照川", "武侠", "完结", "481字", "5.8万人气", "已完结", "江城烟火", "山海夜话")));
        // logged out, 加入书架 asks to log in
        detail.findViewById(R.id.addBoolshelfTv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        login("13911000017");
        detail = detail("102");
        screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "星河夜行"));
        TextView add = detail.findViewById(R.id.addBoolshelfTv);
        assertEquals("加入书架", add.getText().toString());
        add.performClick();
        assertTrue(shows(add, "已添加"));
        // the server keeps it: opened again, the book shows as on the shelf
        assertTrue(shows(detail("102").findViewById(R.id.addBoolshelfTv), "已添加"));

        // a related book opens its own detail
        RecyclerView related = detail.findViewById(R.id.otherRecylerView);
        related.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        related.layout(0, 0, 1080, 1920);
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity other = next(detail);
        assertTrue(shows(other.findViewById(R.id.bookNameTv), "青石剑录"));
    }

    @Test
    public void tocOpensTheReaderAtAChapterAndStartReadingAtTheSavedOne() throws Exception {
        Activity detail = detail("103");
        assertTrue(shows(detail.findViewById(R.id.bookNameTv), "江城烟火"));
        detail.findViewById(R.id.showMenuLayout).performClick();
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof ShapterListDialog); i++) {
            AppHost.settle(50);
        }
        Dialog toc = ShadowDialog.getLatestDialog();
        assertTrue(shows(toc.findViewById(R.id.totalTv), "共3章"));
        toc.findViewById(R.id.sortLayout).performClick();
        assertEquals("倒序", ((TextView) toc.findViewById(R.id.sortTv)).getText().toString());
        RecyclerView list = toc.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(AppHost.texts(list).get(0).equals("第三章 新店开张"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        ActivityController<NewReadActivity> c = ReadJobTest.open(shadowOf(detail).getNextStartedActivity());
        NewReadActivity read = c.get();
        assertTrue(shows(read.findViewById(R.id.tv_title), "第三章 新店开张") && shows(read.findViewById(R.id.tv_page), "1/1"));
        ReadJobTest.key(read, KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(shows(read.findViewById(R.id.tv_title), "第二章 老街拆迁"));
        c.pause().stop().destroy();

        detail = detail("103");
        assertTrue(shows(detail.findViewById(R.id.bookNameTv), "江城烟火"));
        detail.findViewById(R.id.startReadTv).performClick();
        read = ReadJobTest.open(shadowOf(detail).getNextStartedActivity()).get();
        assertTrue(shows(read.findViewById(R.id.tv_title), "第二章 老街拆迁"));
    }
}
