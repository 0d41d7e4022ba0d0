/*
 * Runs the account flows end to end in Robolectric against AppCase's server: SMS and WeChat login,
 * binding, the 我的 tab refreshing on bus events, log-out, reading preferences, reading history,
 * feedback, help and about. Helpers build a fresh MainActivity showing the 我的 tab, click with a
 * short settle so the next click gets past ButterKnife's debounce, start whatever activity a click
 * launched, and measure lists so their rows exist. Results are read back from the server's
 * recorded state, and AppCase's until and shows wait for replies arriving on other threads.
 */
package com.ralvobex.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;

import com.google.gson.JsonObject;
import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.LoginActivity;
import com.ralvobex.activity.MainActivity;
import com.ralvobex.activity.ReadRecordActivity;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.UserInfo;
import com.ralvobex.event.AddSelfEvent;
import com.ralvobex.event.UserStatusEvent;
import com.ralvobex.fragments.ShuJiaFragment;
import com.ralvobex.host.AppHost;
import com.ralvobex.net.Api;
import com.ralvobex.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.FormBody;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login, the 我的 page and the account's own screens, against the server replacement. */
public class AccountJobTest extends AppCase {

    /**
     * Set by mine(); open() clicks on it, so each test calls mine() before open().
     */
    private MainActivity main;

    /** The 我的 tab of a freshly opened main screen. */
    private View mine() throws Exception {
        // Each call builds a new MainActivity and replaces main, so open() afterwards works from
        // the newest one.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_mine));
        return main.getWindow().getDecorView();
    }

    /**
     * Clicks an entry on main and starts the activity that click launched through AppCase.next,
     * which fails if nothing was started.
     */
    private Activity open(int entry) throws Exception {
        click(main.findViewById(entry));
        return next(main);
    }

    private static void click(View v) throws Exception {
        v.performClick();
        AppHost.settle(20); // ButterKnife drops a second click within one frame
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }


    private static boolean has(Object screen, String... texts) {
        // Accepts an Activity or a View; AppHost.texts gathers the texts under it, and every given
        // text must be among them.
        View v = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        return AppHost.texts(v).containsAll(Arrays.asList(texts));
    }

    private static View row(RecyclerView list, int i) {
        // A RecyclerView creates no rows until it is measured and laid out, so it gets a 1080×1920
        // frame first; the row at i must fit in that frame or findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private void sendCode(Activity a, String mobile) throws Exception {
        type(a, R.id.phoneEt, mobile);
        click(a.findViewById(R.id.getCodeBtn));
        // Returns once the server has issued a code for this number.
        assertTrue(until(() -> server.lastSmsCode(mobile) != null));
    }

    private static SharedPref sp() {
        return SharedPref.getInstance(app());
    }

