/*
 * Keeps the application Context in a static field set in onCreate, so getContext returns null
 * until the Application object has been created.
 */
package cn.droidlover.xdroidmvp.base;

import android.app.Application;
import android.content.Context;

/**
 * cn.droidlover.xdroidmvp.base.BaseApplication
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
