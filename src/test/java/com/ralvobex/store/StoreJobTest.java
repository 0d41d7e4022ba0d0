/*
 * Robolectric tests of `MainActivity`'s bookstore and bookshelf tabs against the test server.
 * `open` launches `MainActivity` into the `main` field, and every helper reads that field. `store`
 * and `shelf` switch tabs with their radio buttons and return the page. `item` lays out a list to
 * reach one row, and `tap` clicks and returns the intent the click started. `shelve` puts books on
 * the logged-in user's shelf directly through the API. Tests that need a user call `login` and
 * `shelve` before `open`; two tests check the logged-out path first and log in afterwards.
 */
package com.ralvobex.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.host.AppHost;
import com.ralvobex.net.Api;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bookstore and bookshelf jobs. */
public class StoreJobTest extends AppCase {

    /**
     * Set only by `open`; each test must call `open` before using the helpers.
     */
    private Activity main;

    /** The bookstore tab's page i (推荐, 男生, 女生, 有声) once its first block shows. */
    private View store(int i, String firstBlock) throws Exception {
        main.findViewById(R.id.rb_home).performClick();
        // Gives the tab switch time to take effect before the pager is looked up.
        AppHost.settle(100);
        ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(i);
        // `getItem(i)` gives the adapter's fragment for index i; its view is read after the pager
        // was moved to that page.
        View page = ((XFragmentAdapter) pager.getAdapter()).getItem(i).getView();
        // Waits for the page's first block title, so the page has loaded before it is returned.
        assertTrue(shows(page, firstBlock));
        return page;
    }

    private View shelf() throws Exception {
        // `rb_find` selects the shelf tab; `container_main` holds the pages of every tab.
        main.findViewById(R.id.rb_find).performClick();
        AppHost.settle(100);
        return main.findViewById(R.id.container_main);
    }

