/*
 * Robolectric tests of the 我的 tab's VIP, payment, book-bean and book-ticket screens. `openMine`
 * logs in with a mobile number and opens `MainActivity` on 我的. It stores the activity and its
 * decor view in fields that later asserts read, so it runs first in each test. Screens are
 * followed with `next` and rows reached with `item`. For payment, `newOrder` waits for the server
 * to record a new order id, and `pay` buys the first product with Alipay through `PayTask`'s set
 * result status, marks the order paid and hands the result back to the VIP centre. WeChat answers
 * go through `WXPayEntryActivity.onResp` in `wechatPaid`.
 */
package com.ralvobex.vip;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.alipay.sdk.app.PayTask;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.MainActivity;
import com.ralvobex.activity.VipCenterActivity;
import com.ralvobex.host.AppHost;
import com.ralvobex.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** VIP and payment, purchase records, book beans and goods, book tickets. */
public class VipJobTest extends AppCase {

    /**
     * `main` and `mine` are set by `openMine`.
     */
    private Activity main;
    private View mine;

    @Test
    public void buyVipWithWechatOrAlipay() throws Exception {
        // The number's last four digits, 1336, make the expected user name "书友1336".
        openMine("13800001336");
        main.findViewById(R.id.vipLayout).performClick();
        Activity vip = next(main);
        View screen = vip.getWindow().getDecorView();
        // Waits for the first price before reading all the texts at once.
        assertTrue(shows(screen, "¥15.00"));
        List<String> texts = AppHost.texts(screen);
        for (String t : new String[]{"书友1336", "未开通VIP会员", "VIP会员12个月", "¥128.00", "免广告", "会员服务协议", "会员说明"}) {
            assertTrue(t, texts.contains(t));
        }
        // The first product is the one-month VIP, ¥15; the pay screen formats it as ¥15.0.
        item(vip, R.id.productRecyclerView, 0).performClick();
        Activity pay = next(vip);
        assertTrue(AppHost.texts(pay.getWindow().getDecorView()).containsAll(asList("VIP会员1个月", "¥15.0")));
        // WeChat (the default): the order is made, the SDK finds no WeChat app and nothing follows
        int toasts = ShadowToast.shownToastCount();
        // The last order id before the submit, so `newOrder` can tell when a new one appears.
        String before = server.lastOrderId();
        pay.findViewById(R.id.submitBtn).performClick();
        String wechatOrder = newOrder(before);
        // After a settle the toast count is unchanged, so the WeChat attempt showed nothing.
        AppHost.settle(300);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Alipay's stand-in answers unpaid
        pay.findViewById(R.id.alipayRb).performClick();
        pay.findViewById(R.id.submitBtn).performClick();
        // Waits for an order other than the WeChat one, so this submit made its own order.
        newOrder(wechatOrder);
        until(() -> ShadowToast.shownToastCount() != toasts);
        assertEquals("订单支付失败", lastToast());
        // After the failure the pay screen stays open.
        assertFalse(pay.isFinishing());
        pay(vip);
        // the VIP centre reloads the user and saves the new expiry; 我的 is refreshed
        until(() -> SharedPref.getInstance(app()).getLong("expries_time", 0) != 0);
        // The expiry is kept in seconds. One month on, it must be more than 29 × 86400 = 2,505,600
        // seconds past now.
        assertTrue(SharedPref.getInstance(app()).getLong("expries_time", 0) > System.currentTimeMillis() / 1000 + 29 * 86400);
        // The VIP centre and 我的 both show the same expiry string built by `vipTime`.
        assertTrue(shows(screen, vipTime()));
        assertTrue(shows(mine, "已开通VIP"));
        assertTrue(shows(mine, vipTime()));
    }

