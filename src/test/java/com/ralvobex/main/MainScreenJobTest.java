/*
 * Exercises the main screen: which fragment each bottom tab shows, the shelf's long-press
 * delete/share bar and how back hides it, and the spinning cover shown while an audio book plays.
 * shown finds the one fragment whose view is visible and fails if there are two. laidOut waits
 * until a list's adapter holds enough items, then lays the list out at a fixed 1080 by 1920 size
 * so its view holders exist and can be clicked. The audio test saves a playing book and its
 * chapter list and binds a created PlayerService before it builds the main screen, so that state
 * is in place when the screen is set up.
 */
package com.ralvobex.main;

import android.app.Activity;
import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.andremion.music.MusicCoverView;
import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.MainActivity;
import com.ralvobex.activity.PlayaudioActivity;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.fragments.FenLeiFragment;
import com.ralvobex.fragments.MineFragment;
import com.ralvobex.fragments.ShuChengFragment;
import com.ralvobex.fragments.ShuJiaFragment;
import com.ralvobex.host.AppHost;
import com.ralvobex.net.Api;
import com.ralvobex.service.PlayerService;
import com.ralvobex.utils.MyMediaPlayerControl;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenJobTest extends AppCase {

    @Test
    public void tabsSwitchFragmentsShelfFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any tab is tapped, the shelf fragment is the one shown.
        assertEquals(ShuJiaFragment.class, shown(main));
        assertEquals("nothing plays", View.GONE, main.findViewById(R.id.playingTv).getVisibility());
        // tabs and fragments are parallel arrays: the tab at index i must show the fragment at
        // index i, and the last tab brings the shelf back.
        int[] tabs = {R.id.rb_home, R.id.rb_chujie, R.id.rb_mine, R.id.rb_find};
        Class<?>[] fragments = {ShuChengFragment.class, FenLeiFragment.class, MineFragment.class, ShuJiaFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppHost.settle(0);
            assertEquals(fragments[i], shown(main));
        }
    }

    @Test
    public void longPressShowsTheDeleteShareBarAndBackHidesIt() throws Exception {
        login("13800000072");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the user adds a recommended book from the shelf page, then comes back
        RecyclerView recommend = laidOut(main, R.id.childRecyclerview, 1);
        recommend.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = next(main);
        detail.findViewById(R.id.addBoolshelfTv).performClick();
        assertTrue(shows(detail.findViewById(R.id.addBoolshelfTv), "已添加"));

        // After the add, the shelf list must hold exactly two items, as the next line asserts.
        RecyclerView shelf = laidOut(main, R.id.recyclerview, 2);
        assertEquals(2, shelf.getAdapter().getItemCount());
        shelf.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        View bar = main.findViewById(R.id.sharedelLayout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Laying the list out again picks up the edit mode the long press turned on, so the first
        // item's checkbox is expected to be visible.
        assertEquals(View.VISIBLE, laidOut(main, R.id.recyclerview, 2).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.checkbox).getVisibility());

        // With the bar open, back only hides the bar and starts no activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void playingAudioBookSpinsTheCoverAndOpensThePlayerAtTheSavedChapter() throws Exception {
        // as the player leaves it: the book saved as playing at chapter 2, and the player playing it
        BookInfo book = Api.getApiService().getBookAudioInfo("301").blockingFirst().getData();
        List<ChapterInfo> chapters = Api.getApiService().getbookListInfo("301").blockingFirst().getData();
        // Index 1 is the second chapter; the player intent on the cover tap must carry the same 1
        // as its position.
        book.setDurChapter(1);
        book.setIsPlaying(true);
        EntityManager.getInstance().savePlayBookInfo(book);
        EntityManager.getInstance().saveChapterList("301", chapters);
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        // Registering the binder makes the app's bindService calls for PlayerService reach this
        // created service.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), PlayerService.class), service.onBind(null));
        // The service must really be playing book 301 at index 1 before the main screen is built.
        service.start("301", 1);
        until(() -> MyMediaPlayerControl.getPlayerControl().isPlaying());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MusicCoverView cover = main.findViewById(R.id.musicCoverView);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertTrue(cover.isRunning());
        assertEquals("the cover's word", View.VISIBLE, main.findViewById(R.id.playingTv).getVisibility());
        cover.performClick();
        Activity player = next(main);
        assertEquals(PlayaudioActivity.class, player.getClass());
        assertEquals(1, player.getIntent().getIntExtra("position", -1));
        // chapters.get(1) uses the same index the book was saved at, so the player shows that
        // chapter's title.
        assertTrue(shows(player.findViewById(R.id.shapterNameTv), chapters.get(1).getTitle()));

        // Once playback is paused, a newly built main screen must show the cover without spinning.
        MyMediaPlayerControl.getPlayerControl().pause();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(((MusicCoverView) main.findViewById(R.id.musicCoverView)).isRunning());
    }

    private static Class<?> shown(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().getVisibility() == View.VISIBLE) {
                // Fails as soon as a second visible fragment view turns up; if none is visible,
                // the result is null.
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    /** The shelf page's list once it holds at least {@code count} items, laid out. */
    private static RecyclerView laidOut(MainActivity main, int id, int count) throws Exception {
        RecyclerView list = main.findViewById(id);
        until(() -> list.getAdapter().getItemCount() >= count);
        // An exact 1080 by 1920 measure and layout gives the list a size, so it binds the view
        // holders that findViewHolderForAdapterPosition returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