    /** Taps the view and returns the activity it started, or null. */
    private Intent tap(View view) throws Exception {
        // The empty loop drains every intent started earlier, so the intent returned can only come
        // from this click. It returns null when the click starts nothing.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        view.performClick();
        AppHost.settle(100);
        return shadowOf(main).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // The class name relative to the app package, for example ".activity.LoginActivity".
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    private static View item(View list, int i) {
        // The height is unspecified so the list measures to its full content height and every row
        // is laid out, not only those inside a fixed screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView;
    }


    private static void shelve(String... bids) {
        for (String bid : bids) {
            // Each add blocks until the server answers; a user must be logged in first.
            Api.getApiService().userAddShelf(new FormBody.Builder().add("bid", bid).build()).blockingFirst();
        }
    }

    private void open() throws Exception {
        main = AppHost.launch("com.ralvobex.activity.MainActivity");
    }

    @Test
    public void bookstorePagesShowTheirBannersAndBlocks() throws Exception {
        open();
        // Page 0, 推荐, is covered by the other tests. For pages 1 to 3: the first block, which
        // `store` waits for, and a later block.
        String[][] pages = {{"男生精选", "热血推荐"}, {"女生精选", "古风佳作"}, {"精品有声", "大家都在听"}};
        for (int i = 1; i <= 3; i++) {
            View page = store(i, pages[i - 1][0]);
            assertTrue(AppHost.texts(page).contains(pages[i - 1][1]));
            // The banner's first child is its `ViewPager`; each of these pages has two slides.
            ViewGroup banner = (ViewGroup) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
            assertEquals(2, ((ViewPager) banner).getAdapter().getCount());
        }
    }

    @Test
    public void loadMoreAppendsEachBlockInItsTemplateUntilTheEndAndPullDownReloads() throws Exception {
        open();
        View page = store(0, "主编力荐");
        RecyclerView list = page.findViewById(R.id.recyclerview);
        TwinklingRefreshLayout refresh = page.findViewById(R.id.refresh);
        // The page starts with two blocks, and each load-more adds one: 3, then 4, then 5.
        for (int n = 3; n <= 5; n++) {
            refresh.startLoadMore();
            // `n` changes with each loop, so it is copied into a final local for the lambda.
            final int count = n;
            assertTrue(until(() -> list.getAdapter().getItemCount() == count));
        }
        // templates 0, 5, 4, 1, 6: big first book and 4-grid, 2-grid, 4-grid, list, big first book and 4-grid
        String[] names = {"主编力荐", "热门有声", "完本精选", "猜你喜欢", "新书速递"};
        // Span counts of each block's book grid; 0 stands for a layout manager that is not a grid.
        // Only blocks 0 and 4 have the big single book.
        int[] spans = {4, 2, 4, 0, 4};
        for (int i = 0; i < 5; i++) {
            View block = item(list, i);
            assertTrue(AppHost.texts(block).contains(names[i]));
            RecyclerView.LayoutManager books = ((RecyclerView) block.findViewById(R.id.childRecyclerview)).getLayoutManager();
            assertEquals(spans[i], books instanceof GridLayoutManager ? ((GridLayoutManager) books).getSpanCount() : 0);
            assertEquals(i == 0 || i == 4, block.findViewById(R.id.singleBookLayout) != null);
        }
        // none left: pulling up adds nothing
        refresh.startLoadMore();
        // A long settle gives any late answer time to arrive before the count is checked again.
        AppHost.settle(1200);
        assertEquals(5, list.getAdapter().getItemCount());
        // A refresh goes back to the first two blocks, and the next load-more adds the third block
        // again, so paging restarts.
        refresh.startRefresh();
        assertTrue(until(() -> list.getAdapter().getItemCount() == 2));
        refresh.startLoadMore();
        assertTrue(until(() -> list.getAdapter().getItemCount() == 3));
    }

    @Test
    public void swapReplacesTheBlocksBooks() throws Exception {
        open();
        View list = store(0, "主编力荐").findViewById(R.id.recyclerview), block = item(list, 0);
        // The first text of the first book in the grid. It is not in the big single book now, and
        // the swap is expected to move it there.
        String next = AppHost.texts(item(block.findViewById(R.id.childRecyclerview), 0)).get(0);
        assertFalse(AppHost.texts(block.findViewById(R.id.singleBookLayout)).contains(next));
        block.findViewById(R.id.repeatLayout).performClick();
        // The row is looked up again on every poll, since the swap may bind a new view.
        assertTrue(until(() -> AppHost.texts(item(list, 0).findViewById(R.id.singleBookLayout)).contains(next)));
    }

    @Test
    public void shortcutsBannersAndBooksOpenTheirScreens() throws Exception {
        open();
        View page = store(0, "主编力荐");
        Intent done = tap(page.findViewById(R.id.wanjieLayout));
        // Three extras are compared as one list: title 完结榜, `bigtype` 0 and `categoryid` 2.
        assertEquals(Arrays.asList("完结榜", 0, 2), Arrays.asList(done.getStringExtra("titlename"), done.getIntExtra("bigtype", -1), done.getIntExtra("categoryid", -1)));
        assertEquals(3, tap(page.findViewById(R.id.qiangxiankanLayout)).getIntExtra("categoryid", -1));
        assertTrue(tap(page.findViewById(R.id.paihangbangLayout)).getBooleanExtra("showtitletable", false));
        // banners by type: 1 book detail, 2 audio-book detail, 3 VIP centre
        ViewGroup banner = (ViewGroup) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        // The first banner slide is a book, so it opens the detail of book 102.
        assertEquals("102", tap(banner.getChildAt(0)).getStringExtra("bookinfoid"));
        assertEquals(".activity.BookAudioDetailActivity", screen(tap(banner.getChildAt(1))));
        // The VIP-centre banner is the second slide on the audio page.
        View audioPage = store(3, "精品有声");
        ViewGroup audioBanner = (ViewGroup) ((ViewGroup) audioPage.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(".activity.VipCenterActivity", screen(tap(audioBanner.getChildAt(1))));
        // a book opens its detail, an audio book the audio-book detail
        View audioBlock = item(audioPage.findViewById(R.id.recyclerview), 0);
        // The first book of the first audio block opens the audio-book detail.
        assertEquals(".activity.BookAudioDetailActivity", screen(tap(item(audioBlock.findViewById(R.id.childRecyclerview), 0))));
        page = store(0, "主编力荐");
        View block = item(page.findViewById(R.id.recyclerview), 0);
        assertEquals(".activity.BookDetailActivity", screen(tap(block.findViewById(R.id.singleBookLayout))));
        // This shortcut starts no activity; it switches the main screen to the `rb_chujie` tab.
        tap(page.findViewById(R.id.fenleiLayout));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_chujie)).isChecked());
    }

    @Test
    public void addToShelfFromBookstoreNeedsLoginThenShowsOnShelf() throws Exception {
        open();
        View add = item(store(0, "主编力荐").findViewById(R.id.recyclerview), 0).findViewById(R.id.addBookrackTv);
        // Logged out, the add button starts the login screen instead of adding the book.
        assertEquals(".activity.LoginActivity", screen(tap(add)));
        login("13800080001");
        // The page and block are fetched again after login rather than reusing the views from
        // before.
        View block = item(store(0, "主编力荐").findViewById(R.id.recyclerview), 0);
        // The book's name is taken as the first text of the big single book, and then looked for
        // on the shelf.
        String name = AppHost.texts(block.findViewById(R.id.singleBookLayout)).get(0);
        tap(block.findViewById(R.id.addBookrackTv));
        assertTrue(until(() -> "已加入书架".equals(lastToast())));
        assertTrue(shows(shelf().findViewById(R.id.recyclerview), name));
    }

    @Test
    public void shelfShowsItsPartsAndOpensItsBooks() throws Exception {
        login("13800080002");
        // read on another install: the server keeps the position
        Api.getApiService().reportInfo(new FormBody.Builder().add("bid", "102").add("chapter", "1").add("paragraph", "0").build()).blockingFirst();
        // Books 301 and 102 are added in that order. The grid lists 102 (星河夜行) at position 0 and
        // 301 at position 1, an audio book, and puts the 去书城找好书 tile at position 2.
        shelve("301", "102");
        open();
        View shelf = shelf();
        View grid = shelf.findViewById(R.id.recyclerview);
        // The shelf shows the position reported for book 102 above.
        assertTrue(shows(grid, "读到：第二章 守塔人"));
        assertTrue(AppHost.texts(item(grid, 0)).containsAll(Arrays.asList("星河夜行", "读到：第二章 守塔人")));
        assertTrue(AppHost.texts(item(grid, 2)).contains("去书城找好书"));
        assertTrue(AppHost.texts(shelf).containsAll(Arrays.asList("新用户登录即送100书豆和两张阅读券", "0", "签到", "书架推荐", "旧港灯塔")));
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.banner).getVisibility());
        // a text book opens the reader at the chapter the server keeps, an audio book its detail
        Activity reader = AppHost.start(tap(item(grid, 0)));
        // `AppHost.start` runs the intent the tap returned, so the reader's screen can be read.
        assertTrue(shows(reader.getWindow().getDecorView(), "第二章 守塔人"));
        assertEquals(".activity.BookAudioDetailActivity", screen(tap(item(grid, 1))));
        // the recommendation: a withdrawn book only says so
        View recommend = shelf.findViewById(R.id.childRecyclerview);
        for (int i = 0; i < ((RecyclerView) recommend).getAdapter().getItemCount(); i++) {
            // Only the 旧港灯塔 row counts as withdrawn.
            boolean withdrawn = AppHost.texts(item(recommend, i)).contains("旧港灯塔");
            // Reset so that `lastToast` reflects only this tap.
            ShadowToast.reset();
            Intent opened = tap(item(recommend, i));
            // A withdrawn book starts nothing, so `tap` returns null; the others start a screen
            // and show no toast.
            assertEquals(withdrawn, opened == null);
            assertEquals(withdrawn, "该书籍已下架".equals(lastToast()));
        }
        assertEquals(".activity.SearchActivity", screen(tap(shelf.findViewById(R.id.searchLayout))));
        assertEquals(".activity.ReadRecordActivity", screen(tap(shelf.findViewById(R.id.readRecordLayout))));
        // The reading-time entry passes "type" 1.
        assertEquals(1, tap(shelf.findViewById(R.id.readTimeLayout)).getIntExtra("type", -1));
        assertEquals(".activity.VipCenterActivity", screen(tap(shelf.findViewById(R.id.vipCenterLayout))));
        tap(item(grid, 2));
        // The add tile switches to the bookstore tab instead of starting an activity.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
    }

    @Test
    public void removeSelectedBooksFromShelf() throws Exception {
        login("13800080003");
        shelve("101", "203");
        open();
        View grid = shelf().findViewById(R.id.recyclerview);
        // Both books are checked by title before editing.
        assertTrue(shows(grid, "青石剑录") && shows(grid, "十七岁的银杏"));
        // A long click enters edit mode, showing the share and delete bar.
        item(grid, 0).performLongClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.sharedelLayout).getVisibility());
        main.findViewById(R.id.deleteTv).performClick();
        // Deleting with nothing selected only shows a toast.
        assertEquals("请选择书籍后删除", lastToast());
        // Item 0 is 十七岁的银杏, book 203, the one shelved last. Selecting and deleting it leaves 青石剑录.
        item(grid, 0).performClick();
        AppHost.settle(100);
        main.findViewById(R.id.deleteTv).performClick();
        assertTrue(until(() -> !AppHost.texts(grid).contains("十七岁的银杏")));
        // After a delete, the bar hides again.
        assertEquals(View.GONE, main.findViewById(R.id.sharedelLayout).getVisibility());
        assertTrue(AppHost.texts(grid).contains("青石剑录"));
        assertEquals("101", Api.getApiService().myShelf().blockingFirst().getData().getList().get(0).getBid());
        // The server's shelf now holds exactly one book, 101.
        assertEquals(1, Api.getApiService().myShelf().blockingFirst().getData().getList().size());
    }

    @Test
    public void dailySignInOncePerDay() throws Exception {
        open();
        View sign = shelf().findViewById(R.id.signStatusLayout);
        // Logged out, signing in starts the login screen.
        assertEquals(".activity.LoginActivity", screen(tap(sign)));
        login("13800080004");
        tap(sign);
        // The first sign-in of the day changes the label.
        assertTrue(shows(sign, "已签到"));
        tap(sign);
        // A second sign-in the same day only shows a toast.
        assertTrue(until(() -> "今天已经签到过了".equals(lastToast())));
        main.findViewById(R.id.rb_mine).performClick();
        View mine = main.findViewById(R.id.container_main);
        // 100 beans for a new user, 10 for the one sign-in
        assertTrue(shows(mine, "110") && shows(mine, "已签到"));
        // Once signed in, the 我的 tab's sign label no longer takes clicks.
        assertFalse(mine.findViewById(R.id.signStatusTv).isClickable());
    }
}
