/*
 * Launches MainActivity by name through AppHost, switches to the home tab and waits until the
 * screen shows two block texts supplied by the server replacement.
 */
package com.ralvobex;

import android.app.Activity;
import android.view.View;

import com.ralvobex.host.AppHost;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartJobTest extends AppCase {

    @Test
    public void splashReachesMainAndBookstoreShowsServerBlocks() throws Exception {
        Activity main = AppHost.launch("com.ralvobex.activity.MainActivity");
        main.findViewById(R.id.rb_home).performClick();
        View screen = main.getWindow().getDecorView();
        assertTrue(shows(screen, "主编力荐"));
        assertTrue(shows(screen, "晚风与你"));
    }
}
