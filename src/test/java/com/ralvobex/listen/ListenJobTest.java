package com.ralvobex.listen;

import android.app.Activity;
import android.widget.TextView;

import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.host.AppHost;
import com.ralvobex.read.NewReadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ListenJobTest extends AppCase {

    @Test
    public void readAloud() throws Exception {
        BookInfo book = new BookInfo();
        book.setBid("101");
        book.setBook_name("青石剑录");
        Activity reader = AppHost.start(NewReadActivity.class.getName().isEmpty() ? null : intentOf(book));
        for (int i = 0; i < 60 && EntityManager.getInstance().queryChapterListBean("101").isEmpty(); i++) {
            AppHost.settle(50);
        }
        AppHost.settle(300);
        reader.findViewById(R.id.listenIv).performClick();
        Activity aloud = next(reader);
        TextView name = (TextView) aloud.findViewById(R.id.shapterNameTv);
        System.out.println("chapter: " + name.getText());
        for (int i = 0; i < 40; i++) {
            AppHost.settle(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            System.out.println(i + " chapter: " + name.getText() + " toast " + lastToast());
        }
    }

    private android.content.Intent intentOf(BookInfo book) {
        android.content.Intent intent = new android.content.Intent(app(), NewReadActivity.class);
        intent.putExtra("bookinfo", book);
        return intent;
    }
}
