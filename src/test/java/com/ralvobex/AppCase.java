package com.ralvobex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.LoginActivity;
import com.ralvobex.db.EntityManager;
import com.ralvobex.host.AppHost;
import com.ralvobex.host.NovelServer;
import com.ralvobex.utils.MyMediaPlayerControl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app in Robolectric against the server replacement (AppHost), each test from a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    /**
     * Two minutes, the upper bound for every wait in these tests.
     */
    protected static final long WAIT = 120000;

    protected NovelServer server;

    @Before
    public void freshInstall() throws Exception {
        server = AppHost.server();
        // the app's singletons outlive a test in the same sandbox
        reset(SharedPref.class, "instance");
        reset(EntityManager.class, "entityManager");
        reset(MyMediaPlayerControl.class, "playerControl");
        // an earlier test's screens stay subscribed to the event bus
        reset(BusProvider.class, "bus");
        // ButterKnife's click debounce is turned back on by a post that a test ending right after a click leaves unrun
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Re-enabled so the first click of this test is not dropped as a repeat.
        debounce.set(null, true);
    }

    /**
     * Stops the app's background work (Rx timers such as the SMS countdown, requests in flight): what it posts to the
     * main looper after the test would run in the next test's set-up, on this test's views.
     */
    @After
    public void stopBackgroundWork() throws Exception {
        // Stops the Rx worker pools so no more work from this test is started.
        Schedulers.shutdown();
        // Runs what was already posted to the main looper while this test's views still exist.
        AppHost.settle(100);
        // Restarted so the next test has working schedulers.
        Schedulers.start();
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Logs in as a user would: LoginActivity, the code the server "sent" by SMS, then the login. */
    protected void login(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phoneEt)).setText(mobile);
        login.findViewById(R.id.getCodeBtn).performClick();
        // The server records the code only once the app's request arrives.
        until(() -> server.lastSmsCode(mobile) != null);
        ((TextView) login.findViewById(R.id.codeEt)).setText(server.lastSmsCode(mobile));
        login.findViewById(R.id.submitBtn).performClick();
        assertTrue("login finished", until(login::isFinishing));
    }

    /** Starts the activity the given one started last, as the platform would. */
    protected Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("an activity was started from " + from.getClass().getSimpleName(), intent != null);
        return AppHost.start(intent);
    }

    /**
     * Waits, running the main looper at least once, until the condition holds (the server's answers come on other
     * threads), at most {@link #WAIT} ms: the machines are shared and slow at times.
     */
    protected static boolean until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        do {
            // The looper runs at least once even if the condition already holds, so work queued by
            // the last action is done first.
            AppHost.settle(50);
        } while (!condition.call() && System.currentTimeMillis() < end);
        // Checked once more after the deadline, so the result reflects the final state.
        return condition.call();
    }

    /** Waits until the view shows the text. */
    protected static boolean shows(final View view, final String text) throws Exception {
        return until(() -> AppHost.texts(view).contains(text));
    }

    /**
     * Subscribes as the presenters do and returns the item or the error.
     */
    public static Object await(Observable<?> call) {
        // An array, so the lambdas below can write the answer. Null means no answer yet: an
        // Observable that ends without an item waits the full WAIT and returns null.
        final Object[] result = new Object[1];
        call.compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        result[0] = o;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        result[0] = throwable;
                    }
                });
        long end = System.currentTimeMillis() + WAIT;
        while (result[0] == null && System.currentTimeMillis() < end) {
            // observeOn(main) delivers the answer as a looper task, so the main looper has to be
            // run here.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the io threads a chance to run between turns.
            Thread.yield();
        }
        return result[0];
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
