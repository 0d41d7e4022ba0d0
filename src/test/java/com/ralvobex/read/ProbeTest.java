package com.ralvobex.read;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.activity.BookDetailActivity;
import com.ralvobex.host.AppHost;

import org.junit.Test;

public class ProbeTest extends AppCase {

    @Test
    public void probe() throws Exception {
        login("13900000001");
        Intent intent = new Intent(app(), BookDetailActivity.class).putExtra("bookinfoid", "101");
        Activity detail = AppHost.start(intent);
        View screen = detail.getWindow().getDecorView();
        shows(screen, "青石剑录");
        AppHost.settle(500);
        System.out.println("TEXTS " + AppHost.texts(screen));
        detail.findViewById(R.id.addBoolshelfTv).performClick();
        AppHost.settle(1000);
        System.out.println("TEXTS2 " + AppHost.texts(screen) + " toast " + lastToast());
        detail.findViewById(R.id.startReadTv).performClick();
        Activity read = next(detail);
        View rs = read.getWindow().getDecorView();
        AppHost.settle(2000);
        System.out.println("READ " + AppHost.texts(rs));
    }
}
