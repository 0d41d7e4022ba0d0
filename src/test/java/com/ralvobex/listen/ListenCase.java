package com.ralvobex.listen;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.BookAudioDetailActivity;
import com.ralvobex.activity.PlayaudioActivity;
import com.ralvobex.dialogs.TipDialog;
import com.ralvobex.host.AppHost;
import com.ralvobex.service.PlayerService;
import com.ralvobex.utils.MyMediaPlayerControl;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audio jobs: PlayerService runs as the platform would run it (bound, and fed the intents the app starts it with). */
public abstract class ListenCase extends AppCase {

    /**
     * Created fresh for each test in playerService(). deliver() feeds it intents and stopPlayer()
     * pauses it.
     */
    protected ServiceController<PlayerService> service;
    /**
     * Gives each delivered intent a new, rising start id, as the platform does. It is never reset
     * within a test.
     */
    private int startId;
    /**
     * Receives every error that reaches RxJava's global handler. stopPlayer() fails the test if
     * any arrived.
     */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void playerService() {
        // an error no subscriber handles would end the app on a device
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Binding to PlayerService then returns this created instance's binder, so bound
        // activities and deliver() reach the same service.
        service = Robolectric.buildService(PlayerService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), PlayerService.class), service.get().onBind(null));
    }

    @After
    public void stopPlayer() {
        // Pauses while the handler still collects, so an error raised by the pause is counted too.
        service.get().pause();
        // Clears the global handler so later tests do not add to this test's list.
        RxJavaPlugins.setErrorHandler(null);
        assertTrue("crashed: " + crashes, crashes.isEmpty());
    }

    /** Hands the intents the app started PlayerService with to the service. */
    protected void deliver() throws Exception {
        // getNextStartedService removes what it returns. The loop ends only once the queue is
        // empty, so starts queued while delivering are handed on as well.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            service.withIntent(intent).startCommand(0, ++startId);
        }
        AppHost.settle(200);
    }

    protected Activity detail(String bid) throws Exception {
        Activity detail = AppHost.start(new Intent(app(), BookAudioDetailActivity.class).putExtra("bookinfoid", bid));
        // Until 目录 shows, the catalog cannot be opened.
        assertTrue(shows(detail.findViewById(R.id.showMenuLayout), "目录"));
        AppHost.settle(300);
        return detail;
    }

    /** The shown list dialog, laid out; taps item {@code pick} when >= 0. */
    protected static Dialog list(int pick) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        // A RecyclerView binds no holders before measure and layout, so
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        if (pick >= 0) {
            // pick must lie within the items that fit in 1920 px. A later position has no holder.
            list.findViewHolderForAdapterPosition(pick).itemView.performClick();
        }
        return dialog;
    }

    /** Picks a chapter in the detail's catalog; the activity started then, or null. */
    protected Intent pickChapter(Activity detail, int chapter) throws Exception {
        detail.findViewById(R.id.showMenuLayout).performClick();
        list(chapter);
        // the player starts, or a VIP chapter's tip shows at once
        until(() -> shadowOf(detail).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() instanceof TipDialog);
        // Null when the tip dialog showed instead of a started player.
        return shadowOf(detail).getNextStartedActivity();
    }

    /** Opens the player at a chapter from the book's detail and waits until it plays. */
    protected ActivityController<PlayaudioActivity> play(String bid, int chapter) throws Exception {
        Intent intent = pickChapter(detail(bid), chapter);
        // setup() runs create, start and resume, so the player binds the service set up above.
        ActivityController<PlayaudioActivity> player = Robolectric.buildActivity(PlayaudioActivity.class, intent).setup();
        waitPlaying(chapter);
        return player;
    }

    /** Waits until the chapter plays (the player stand-in prepares on its own thread). */
    protected static void waitPlaying(int chapter) throws Exception {
        MyMediaPlayerControl control = MyMediaPlayerControl.getPlayerControl();
        assertTrue("playing chapter " + chapter, until(() -> control.isPlaying() && control.getCurrentIndex() == chapter));
    }
}
