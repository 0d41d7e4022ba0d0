/*
 * Prepares process-wide services at startup. It creates a working directory and keeps the
 * application context in a static field for code that has no Context of its own. It then sets up
 * toasts, the network provider, WeChat and the ad manager, in that order.
 */
package com.ralvobex.activity;

import android.content.Context;

import cn.droidlover.xdroidmvp.base.BaseApplication;
import cn.droidlover.xdroidmvp.kit.NToast;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.net.MyNetProvider;
import com.ralvobex.utils.FileUtil;
import com.ralvobex.utils.TTAdManagerHolder;
import com.ralvobex.utils.WechatUtil;

public class FictionApplication extends BaseApplication {

    protected static FictionApplication instance;

    private static Context context;


    @Override
    public void onCreate() {
        super.onCreate();

        createDirs();

        context = getApplicationContext();
        instance = this;

        // Toast初始化
        NToast.init(this);

        //net provider
        XApi.registerProvider(new MyNetProvider());

        WechatUtil.getInstance().init(this);

        TTAdManagerHolder.init(this);


    }


    /**
     * Returns null until onCreate has run.
     */
    public static Context getContextObject() {
        return context;
    }

    // 创建应用需要使用的文件夹
    public void createDirs(){
        FileUtil.createTaskPicDir("canche");
    }


}
