/*
 * Writes Android log output at a given level only while that level's static flag is true. Callers
 * log through these static methods and can change the flags at any time, directly or through
 * setAllEnabled.
 */
package com.baidu.cloud.media.player.logger;

import android.util.Log;

import java.util.Locale;

public class PlayerLog {

    /**
     * Error and warn start on, and info, debug and verbose start off.
     */
    public static boolean errorEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean infoEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean verboseEnabled = false;

    /**
     * Both branches keep error and warn on. Passing false turns off only info, debug and verbose,
     * which restores the starting values rather than silencing all output.
     */
    public static void setAllEnabled(boolean isEnabled) {
        if (isEnabled){
            errorEnabled = true;
            warnEnabled = true;
            infoEnabled = true;
            debugEnabled = true;
            verboseEnabled = true;
        }else{
            errorEnabled = true;
            warnEnabled = true;
            infoEnabled = false;
            debugEnabled = false;
            verboseEnabled = false;
        }
    }

    public static void error(String TAG, String msg) {
        if (errorEnabled) {
            Log.e(TAG, msg);
        }
    }

    public static void warn(String TAG, String msg) {
        if (warnEnabled) {
            Log.w(TAG, msg);
        }
    }

    public static void info(String TAG, String msg) {
        if (infoEnabled){
            Log.i(TAG, msg);
        }
    }

    public static void infoFormat(String TAG, String format, Object...args){
        if (infoEnabled){
            // Locale.US makes numbers format the same on every device, so infoFormat(T, "%.1f",
            // 2.5) logs "2.5". The string is built only when info is enabled.
            Log.i(TAG, String.format(Locale.US, format, args));
        }
    }

    public static void debug(String TAG, String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }
}
