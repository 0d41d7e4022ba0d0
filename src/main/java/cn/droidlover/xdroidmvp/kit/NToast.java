/*
 * Static toast helper. init stores the application context, and shortToast shows a short toast,
 * doing nothing until init has been called.
 */
package cn.droidlover.xdroidmvp.kit;

import android.content.Context;
import android.widget.Toast;

/**
 * cn.droidlover.xdroidmvp.kit.NToast
 */
public class NToast {

    private static Context context;

    public static void init(Context context) {
        NToast.context = context.getApplicationContext();
    }

    public static void shortToast(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
