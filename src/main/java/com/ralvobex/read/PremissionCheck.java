/*
 * Checks whether a single runtime permission is granted, and opens this app's system details page
 * where the user can grant permissions by hand.
 */
package com.ralvobex.read;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class PremissionCheck {

    public static Boolean checkPremission(Context context, String permission) {
        // Gives true only for PERMISSION_GRANTED; the boxed Boolean it returns is never null here.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开应用的系统设置页，手动开启权限
     */
    public static void requestPermissionSetting(Context from) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", from.getPackageName(), null));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because
        // the platform otherwise throws.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
