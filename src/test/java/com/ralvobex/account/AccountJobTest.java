package com.ralvobex.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.LoginActivity;
import com.ralvobex.activity.MainActivity;
import com.ralvobex.fragments.MineFragment;
import com.ralvobex.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobTest extends AppCase {

    private MainActivity mine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        AppHost.settle(100);
        return main;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsLoginFromMine() throws Exception {
        MainActivity main = mine();
        View screen = main.getWindow().getDecorView();
        System.out.println("OUT " + AppHost.texts(screen));
        main.findViewById(R.id.toLogin).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = (LoginActivity) AppHost.start(asked.intent);
        type(login, R.id.phoneEt, "1380013");
        login.findViewById(R.id.getCodeBtn).performClick();
        assertEquals("请输入正确的手机号码", lastToast());
        type(login, R.id.phoneEt, "13800138000");
        login.findViewById(R.id.getCodeBtn).performClick();
        TextView codeBtn = login.findViewById(R.id.getCodeBtn);
        assertTrue(shows(codeBtn, "60"));
        assertEquals("发送成功", lastToast());
        assertFalse(codeBtn.isClickable());
        for (int i = 0; i < 8; i++) { long t=System.currentTimeMillis(); AppHost.settle(500); System.out.println("CD " + codeBtn.getText() + " " + (System.currentTimeMillis()-t) + " " + android.os.SystemClock.uptimeMillis()); }
        assertTrue(shows(codeBtn, "59"));
        login.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入验证码", lastToast());
        type(login, R.id.codeEt, "000000".equals(server.lastSmsCode("13800138000")) ? "111111" : "000000");
        login.findViewById(R.id.submitBtn).performClick();
        for (int i = 0; i < 60 && !"验证码错误或已过期".equals(lastToast()); i++) AppHost.settle(50);
        assertEquals("验证码错误或已过期", lastToast());
        System.out.println("LOGIN " + AppHost.texts(login.getWindow().getDecorView()));
        type(login, R.id.codeEt, server.lastSmsCode("13800138000"));
        login.findViewById(R.id.submitBtn).performClick();
        for (int i = 0; i < 60 && !login.isFinishing(); i++) AppHost.settle(50);
        assertTrue(login.isFinishing());
        assertFalse(SharedPref.getInstance(app()).getString("token", "").isEmpty());
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppHost.settle(500);
        System.out.println("IN " + AppHost.texts(screen));
    }
}
