/*
 * Drives the find screens end to end under Robolectric: the category tabs of MainActivity,
 * category and ranking book lists, and the search page with suggestions, results, history and
 * shortage batches. Each test clicks views or taps RecyclerView items, then waits with until or
 * assertBooks, because server replies arrive on other threads. It checks which activity was
 * started through Robolectric shadows, and checks search history both on screen and in the
 * EntityManager singleton. The helpers give lists one fixed layout size, read book names from the
 * adapter rather than from drawn rows, and detect the load-more footer by its visible child.
 */
package com.ralvobex.find;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.BookAudioDetailActivity;
import com.ralvobex.activity.BookDetailActivity;
import com.ralvobex.activity.MainActivity;
import com.ralvobex.activity.SearchActivity;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.SearchRecordInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.fragments.FenLeiFragment;
import com.ralvobex.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Categories, book lists, rankings and search. */
public class FindJobTest extends AppCase {

    @Test
    public void categoriesOfEachTabOpenTheirBooksPageByPage() throws Exception {
        Activity main = AppHost.start(new Intent(app(), MainActivity.class));
        main.findViewById(R.id.rb_chujie).performClick();
        View screen = main.getWindow().getDecorView();
        assertTrue(shows(screen, "武侠"));
        Fragment fenlei = null;
        // Keeps the last FenLeiFragment found among the activity's fragments.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            fenlei = f instanceof FenLeiFragment ? f : fenlei;
        }
        ViewGroup tabs = fenlei.getView().findViewById(R.id.tableLayout);
        tabs.getChildAt(1).performClick();
        assertTrue(shows(screen, "古言"));
        // Only the selected tab's categories are on screen: once the third tab is chosen, 古言 from
        // the second tab is gone.
        tabs.getChildAt(2).performClick();
        assertTrue(shows(screen, "评书相声"));
        assertFalse(AppHost.texts(screen).contains("古言"));

        // Index 2 of the child fragments is taken as the third tab's page, since the three tabs
        // were opened in order above. Item 1 of its list opens a book list.
        tap(fenlei.getChildFragmentManager().getFragments().get(2).getView().findViewById(R.id.recyclerview), 1);
        Activity list = next(main);
        View page = list.getWindow().getDecorView();
        assertTrue(shows(page, "老街评书"));
        ViewGroup refresh = list.findViewById(R.id.refresh);
        // Dragging up past the end starts a load-more request. The footer must show while it runs
        // and hide once it returns.
        pullUp(refresh);
        assertTrue(loadingMore(refresh));
        until(() -> !loadingMore(refresh));
        assertFalse(loadingMore(refresh));
        // page 2 came back empty: the one book stays, not repeated
        assertBooks(list, "老街评书");
        tap(list.findViewById(R.id.recyclerview), 0);
        assertEquals(BookAudioDetailActivity.class.getName(), started(list));

