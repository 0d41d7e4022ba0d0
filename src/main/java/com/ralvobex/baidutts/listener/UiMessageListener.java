/*
 * Receives the speech engine's synthesis and playback callbacks and does nothing in each except
 * onError, which logs the utterance id and error; subclasses override the callbacks they need.
 */
package com.ralvobex.baidutts.listener;

import android.os.Handler;

import cn.droidlover.xdroidmvp.kit.NLog;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * 合成、播放回调, 子类按需覆盖
 */
public class UiMessageListener implements SpeechSynthesizerListener {

    /**
     * Unused in this class; protected so subclasses can reach it.
     */
    protected Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
    }

    @Override
    public void onSpeechStart(String utteranceId) {
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        // String concatenation prints null for a missing utterance id or error instead of
        // throwing.
        NLog.e("UiMessageListener", "onError " + utteranceId + " " + speechError);
    }
}
