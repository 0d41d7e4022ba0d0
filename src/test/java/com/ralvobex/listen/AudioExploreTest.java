package com.ralvobex.listen;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.BookAudioDetailActivity;
import com.ralvobex.db.EntityManager;
import com.ralvobex.host.AppHost;
import com.ralvobex.service.PlayerService;
import com.ralvobex.utils.MyMediaPlayerControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AudioExploreTest extends AppCase {

    @Test
    public void explore() throws Exception {
        ServiceController<PlayerService> sc = Robolectric.buildService(PlayerService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), PlayerService.class), sc.get().onBind(null));
        Intent intent = new Intent(app(), BookAudioDetailActivity.class).putExtra("bookinfoid", "301");
        Activity detail = AppHost.start(intent);
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "山海夜话"));
        System.out.println(AppHost.texts(screen));
        detail.findViewById(R.id.showMenuLayout).performClick();
        AppHost.settle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println(d + " " + AppHost.texts(d.getWindow().getDecorView()));
        RecyclerView rv = (RecyclerView) d.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); rv.layout(0,0,1080,1920);
        System.out.println(AppHost.texts(d.getWindow().getDecorView()));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle(300);
        Activity play = next(detail);
        System.out.println(play);
        for (int i = 0; i < 100 && !MyMediaPlayerControl.getPlayerControl().isPlaying(); i++) { Thread.sleep(20); shadowOf(getMainLooper()).idle(); }
        System.out.println("playing " + MyMediaPlayerControl.getPlayerControl().isPlaying() + " " + AppHost.texts(play.getWindow().getDecorView()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHost.settle(600);
        System.out.println("pos " + MyMediaPlayerControl.getPlayerControl().getCurrentPosition() + " db " + EntityManager.getInstance().queryBookInfo("301").getCurrentPostion());
        System.out.println(AppHost.texts(play.getWindow().getDecorView()));
        play.findViewById(R.id.mediaNextIv).performClick();
        AppHost.settle(1700);
        for (int i = 0; i < 100 && !MyMediaPlayerControl.getPlayerControl().isPlaying(); i++) { Thread.sleep(20); shadowOf(getMainLooper()).idle(); }
        System.out.println("after next " + MyMediaPlayerControl.getPlayerControl().getCurrentIndex() + " " + AppHost.texts(play.getWindow().getDecorView()));
        play.findViewById(R.id.mediaNextIv).performClick();
        AppHost.settle(300);
        System.out.println("vip next " + ShadowDialog.getLatestDialog() + " " + AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        System.out.println("started: " + shadowOf(app()).getNextStartedService());
    }
}