    /**
     * Takes alternating keys and values: form("bid", "101") gives bid=101. An odd count throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    private static FormBody form(String... kv) {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            b.add(kv[i], kv[i + 1]);
        }
        return b.build();
    }

    @Test
    public void smsLoginStoresTokenAndAnswersTheCaller() throws Exception {
        mine();
        click(main.findViewById(R.id.toLogin));
        // Login is started for a result, so the test starts it from the recorded intent and later
        // hands the result back to main itself.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = (LoginActivity) AppHost.start(asked.intent);
        AtomicInteger events = new AtomicInteger();
        // Counts UserStatusEvents so the test can check that one successful login posts exactly
        // one.
        BusProvider.getBus().toObservable(UserStatusEvent.class).subscribe(e -> events.incrementAndGet());

        sendCode(login, "13800000001");
        TextView codeBtn = login.findViewById(R.id.getCodeBtn);
        // After sending, the button turns into a countdown from 60, stays unclickable, and then
        // shows 59.
        assertTrue(shows(codeBtn, "60"));
        assertEquals("发送成功", lastToast());
        assertFalse(codeBtn.isClickable());
        assertTrue(shows(codeBtn, "59"));

        click(login.findViewById(R.id.submitBtn));
        // An empty code is refused locally with a toast before any request is made.
        assertEquals("请输入验证码", lastToast());
        type(login, R.id.codeEt, "x");
        click(login.findViewById(R.id.submitBtn));
        // A wrong code is refused by the server, so the wait covers the round trip.
        assertTrue(until(() -> "验证码错误或已过期".equals(lastToast())));
        assertTrue(has(login, "13800000001")); // the form stays for another try

        type(login, R.id.codeEt, server.lastSmsCode("13800000001"));
        click(login.findViewById(R.id.submitBtn));
        assertTrue(until(login::isFinishing));
        assertNotEquals("", sp().getString("token", ""));
        // Reading 0 with a default of -1 shows that the login wrote 0 to expries_time.
        assertEquals(0, sp().getLong("expries_time", -1));
        assertEquals(1, events.get());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Delivers the login result to main as the platform would, after which 我的 shows the user's
        // nickname.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertTrue(shows(main.getWindow().getDecorView(), "书友0001"));
    }

    @Test
    public void finishedLoginScreenIsDestroyedDuringTheCountdownQuietly() throws Exception {
        // The controller is kept so the test can drive the login screen's lifecycle after it
        // finishes.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        sendCode(login.get(), "13800000010");
        type(login.get(), R.id.codeEt, server.lastSmsCode("13800000010"));
        click(login.get().findViewById(R.id.submitBtn));
        assertTrue(until(login.get()::isFinishing));
        List<Throwable> errors = new ArrayList<>();
        Thread.UncaughtExceptionHandler uncaught = Thread.currentThread().getUncaughtExceptionHandler();
        // Rx's global error hook and the thread's uncaught-exception handler both collect into one
        // list, so a late countdown tick on the destroyed screen fails the test; both are restored
        // in finally so later tests are not affected.
        RxJavaPlugins.setErrorHandler(errors::add);
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> errors.add(e));
        try {
            login.pause().stop().destroy(); // as the platform does after finish(), well within the 60 s
            AppHost.settle(1500);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            Thread.currentThread().setUncaughtExceptionHandler(uncaught);
        }
        // Comparing against "[]" puts any collected errors in the failure message.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void loggedInUserCrossesAParcelWhole() {
        UserInfo info = new UserInfo();
        info.setVipicon("https://img.example/vip.png");
        info.setVipname("VIP会员");
        info.setEgold(100);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads, from the start, what writeToParcel wrote.
        parcel.setDataPosition(0);
        UserInfo copy = UserInfo.CREATOR.createFromParcel(parcel);
        assertEquals("https://img.example/vip.png", copy.getVipicon());
        assertEquals("VIP会员", copy.getVipname());
        assertEquals(100, copy.getEgold());
    }

    @Test
    public void phoneNumberCheck() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Covers empty input, ten digits, a leading 2 and a non-digit; each must be refused by
        // both buttons with the same toast.
        for (String bad : Arrays.asList("", "1380000000", "23800000001", "1380000-001")) {
            for (int button : new int[]{R.id.getCodeBtn, R.id.submitBtn}) {
                // Cleared so the assertion sees this click's toast and not one left from the
                // previous round.
                ShadowToast.reset();
                type(login, R.id.phoneEt, bad);
                click(login.findViewById(button));
                // The bad number is the assertion message, naming the input that failed.
                assertEquals(bad, "请输入正确的手机号码", lastToast());
            }
        }
        // A number beginning with 199 must pass the check and get a code.
        sendCode(login, "19900000001");
    }

    /** WeChat's part: its callback screen gets the authorisation answer; the intent it hands the code on with, if any. */
    private static Intent wechatAnswers(int errCode, String code) {
        // Builds the WeChat SDK's callback activity and feeds it a SendAuth response; it must
        // finish, and any activity it starts must be LoginActivity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // Cleared so that the recorded intent can only be one started by onResp.
        shadowOf(entry).clearNextStartedActivities();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertTrue(next == null || LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    @Test
    public void wechatLoginThroughWechatsCallback() throws Exception {
        View screen = mine();
        click(main.findViewById(R.id.toLogin));
        // the open login screen (singleTask) receives the code in onNewIntent
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        click(login.get().findViewById(R.id.wechatIv)); // the SDK finds no WeChat app
        // A cancelled authorisation starts nothing.
        assertNull(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        // The intent carrying the OK answer is delivered to the login screen that is already open,
        // through newIntent.
        login.newIntent(wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-user-0091"));
        assertTrue(until(login.get()::isFinishing));
        assertNotEquals("", sp().getString("token", ""));
        // The 我的 screen opened before the login shows the new user's nickname.
        assertTrue(shows(screen, "书友0091"));
    }

    @Test
    public void bindWechatFromMine() throws Exception {
        // AppCase's SMS login; this account has a phone number but no WeChat binding yet.
        login("13800000009");
        assertTrue(shows(mine(), "绑定微信号"));
        click(main.findViewById(R.id.bindWechatTv));
        ActivityController<LoginActivity> bind = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        click(bind.get().findViewById(R.id.wechatIv));
        bind.newIntent(wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-user-0009"));
        assertTrue(until(bind.get()::isFinishing));
        assertEquals("绑定成功", lastToast());
        // A fresh main screen shows the bound nickname and no longer offers the bind entry.
        View screen = mine();
        assertTrue(shows(screen, "书友0009"));
        assertFalse(has(screen, "绑定微信号"));
    }

    @Test
    public void bindPhoneFromMine() throws Exception {
        login("13800000003");
        assertTrue(shows(mine(), "绑定微信号"));
        Activity bind = open(R.id.bindWechatTv); // 绑定手机 shows 已绑定 for a phone account; same screen
        assertTrue(has(bind, "绑定", "获取验证码"));
        sendCode(bind, "13800000033");
        type(bind, R.id.codeEt, server.lastSmsCode("13800000033"));
        click(bind.findViewById(R.id.submitBtn));
        assertTrue(until(bind::isFinishing));
        assertEquals("绑定成功", lastToast());
        // The server no longer holds a code for that number once binding has used it.
        assertNull(server.lastSmsCode("13800000033"));
    }

    @Test
    public void minePageLoggedOutThenInRefreshesOnUserStatusEvent() throws Exception {
        View screen = mine();
        // Logged out, 我的 shows the login prompt, no VIP and the version, and no log-out button.
        assertTrue(has(screen, "登录/注册", "未开通VIP会员", "1.0"));
        assertFalse(has(screen, "退出登录"));

        login("13800000004"); // LoginActivity posts UserStatusEvent; 我的 asks the server again
        assertTrue(shows(screen, "书友0004"));
        assertTrue(has(screen, "未开通VIP会员", "已绑定", "绑定微信号", "100", "2", "签到", "退出登录"));
        assertFalse(has(screen, "登录/注册"));

        // Buys through the API, has the server mark the order paid, then posts the event directly
        // so 我的 reloads and shows the VIP state and an expiry in yyyy-MM-dd HH:mm form.
        server.markPaid(Api.getApiService().userBuy(form("id", "1", "type", "2")).blockingFirst().getData().getOrderId());
        BusProvider.getBus().post(new UserStatusEvent());
        assertTrue(shows(screen, "已开通VIP"));
        assertTrue(AppHost.texts(screen).stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d到期")));
    }

    @Test
    public void closedMainScreenNoLongerFollowsTheBus() throws Exception {
        login("13800000009");
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        click(closed.get().findViewById(R.id.rb_mine));
        // The screen is destroyed before the events are posted; any Rx error raised by its
        // subscribers lands in errors.
        closed.pause().stop().destroy();
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            BusProvider.getBus().post(new UserStatusEvent());
            BusProvider.getBus().post(new AddSelfEvent());
            AppHost.settle(500);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", errors.toString());
    }

    @Test
    public void logOutClearsTokenAndResetsMineAndShelf() throws Exception {
        login("13800000005");
        // Puts one book on the server-side shelf before the screen opens.
        Api.getApiService().userAddShelf(form("bid", "101")).blockingFirst();
        View screen = mine();
        assertTrue(shows(screen, "退出登录"));
        RecyclerView books = null;
        // The shelf list belongs to ShuJiaFragment, so it is found through the fragment manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShuJiaFragment) books = f.getView().findViewById(R.id.recyclerview);
        }
        // Copied into an effectively final local so the lambdas below can use it.
        RecyclerView shelf = books;
        assertTrue(until(() -> shelf.getAdapter().getItemCount() == 2)); // the book and the "add" tile

        click(main.findViewById(R.id.quitBtn));
        // An empty string against a default of "x" shows that the token was written as empty, not
        // left unset.
        assertEquals("", sp().getString("token", "x"));
        assertEquals(0, sp().getLong("expries_time", -1));
        assertTrue(has(screen, "登录/注册"));
        assertFalse(has(screen, "退出登录"));
        // Once the shelf reloads for a logged-out user, only the add tile remains.
        assertTrue(until(() -> shelf.getAdapter().getItemCount() == 1));
    }

    @Test
    public void readingPreferencesOneToFive() throws Exception {
        login("13800000006");
        mine();
        Activity flavor = open(R.id.favouriteLayout);
        assertTrue(shows(flavor.getWindow().getDecorView(), "有声"));
        RecyclerView groups = flavor.findViewById(R.id.recyclerview);
        // the first of each group comes selected: take them off, then pick six
        int[][] picks = {{0, 0}, {1, 0}, {2, 0}, {0, 0}, {0, 1}, {0, 2}, {1, 0}, {1, 1}, {1, 2}};
        // Picks 0–2 clear the three preselected firsts, after which a submit with nothing selected
        // is refused; picks 3–8 choose six, and the sixth is refused with the limit toast, leaving
        // five.
        for (int i = 0; i < picks.length; i++) {
            if (i == 3) {
                flavor.findViewById(R.id.submitBtn).performClick();
                assertEquals("口味调整不能为空", lastToast());
            }
            // Each group row holds a nested list, so row() is applied twice: once for the group
            // and once for the item inside it.
            click(row(row(groups, picks[i][0]).findViewById(R.id.childRecyclerview), picks[i][1]));
        }
        assertEquals("最多选5个口味调整", lastToast());
        flavor.findViewById(R.id.submitBtn).performClick();
        assertTrue(until(flavor::isFinishing));
        assertEquals("调整成功", lastToast());
        List<String> stored = server.flavor("13800000006");
        // Sorted so that the stored order does not affect the comparison.
        stored.sort(null);
        assertEquals(Arrays.asList("11", "12", "13", "21", "22"), stored);
    }

    @Test
    public void readingHistoryOpensDeletesAndShelves() throws Exception {
        login("13800000007");
        // Two history entries go straight to the server: bid 101 read to chapter 1, paragraph 3,
        // and bid 202 at chapter 0, which the list shows as unread.
        Api.getApiService().reportInfo(form("bid", "101", "chapter", "1", "paragraph", "3")).blockingFirst();
        Api.getApiService().reportInfo(form("bid", "202", "chapter", "0", "paragraph", "0")).blockingFirst();
        mine();
        Activity records = open(R.id.readRecordLayout);
        RecyclerView list = records.findViewById(R.id.recyclerview);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 2));
        assertTrue(has(row(list, 0), "晚风与你", "未阅读", "加入书架"));
        assertTrue(has(row(list, 1), "青石剑录", "读至 第二章 旧剑", "加入书架"));

        click(row(list, 0).findViewById(R.id.addBookrackTv));
        assertTrue(until(() -> "已加入书架".equals(lastToast())));
        // Adding to the shelf shows a loading dialog that must be closed again.
        assertFalse("the loading dialog closed", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(has(row(list, 0), "开始阅读"));

        click(row(list, 1));
        BookInfo book = shadowOf(records).getNextStartedActivity().getParcelableExtra("bookinfo");
        // Opening a history row passes the book with the reported position, so the bid, chapter
        // and page read "101 1 3".
        assertEquals("101 1 3", book.getBid() + " " + book.getDurChapter() + " " + book.getDurChapterPage());

        click(records.findViewById(R.id.rightTv)); // 编辑
        click(records.findViewById(R.id.allBtn));
        click(records.findViewById(R.id.deleteTv));
        assertTrue(until(() -> list.getAdapter().getItemCount() == 0)); // reloaded from the server
    }

    @Test
    public void feedbackNeedsContentAndContact() throws Exception {
        login("13800000008");
        mine();
        Activity feedback = open(R.id.feedbackLayout);
        click(feedback.findViewById(R.id.submitBtn));
        assertEquals("请输入反馈内容", lastToast());
        type(feedback, R.id.contentEt, "字太小");
        click(feedback.findViewById(R.id.submitBtn));
        assertEquals("请输入联系方式", lastToast());
        // refused by the server: the form stays, with the server's word
        type(feedback, R.id.contentEt, "   ");
        type(feedback, R.id.contactEt, "qq 10001");
        click(feedback.findViewById(R.id.submitBtn));
        assertTrue(until(() -> "请填写反馈内容".equals(lastToast())));
        assertTrue(has(feedback, "qq 10001", "提交"));
        // The refusal must not replace the form with a reload screen.
        assertFalse(has(feedback, "重新加载"));
        type(feedback, R.id.contentEt, "字太小");
        click(feedback.findViewById(R.id.submitBtn));
        assertTrue(until(feedback::isFinishing));
        assertEquals("反馈成功", lastToast());
        // The newest stored feedback, with its create_time field stripped before comparing, must
        // hold the content, the contact and the logged-in mobile.
        JsonObject stored = server.feedbacks().get(server.feedbacks().size() - 1);
        assertEquals("{\"content\":\"字太小\",\"contact\":\"qq 10001\",\"mobile\":\"13800000008\"}",
                stored.toString().replaceAll(",\"create_time\":\\d+", ""));
    }

    @Test
    public void helpGroupsExpandCollapseAndOpenAnswers() throws Exception {
        mine();
        Activity help = open(R.id.helpLayout);
        RecyclerView list = help.findViewById(R.id.recyclerview);
        // Three collapsed groups; opening the first adds its two questions for five rows, and
        // closing it brings the count back to three.
        assertTrue(until(() -> list.getAdapter().getItemCount() == 3));
        click(row(list, 0));
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(has(row(list, 1), "如何登录？"));
        assertTrue(has(row(list, 2), "收不到验证码怎么办？"));
        click(row(list, 1));
        // The question row opens a detail screen showing the question and its full answer.
        assertTrue(has(next(help), "问题详情", "如何登录？", "在“我的”页面点击头像，输入手机号并获取验证码即可登录，未注册的手机号会自动注册。"));
        click(row(list, 0));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        mine();
        assertTrue(has(open(R.id.aboutLayout), "关于我们", "版本号：1.0"));
    }

    @Test
    public void expiredTokenIsClearedAndLoginOpens() throws Exception {
        sp().putString("token", "0123456789abcdef0123456789abcdef"); // the server does not know it (-1002)
        Activity records = Robolectric.buildActivity(ReadRecordActivity.class).setup().get();
        // A request that meets the unknown token must clear it and send the user to LoginActivity.
        assertTrue(until(() -> sp().getString("token", "").isEmpty()));
        assertEquals(LoginActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }
}
