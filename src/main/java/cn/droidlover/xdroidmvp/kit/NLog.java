/*
 * Thin wrappers over android.util.Log that log a null message as the text "null"; only d applies
 * String.format, and only when arguments are passed.
 */
package cn.droidlover.xdroidmvp.kit;

import android.util.Log;

/**
 * cn.droidlover.xdroidmvp.kit.NLog
 */
public class NLog {

    public static void d(String tag, String msg, Object... args) {
        // Without arguments the message is logged as is, so "50%" stays literal; with arguments,
        // d(tag, "%d items", 3) logs "3 items".
        Log.d(tag, args.length > 0 ? String.format(String.valueOf(msg), args) : String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
