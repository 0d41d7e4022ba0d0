/*
 * Static helpers grouped in nested classes: reading the package version, converting dp to pixels,
 * formatting a date from seconds, creating folders, checking a list for emptiness, and checking
 * strings. None of them keeps state apart from one precompiled pattern.
 */
package cn.droidlover.xdroidmvp.kit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * cn.droidlover.xdroidmvp.kit.Kits
 */
public class Kits {

    public static class Package {

        private static PackageInfo getInfo(Context context) {
            try {
                // Flags 0 asks only for basic package info. A missing package gives null, which
                // both callers turn into a default value.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        public static int getVersionCode(Context context) {
            PackageInfo info = getInfo(context);
            // Returns -1 when the package info cannot be read.
            return info == null ? -1 : info.versionCode;
        }

        public static String getVersionName(Context context) {
            PackageInfo info = getInfo(context);
            return info == null ? "" : info.versionName;
        }
    }

    public static class Dimens {

        public static int dp2px(float dp) {
            // Uses the system display metrics, so no Context is needed. Adding 0.5 before
            // truncating rounds to the nearest pixel: at density 1.5, 3dp gives 4.5 + 0.5, which
            // becomes 5 px.
            return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }
    }

    public static class Date {

        /**
         * @param seconds 秒
         * @return yyyy-MM-dd HH:mm
         */
        public static String getYmdhm1000(long seconds) {
            // The input is in seconds and is multiplied by 1000 to get the milliseconds Date
            // expects. A new formatter is made on each call instead of sharing one
            // SimpleDateFormat. The text is in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date(seconds * 1000));
        }
    }

    public static class File {

        public static boolean makeFolders(String path) {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            java.io.File folder = new java.io.File(path);
            // True if something already exists at the path or the folder and any missing parents
            // were created. False for an empty path or when mkdirs fails.
            return folder.exists() || folder.mkdirs();
        }
    }

    public static class Empty {

        public static boolean check(List list) {
            // Treats null the same as an empty list.
            return list == null || list.isEmpty();
        }
    }

    public static class Judge {

        /**
         * Matches exactly 11 digits that start with 1.
         */
        private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

        public static boolean empty(String s) {
            // Also true for strings made only of whitespace, such as "  ".
            return TextUtils.isEmpty(s) || s.trim().length() == 0;
        }

        public static boolean isPhone(String s) {
            return s != null && PHONE.matcher(s).matches();
        }
    }
}