        fenlei.getView().findViewById(R.id.searchIBt).performClick();
        assertEquals(SearchActivity.class.getName(), started(main));
    }

    @Test
    public void recreatedScreenKeepsOneCategoryPageATab() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so recreate()
        // below runs a full teardown and rebuild.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_chujie).performClick();
        assertTrue(shows(controller.get().getWindow().getDecorView(), "武侠"));
        controller.recreate();
        AppHost.settle(100);
        // After recreation, each restored FenLeiFragment must hold exactly one child page, the tab
        // opened before. A second page would mean it was added again on restore.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FenLeiFragment) {
                assertEquals(1, f.getChildFragmentManager().getFragments().size());
            }
        }
    }

    @Test
    public void rankingsByCategoryAndTypeFromBookstoreAndSearchTags() throws Exception {
        Activity main = AppHost.start(new Intent(app(), MainActivity.class));
        main.findViewById(R.id.rb_home).performClick();
        assertTrue(shows(main.getWindow().getDecorView(), "主编力荐"));
        main.findViewById(R.id.paihangbangLayout).performClick();
        Activity rank = next(main);
        View page = rank.getWindow().getDecorView();
        assertTrue(shows(page, "星河夜行"));
        // The left list holds the four ranking types in this order.
        assertEquals(Arrays.asList("人气榜", "完结榜", "新书榜", "收藏榜"), AppHost.texts(rank.findViewById(R.id.leftRView)));
        ((ViewGroup) rank.findViewById(R.id.tableLayout)).getChildAt(1).performClick();
        // The second tab lists three books; picking ranking type 1 on the left then narrows the
        // list to two.
        assertBooks(rank, "晚风与你", "桃花渡", "十七岁的银杏");
        tap(rank.findViewById(R.id.leftRView), 1);
        assertBooks(rank, "桃花渡", "十七岁的银杏");
        assertTrue(shows(page, "十七岁的银杏"));
        tap(rank.findViewById(R.id.recyclerview), 0);
        assertEquals(BookDetailActivity.class.getName(), started(rank));
        ((ViewGroup) rank.findViewById(R.id.tableLayout)).getChildAt(2).performClick();
        // Tab index 2 holds audio books, whose rows open the audio detail screen instead of
        // BookDetailActivity.
        assertBooks(rank, "小熊的森林", "老街评书");
        tap(rank.findViewById(R.id.recyclerview), 0);
        assertEquals(BookAudioDetailActivity.class.getName(), started(rank));

        // The ranking page's right-hand text opens search, whose hot tags include ranking names;
        // tapping tag 1 opens a list of that tag's books.
        rank.findViewById(R.id.rightTv).performClick();
        Activity search = next(rank);
        assertTrue(shows(search.getWindow().getDecorView(), "完结榜"));
        tap(search.findViewById(R.id.hotRecyclerView), 1);
        Activity tagged = next(search);
        assertBooks(tagged, "青石剑录");
    }

    @Test
    public void searchSuggestsListsMatchesAndShortageBatches() throws Exception {
        Activity search = AppHost.start(new Intent(app(), SearchActivity.class));
        View page = search.getWindow().getDecorView();
        assertTrue(shows(page, "收藏榜"));
        // The recommended list draws each row as a rank number followed by a title, so the first
        // four texts cover two rows.
        assertEquals(Arrays.asList("1", "星河夜行", "2", "晚风与你"), AppHost.texts(search.findViewById(R.id.tuijianRecyclerView)).subList(0, 4));

        type(search, "山海");
        View suggestions = search.findViewById(R.id.autoRecyclerView);
        assertTrue(shows(suggestions, "山海夜话"));
        // Each suggestion row shows a kind label (有声, 图书 or 作者) before its title, so the texts
        // come in pairs.
        assertEquals(Arrays.asList("有声", "山海夜话"), AppHost.texts(suggestions));
        tap(search.findViewById(R.id.autoRecyclerView), 0);
        // Tapping a book suggestion opens that book's page directly, and the page shows 周默.
        assertTrue(shows(next(search).getWindow().getDecorView(), "周默"));

        type(search, "晚风");
        assertTrue(shows(suggestions, "晚风与你"));
        assertEquals(Arrays.asList("图书", "晚风与你"), AppHost.texts(suggestions));
        search.findViewById(R.id.rightTv).performClick();
        View results = search.findViewById(R.id.recyclerview);
        assertTrue(shows(results, "晚风与你"));
        assertBooks(search, "晚风与你");
        // Only the submitted word is recorded; tapping the 山海 suggestion earlier saved nothing.
        assertEquals(Arrays.asList("晚风"), contents(EntityManager.getInstance().querySearchRecord()));
        tap(search.findViewById(R.id.recyclerview), 0);
        assertTrue(shows(next(search).getWindow().getDecorView(), "顾念"));

        search.findViewById(R.id.clearItn).performClick();
        AppHost.settle(50);
        search.findViewById(R.id.shuhuangLayout).performClick();
        Activity shortage = next(search);
        assertTrue(shows(shortage.getWindow().getDecorView(), "换一批"));
        // Batches load asynchronously. The test waits for the first four books, then waits for the
        // list to change after 换一批, and checks the new batch also has four and differs.
        until(() -> !books(shortage).isEmpty());
        List<String> first = books(shortage);
        assertEquals(4, first.size());
        shortage.findViewById(R.id.exchangeLayout).performClick();
        until(() -> !books(shortage).equals(first));
        assertEquals(4, books(shortage).size());
        assertFalse(books(shortage).equals(first));
    }

    @Test
    public void historyShowsOldestThreeUntilOpenedDeletesAndClears() throws Exception {
        Activity search = AppHost.start(new Intent(app(), SearchActivity.class));
        // 星河 is searched twice; the repeat moves it to the newest place instead of adding a row.
        for (String word : new String[]{"星河", "桃花", "山海", "江城", "星河"}) {
            type(search, word);
            search.findViewById(R.id.rightTv).performClick();
            AppHost.settle(30);
        }
        // Starting the page again makes it read the history from the database afresh.
        search.finish();
        search = AppHost.start(new Intent(app(), SearchActivity.class));
        View records = search.findViewById(R.id.recordRecyclerView);
        // Collapsed, the list shows the three oldest records, each followed by its 删除 label, and
        // 查看全部 is offered.
        assertEquals(Arrays.asList("桃花", "删除", "山海", "删除", "江城", "删除"), AppHost.texts(records));
        assertTrue(AppHost.texts(search.findViewById(R.id.openLayout)).contains("查看全部"));
        search.findViewById(R.id.openLayout).performClick();
        AppHost.settle(50);
        // A negative position only measures and lays the list out again, so the expanded rows are
        // bound before their texts are read.
        tap(search.findViewById(R.id.recordRecyclerView), -1);
        assertEquals(Arrays.asList("桃花", "删除", "山海", "删除", "江城", "删除", "星河", "删除"), AppHost.texts(records));

        ((RecyclerView) records).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteIv).performClick();
        // Deleting row 1 (山海) removes it from the screen and the database; the other records keep
        // their order.
        tap(search.findViewById(R.id.recordRecyclerView), -1);
        assertEquals(Arrays.asList("桃花", "删除", "江城", "删除", "星河", "删除"), AppHost.texts(records));
        assertEquals(Arrays.asList("桃花", "江城", "星河"), contents(EntityManager.getInstance().querySearchRecord()));
        // clearTv empties the history in the database and hides the list.
        search.findViewById(R.id.clearTv).performClick();
        assertEquals(View.GONE, records.getVisibility());
        assertTrue(EntityManager.getInstance().querySearchRecord().isEmpty());
    }

    @Test
    public void authorSuggestionSearchesByThatAuthor() throws Exception {
        Activity search = AppHost.start(new Intent(app(), SearchActivity.class));
        type(search, "林");
        View suggestions = search.findViewById(R.id.autoRecyclerView);
        assertTrue(shows(suggestions, "江城烟火"));
        assertEquals(Arrays.asList("作者", "青石剑录", "有声", "小熊的森林", "作者", "江城烟火"), AppHost.texts(suggestions));
        // Tapping an author row puts the author's name in the box and searches by it. The results
        // list that author's books, and the name is recorded as history.
        tap(search.findViewById(R.id.autoRecyclerView), 0);
        assertEquals("林照川", ((TextView) search.findViewById(R.id.searchEt)).getText().toString());
        View results = search.findViewById(R.id.recyclerview);
        assertBooks(search, "青石剑录", "江城烟火");
        assertTrue(shows(results, "江城烟火"));
        assertEquals(Arrays.asList("林照川"), contents(EntityManager.getInstance().querySearchRecord()));
        // an author's row only searches: no book opens
        assertTrue(shadowOf(search).getNextStartedActivity() == null);
    }

    /**
     * Sets the text directly without key events; the tests rely on this text change alone to
     * refresh the suggestions.
     */
    private static void type(Activity search, String text) {
        ((TextView) search.findViewById(R.id.searchEt)).setText(text);
    }

    /** Lays the list out as on a 1080x1920 screen and taps the item at position (none when negative). */
    private static void tap(View view, int position) {
        // Measuring and laying out by hand makes the RecyclerView create and bind holders now,
        // without waiting for a frame. A row that falls beyond the 1920-pixel height gets no
        // holder.
        RecyclerView list = (RecyclerView) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        if (position >= 0) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /** The user drags the list up past its end and lets go. */
    private static void pullUp(View layout) {
        // All events share one timestamp. The drag goes from y=900 up to y=300 in 20-pixel steps:
        // 30 moves and 600 pixels of travel.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        for (int y = 880; y >= 300; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /**
     * The footer is a LoadingView among the refresh layout's direct children, and it counts as
     * loading only while its first child is visible.
     */
    private static boolean loadingMore(ViewGroup refresh) {
        for (int i = 0; i < refresh.getChildCount(); i++) {
            View child = refresh.getChildAt(i);
            if (child instanceof LoadingView && ((ViewGroup) child).getChildAt(0).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** The names of the books in the activity's list. */
    @SuppressWarnings("unchecked")
    private static List<String> books(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Names come from the adapter's data, not from drawn rows, so rows off screen count too
        // and no layout is needed.
        for (BookInfo book : ((BaseRecyclerAdapter<BookInfo>) list.getAdapter()).getmList()) {
            names.add(book.getBook_name());
        }
        return names;
    }

    /** Waits until the list holds these books (the server answers on other threads). */
    private static void assertBooks(Activity activity, String... names) throws Exception {
        // until returns a boolean rather than failing when time runs out, so the assertEquals
        // after it reports the actual names when the wait ends without a match.
        until(() -> books(activity).equals(Arrays.asList(names)));
        assertEquals(Arrays.asList(names), books(activity));
    }

    private static String started(Activity from) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive starts.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Keeps the history's order, so comparisons also check the oldest-first sequence.
     */
    private static List<String> contents(List<SearchRecordInfo> records) {
        List<String> list = new ArrayList<>();
        for (SearchRecordInfo r : records) {
            list.add(r.getContent());
        }
        return list;
    }
}
