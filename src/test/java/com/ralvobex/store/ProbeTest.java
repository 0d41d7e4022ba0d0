package com.ralvobex.store;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.host.AppHost;
import cn.droidlover.xdroidmvp.base.XFragmentAdapter;

import org.junit.Test;

public class ProbeTest extends AppCase {
    @Test
    public void probe() throws Exception {
        Activity main = AppHost.launch("com.ralvobex.activity.MainActivity");
        main.findViewById(R.id.rb_home).performClick();
        AppHost.settle(500);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            AppHost.settle(1500);
            Fragment f = ((XFragmentAdapter) pager.getAdapter()).getItem(i);
            View v = f.getView();
            System.out.println("PAGE " + i + " " + (v == null ? null : AppHost.texts(v)));
        }
    }
}