    @Test
    public void wechatPayAnswerIsCheckedByTheVipCentre() throws Exception {
        openMine("13800001340");
        main.findViewById(R.id.vipLayout).performClick();
        // The VIP centre is built through a controller, not `next`, so `newIntent` can deliver the
        // intent that the WeChat callback sends back.
        ActivityController<VipCenterActivity> vip = Robolectric.buildActivity(VipCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        View screen = vip.get().getWindow().getDecorView();
        assertTrue(shows(screen, "¥15.00"));
        item(vip.get(), R.id.productRecyclerView, 0).performClick();
        Activity pay = next(vip.get());
        String before = server.lastOrderId();
        pay.findViewById(R.id.submitBtn).performClick(); // WeChat, the default
        String order = newOrder(before);
        // WeChat's part: its pay callback gets the answer; the VIP centre asks the server
        vip.newIntent(wechatPaid(BaseResp.ErrCode.ERR_USER_CANCEL, order));
        // A cancel answer shows a failure; the order is not paid on the server yet.
        assertTrue(until(() -> "支付失败".equals(lastToast())));
        server.markPaid(order);
        // The order is marked paid first, so when the OK answer arrives the VIP centre's check
        // with the server succeeds.
        vip.newIntent(wechatPaid(BaseResp.ErrCode.ERR_OK, order));
        assertTrue(until(() -> "支付成功".equals(lastToast())));
        // Success reloads the user and saves the expiry, as in the Alipay test.
        assertTrue(until(() -> SharedPref.getInstance(app()).getLong("expries_time", 0) != 0));
        assertTrue(shows(screen, vipTime()));
    }

    /** Hands WeChat's pay answer to the app's callback; the intent it goes back to the VIP centre with. */
    private static Intent wechatPaid(int errCode, String order) {
        // Builds the callback activity on its own. It must finish after `onResp` and start the VIP
        // centre.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // `extData` carries the order id so the VIP centre knows which order to check.
        resp.extData = order;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), back.getComponent().getClassName());
        return back;
    }

    @Test
    public void buyRecordsTenAPage() throws Exception {
        openMine("13800001337");
        main.findViewById(R.id.openVipTv).performClick();
        Activity vip = next(main);
        assertTrue(shows(vip.getWindow().getDecorView(), "¥15.00"));
        // Eleven purchases, one more than a page of ten.
        for (int i = 0; i < 11; i++) {
            pay(vip);
        }
        // `rightTv` opens the purchase records.
        vip.findViewById(R.id.rightTv).performClick();
        Activity records = next(vip);
        View screen = records.getWindow().getDecorView();
        assertTrue(shows(screen, "¥15.00"));
        RecyclerView list = records.findViewById(R.id.recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        List<String> texts = AppHost.texts(item(records, R.id.recyclerview, 0));
        // Row 0 is the newest purchase, paid with 支付宝, and carries the last order id.
        assertTrue(texts.containsAll(asList("VIP会员1个月", "支付宝", server.lastOrderId())));
        ((TwinklingRefreshLayout) records.findViewById(R.id.refresh)).startLoadMore();
        // Waits until the count changes, then expects exactly one more row.
        until(() -> list.getAdapter().getItemCount() != 10);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void beanCentreExchangesGoods() throws Exception {
        openMine("13800001333");
        main.findViewById(R.id.shudouLayout).performClick();
        Activity centre = next(main);
        View screen = centre.getWindow().getDecorView();
        assertTrue(shows(screen, "7日阅读券"));
        // A new user has 100 beans; the 7日阅读券 costs 50.
        assertTrue(AppHost.texts(screen).containsAll(asList("我的书豆", "100", "50书豆", "点击兑换",
                "每日签到得10书豆，书豆可兑换阅读券和会员天数，兑换后不可退还。")));
        item(centre, R.id.recyclerview, 0).findViewById(R.id.buyTv).performClick();
        // Exchanging from the row leaves 50 beans, and 我的 updates its bean and ticket counts.
        assertTrue(shows(centre.findViewById(R.id.countTv), "50"));
        assertEquals("兑换成功", lastToast());
        assertTrue(shows(mine.findViewById(R.id.shudouTv), "50"));
        assertTrue(shows(mine.findViewById(R.id.shuQuanTv), "3"));
        // the good's own page exchanges too
        item(centre, R.id.recyclerview, 0).performClick();
        Activity goods = next(centre);
        View page = goods.getWindow().getDecorView();
        assertTrue(shows(page, "兑换后发放一张7日阅读券。"));
        assertTrue(AppHost.texts(page).contains("每次兑换消耗50书豆，库存有限。"));
        assertTrue(text(page, R.id.stockTv).startsWith("还剩") && text(page, R.id.saledTv).startsWith("近30天内兑换"));
        // Exchanging again from the good's own page spends the remaining 50.
        goods.findViewById(R.id.buyTv).performClick();
        assertTrue(shows(mine.findViewById(R.id.shudouTv), "0"));
        // the link button
        centre.findViewById(R.id.urlNameBtn).performClick();
        Activity web = next(centre);
        assertTrue(AppHost.texts(web.getWindow().getDecorView()).contains("如何获得书豆"));
        // The web screen loads a URL ending in /page/egold.html.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/page/egold.html"));
    }

    @Test
    public void unaffordableGoodCannotBeExchanged() throws Exception {
        openMine("13800001330");
        main.findViewById(R.id.shudouLayout).performClick();
        Activity centre = next(main);
        assertTrue(shows(centre.getWindow().getDecorView(), "会员1天"));
        View buy = item(centre, R.id.recyclerview, 1).findViewById(R.id.buyTv);
        // Row 1, the one-day membership, costs more than the 100 beans held, so its button reads
        // 书豆不足 and takes no clicks.
        assertEquals("书豆不足", ((TextView) buy).getText().toString());
        assertFalse(buy.isClickable());
        item(centre, R.id.recyclerview, 1).performClick();
        Activity goods = next(centre);
        assertTrue(shows(goods.findViewById(R.id.buyTv), "书豆不足"));
        // The good's own page disables its button the same way.
        assertFalse(goods.findViewById(R.id.buyTv).isClickable());
        // today's reading: no minutes yet, nothing affordable
        main.findViewById(R.id.readTimeLayout).performClick();
        Activity reading = next(main);
        assertTrue(shows(reading.findViewById(R.id.countTv), "0分钟"));
        // With no minutes read today, the first reading-time reward shows 时间不足.
        assertTrue(shows(item(reading, R.id.recyclerview, 0), "时间不足"));
    }

    @Test
    public void beanHistory() throws Exception {
        openMine("13800001334");
        main.findViewById(R.id.shudouLayout).performClick();
        Activity centre = next(main);
        assertTrue(shows(centre.getWindow().getDecorView(), "7日阅读券"));
        item(centre, R.id.recyclerview, 0).findViewById(R.id.buyTv).performClick();
        assertTrue(shows(centre.findViewById(R.id.countTv), "50"));
        centre.findViewById(R.id.rightTv).performClick();
        Activity history = next(centre);
        assertTrue(shows(history.getWindow().getDecorView(), "新用户奖励"));
        // Rows are newest first: the exchange (-50) comes before the new-user reward (+100). Only
        // each row's first three texts are compared.
        assertEquals(asList("兑换7日阅读券", "-50", "书豆兑换"), AppHost.texts(item(history, R.id.recyclerview, 0)).subList(0, 3));
        assertEquals(asList("新用户奖励", "+100", "首次登录赠送"), AppHost.texts(item(history, R.id.recyclerview, 1)).subList(0, 3));
    }

    @Test
    public void useBookTicket() throws Exception {
        openMine("13800001335");
        // This user starts with two tickets.
        assertTrue(shows(mine.findViewById(R.id.shuQuanTv), "2"));
        main.findViewById(R.id.bookTicketLayout).performClick();
        Activity tickets = next(main);
        View screen = tickets.getWindow().getDecorView();
        assertTrue(shows(screen, "3日阅读券"));
        View first = item(tickets, R.id.recyclerview, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.useBtn).getVisibility());
        first.findViewById(R.id.useBtn).performClick();
        RecyclerView list = tickets.findViewById(R.id.recyclerview);
        // Waits until the count changes, then expects exactly one ticket left unused.
        until(() -> list.getAdapter().getItemCount() != 2);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(mine.findViewById(R.id.shuQuanTv), "1"));
        ((android.view.ViewGroup) tickets.findViewById(R.id.tableLayout)).getChildAt(1).performClick();
        // Tab 1 lists used tickets; the one just used shows its use time.
        assertTrue(shows(screen, "3日阅读券"));
        assertTrue(text(item(tickets, R.id.recyclerview, 0), R.id.timeTv).startsWith("使用时间:"));
    }

    @Test
    public void noUsedTicketLeavesTheTabsToGoBack() throws Exception {
        openMine("13800001339");
        main.findViewById(R.id.bookTicketLayout).performClick();
        Activity tickets = next(main);
        View screen = tickets.getWindow().getDecorView();
        assertTrue(shows(screen, "7日阅读券"));
        android.view.ViewGroup tabs = tickets.findViewById(R.id.tableLayout);
        tabs.getChildAt(1).performClick();
        // With no used tickets, tab 1 shows 暂无数据.
        assertTrue(shows(screen, "暂无数据"));
        // The tabs stay shown, so tab 0 can be chosen again.
        assertTrue(tabs.isShown());
        tabs.getChildAt(0).performClick();
        assertTrue(shows(screen, "7日阅读券"));
    }

    @Test
    public void expiredTicketCannotBeUsed() throws Exception {
        openMine("13800001338");
        main.findViewById(R.id.bookTicketLayout).performClick();
        Activity tickets = next(main);
        View screen = tickets.getWindow().getDecorView();
        assertTrue(shows(screen, "7日阅读券"));
        // Laying out row 1 binds the rows while the tickets are still unused.
        item(tickets, R.id.recyclerview, 1);
        // the rows bound to unused tickets are bound again, now to expired ones
        server.expireTickets("13800001338");
        android.view.ViewGroup tabs = tickets.findViewById(R.id.tableLayout);
        // Switching to tab 1 and back to tab 0 loads the list again after the server change.
        tabs.getChildAt(1).performClick();
        assertTrue(shows(screen, "暂无数据"));
        tabs.getChildAt(0).performClick();
        assertTrue(shows(screen, "7日阅读券"));
        View row = item(tickets, R.id.recyclerview, 1);
        // The use button of an expired ticket is hidden but keeps its space, and the status image
        // shows instead.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.useBtn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.statusIv).getVisibility());
        // `getCreatedFromResId` checks which drawable resource the status image was made from.
        assertEquals(R.mipmap.istimeout, shadowOf(((android.widget.ImageView) row.findViewById(R.id.statusIv)).getDrawable()).getCreatedFromResId());
    }

    /** Logs in and opens 我的 on the main screen. */
    private void openMine(String mobile) throws Exception {
        login(mobile);
        // `MainActivity` is built directly with Robolectric rather than through `AppHost`.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        mine = main.getWindow().getDecorView();
        // `substring(7)` of an 11-digit number keeps its last four digits; 13800001336 gives
        // "1336".
        assertTrue(shows(mine, "书友" + mobile.substring(7)));
    }

    /**
     * Buys the first product with Alipay; the stand-in answers paid and the server's order is marked paid,
     * both the test's own calls. The result goes back to the VIP centre.
     */
    private void pay(Activity vip) throws Exception {
        item(vip, R.id.productRecyclerView, 0).performClick();
        Activity pay = next(vip);
        pay.findViewById(R.id.alipayRb).performClick();
        // The result status is set just before the submit. The `finally` block restores the other
        // status even if a wait fails, so later submits get that one again.
        PayTask.setResultStatus("9000");
        try {
            String before = server.lastOrderId();
            pay.findViewById(R.id.submitBtn).performClick();
            // The new order is marked paid on the server, which the app's check after a paid
            // answer relies on.
            server.markPaid(newOrder(before));
            // The pay screen finishes once the payment is confirmed.
            until(pay::isFinishing);
        } finally {
            PayTask.setResultStatus("6001");
        }
        assertEquals("支付成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Robolectric does not deliver an activity result by itself, so the `RESULT_OK` is handed
        // to the VIP centre here.
        shadowOf(vip).receiveResult(pay.getIntent(), Activity.RESULT_OK, null);
    }

    /** Waits, without running the main looper, for the server to make an order other than {@code before}. */
    private String newOrder(String before) throws Exception {
        // Sleeps in 20 ms steps until the last order id differs from `before` or `WAIT` ms have
        // passed. `Objects.equals` copes with a null id when no order exists yet.
        for (long end = System.currentTimeMillis() + WAIT; java.util.Objects.equals(before, server.lastOrderId())
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // On timeout the id is unchanged, and this assert fails.
        assertNotEquals(before, server.lastOrderId());
        return server.lastOrderId();
    }

    private String vipTime() {
        // Formats the saved expiry with `Kits.Date.getYmdhm1000` and appends 到期, to match the text
        // the screens show.
        return cn.droidlover.xdroidmvp.kit.Kits.Date.getYmdhm1000(SharedPref.getInstance(app()).getLong("expries_time", 0)) + "到期";
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Lays the list out at a fixed 1080 by 1920, so only rows that fit in that height have
        // view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
