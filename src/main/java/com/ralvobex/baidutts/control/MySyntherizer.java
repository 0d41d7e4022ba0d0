/*
 * Wraps the shared engine from SpeechSynthesizer.getInstance(); speak, pause, resume, stop and
 * loadModel forward straight to it and return its codes. init must succeed first: it hands the
 * engine context, listener, app id, keys and parameters from an InitConfig, starts it, then marks
 * the object initialized and posts INIT_SUCCESS to the main Handler.
 */
package com.ralvobex.baidutts.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.droidlover.xdroidmvp.kit.NLog;

import com.baidu.tts.client.SpeechSynthesizer;
import com.ralvobex.baidutts.listener.MainHandlerConstant;

import java.util.Map;

/**
 * 对百度语音合成 SpeechSynthesizer 的封装
 */
public class MySyntherizer implements MainHandlerConstant {

    protected SpeechSynthesizer mSpeechSynthesizer;
    protected Context context;
    protected Handler mainHandler;
    /**
     * volatile because init and release may run on a worker thread, as in NonBlockSyntherizer,
     * while other threads read the flag.
     */
    protected volatile boolean isInitied;

    protected MySyntherizer(Context context, Handler mainHandler) {
        this.context = context;
        this.mainHandler = mainHandler;
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
    }

    protected boolean init(InitConfig config) {
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
        mSpeechSynthesizer.setAppId(config.getAppId());
        mSpeechSynthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
        setParams(config.getParams());
        // Parameters go in before initTts so the engine starts with them; 0 means success, any
        // other code is logged and returned as false with isInitied left unset.
        int result = mSpeechSynthesizer.initTts(config.getTtsMode());
        if (result != 0) {
            NLog.e("MySyntherizer", "initTts 失败, result = " + result);
            return false;
        }
        isInitied = true;
        sendToUiThread(INIT_SUCCESS);
        return true;
    }

    public int speak(String text) {
        return mSpeechSynthesizer.speak(text);
    }

    public void setParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            mSpeechSynthesizer.setParam(e.getKey(), e.getValue());
        }
    }

    public int pause() {
        return mSpeechSynthesizer.pause();
    }

    public int resume() {
        return mSpeechSynthesizer.resume();
    }

    public int stop() {
        return mSpeechSynthesizer.stop();
    }

    /**
     * 切换离线发音人
     */
    public int loadModel(String modelFile, String textFile) {
        return mSpeechSynthesizer.loadModel(modelFile, textFile);
    }

    public void release() {
        if (!isInitied) {
            return;
        }
        // Cleared before releasing, so a repeated call returns early instead of releasing the
        // engine twice.
        isInitied = false;
        mSpeechSynthesizer.release();
    }

    protected void sendToUiThread(int what) {
        if (mainHandler != null) {
            // With no Handler the notice is dropped; Message.obtain takes a pooled Message already
            // targeted at mainHandler.
            mainHandler.sendMessage(Message.obtain(mainHandler, what));
        }
    }
}
