/*
 * Process-wide wrapper over one private preferences file, created lazily by getInstance and shared
 * by all callers. Each put writes through apply, so reads see the new value at once while the disk
 * write happens in the background.
 */
package cn.droidlover.xdroidmvp.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * cn.droidlover.xdroidmvp.cache.SharedPref
 */
public class SharedPref {

    private static final String NAME = "xdroid_sp";

    private static SharedPref instance;
    private final SharedPreferences sp;

    private SharedPref(Context context) {
        // Uses the application context, so the single instance does not hold on to whichever
        // Activity asked for it first.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context from the first call builds the instance, and contexts passed on later calls are
     * ignored.
     */
    public static SharedPref getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPref.class) {
                if (instance == null) {
                    instance = new SharedPref(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }
}
