/*
 * Moves engine start-up and shutdown onto one HandlerThread: the constructor starts the thread and
 * posts init, and release posts the base release followed by quitting the thread. Both go through
 * the same Looper queue, so a release posted after construction runs after init has finished;
 * speak and the other calls still run on the calling thread.
 */
package com.ralvobex.baidutts.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * 在子线程中初始化和释放合成引擎, 不阻塞主线程
 */
public class NonBlockSyntherizer extends MySyntherizer {

    private HandlerThread hThread;
    private Handler tHandler;

    public NonBlockSyntherizer(Context context, final InitConfig initConfig, Handler mainHandler) {
        super(context, mainHandler);
        hThread = new HandlerThread("NonBlockSyntherizer-thread");
        hThread.start();
        tHandler = new Handler(hThread.getLooper());
        tHandler.post(new Runnable() {
            @Override
            public void run() {
                NonBlockSyntherizer.super.init(initConfig);
            }
        });
    }

    @Override
    public void release() {
        tHandler.post(new Runnable() {
            @Override
            public void run() {
                // NonBlockSyntherizer.super reaches MySyntherizer's release; calling release here
                // would only post again.
                NonBlockSyntherizer.super.release();
                hThread.quit();
            }
        });
    }
}
