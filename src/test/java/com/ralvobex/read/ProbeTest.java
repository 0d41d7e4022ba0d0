package com.ralvobex.read;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.host.AppHost;

import org.junit.Test;

public class ProbeTest extends AppCase {

    void dump(Activity read, String tag) {
        TextView c = read.findViewById(R.id.tv_content);
        TextView p = read.findViewById(R.id.tv_page);
        TextView t = read.findViewById(R.id.tv_title);
        System.out.println(tag + " title=" + t.getText() + " page=" + p.getText() + " h=" + c.getHeight() + " w=" + c.getWidth()
                + " lineH=" + c.getLineHeight() + " layoutLines=" + (c.getLayout() == null ? -1 : c.getLayout().getLineCount())
                + " text=" + c.getText().toString().replace("\n", "|") + " toast=" + lastToast());
    }

    @Test
    public void probe() throws Exception {
        BookInfo book = new BookInfo();
        book.setBid("101");
        book.setBook_name("青石剑录");
        Intent intent = new Intent(app(), NewReadActivity.class).putExtra("bookinfo", book);
        Activity read = AppHost.start(intent);
        AppHost.settle(2000);
        dump(read, "A");
        for (int i = 0; i < 8; i++) {
            read.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            AppHost.settle(500);
            dump(read, "N" + i);
        }
        for (int i = 0; i < 3; i++) {
            read.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            AppHost.settle(500);
            dump(read, "P" + i);
        }
    }
}
