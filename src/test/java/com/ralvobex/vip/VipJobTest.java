package com.ralvobex.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.MainActivity;
import com.ralvobex.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VipJobTest extends AppCase {

    @Test
    public void buyVip() throws Exception {
        login("13800000013");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        AppHost.settle(500);
        System.out.println("mine: " + AppHost.texts(main.getWindow().getDecorView()));
        main.findViewById(R.id.vipLayout).performClick();
        Activity vip = next(main);
        View screen = vip.getWindow().getDecorView();
        assertTrue(shows(screen, "VIP会员1个月"));
        AppHost.settle(300);
        System.out.println("vip: " + AppHost.texts(screen));
        RecyclerView products = (RecyclerView) vip.findViewById(R.id.productRecyclerView);
        products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 1080, 1920);
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity pay = next(vip);
        System.out.println("pay: " + AppHost.texts(pay.getWindow().getDecorView()));
        pay.findViewById(R.id.alipayRb).performClick();
        pay.findViewById(R.id.submitBtn).performClick();
        AppHost.settle(1000);
        System.out.println("toast " + lastToast() + " order " + server.lastOrderId());
    }
}
