/*
 * Reads a book aloud chapter by chapter for ReadingAloudActivity, using the Baidu TTS SDK through
 * MySyntherizer. init loads the saved voice, speed and speaker preferences and the chapter list,
 * and initialTts builds the synthesizer, so both must run before any playback call. Chapter text
 * comes from the EntityManager store, or is fetched over the network and saved first. It is then
 * split into 256-character clips, and the synthesizer listener speaks them one after another
 * before moving to the next chapter. Position is shared through playIndex, playChildIndex,
 * playOffset and playProgress, and an optional timer releases the synthesizer after a number of
 * seconds.
 */
package com.ralvobex.present;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.kit.NToast;
import cn.droidlover.xdroidmvp.net.XApi;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.ralvobex.activity.ReadingAloudActivity;
import com.ralvobex.baidutts.OfflineResource;
import com.ralvobex.baidutts.control.InitConfig;
import com.ralvobex.baidutts.control.MySyntherizer;
import com.ralvobex.baidutts.control.NonBlockSyntherizer;
import com.ralvobex.baidutts.listener.MainHandlerConstant;
import com.ralvobex.baidutts.listener.UiMessageListener;
import com.ralvobex.beans.ChapterContentInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.net.Api;
import com.ralvobex.net.BaseObjBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ReadingAloudPresent extends BasePresent<ReadingAloudActivity> implements MainHandlerConstant {
    /**
     * Built by setSynthesizer, and built again when the handler receives RECREATE_SYNTHESIZER.
     */
    protected MySyntherizer synthesizer;
    protected Handler mainHandler;
    /**
     * Voice letter (M, F, X or Y) that picks the offline model files in getParams and
     * changeSpeaker.
     */
    protected String offlineVoice = "M";
    /**
     * Chapters of the book loaded by init; playIndex indexes into it.
     */
    List<ChapterInfo> list;
    private int playIndex;
    /**
     * Index in textList of the clip now being spoken.
     */
    private int playChildIndex;
    /**
     * Clips of the current chapter, rebuilt by each speak(int) call.
     */
    ArrayList<String> textList = new ArrayList<>();
    /**
     * Sent as PARAM_SPEED and written to preferences only by the INIT_SUCCESS handler.
     */
    String param_speed;
    String param_speaker = "1";
    /**
     * Estimated character position in the current chapter. Chapter changes reset it to 0; speaker
     * or speed changes restart the chapter from it.
     */
    private int playProgress;
    private int playOffset;//本次朗读的文字在章节中的起点
    boolean isPlayIng;
    Disposable timeDisposable;

    protected TtsMode ttsMode = TtsMode.MIX;

    /**
     * Defaults when nothing is saved: voice "M", speed "4", speaker "1".
     */
    public void init(String id) {
        offlineVoice = SharedPref.getInstance(getV()).getString("offlinevoice", "M");
        param_speed = SharedPref.getInstance(getV()).getString("param_speed", "4");
        param_speaker = SharedPref.getInstance(getV()).getString("param_speaker", "1");
        list = EntityManager.getInstance().queryChapterListBean(id);
    }

    public void initialTts() {
        // The no-argument Handler binds to the looper of the calling thread, so initialTts must be
        // called on the main thread for these callbacks to reach the view there.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case INIT_SUCCESS: { // 初始化成功
                        NLog.d("ReadingAloudPresent", "INIT_SUCCESSINIT_SUCCESSINIT_SUCCESS");
                        getV().initSuccess();
                        SharedPref.getInstance(getV()).putString("param_speed", param_speed);
                        break;
                    }
                    case RECREATE_SYNTHESIZER: { // 重新创建合成器
                        NLog.d("ReadingAloudPresent", "INIT_SUCCESSINIT_SUCCESSINIT_SUCCESS");
                        Map<String, String> params = getParams(param_speaker, param_speed);
                        setSynthesizer(params);
                        break;
                    }
                }
            }

        };
        // 获取必要参数
        LoggerProxy.printable(true); // 日志打印在logcat中
        Map<String, String> params = getParams(param_speaker, param_speed);
        setSynthesizer(params);
    }

    private void setSynthesizer(Map<String, String> params) {
        // The SDK calls these methods off the main thread. Hopping to the main thread with
        // Observable.just keeps index updates and the next speak call on one thread with the UI
        // calls.
        UiMessageListener msgListener = new UiMessageListener(mainHandler) {
            @Override
            public void onSpeechFinish(String serialNumber) {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Example: a 600-character chapter gives clips of 256, 256 and 88. When
                        // the third clip finishes, playChildIndex becomes 3, which equals the
                        // size, so the next chapter starts.
                        playChildIndex++;
                        if (playChildIndex == textList.size()) {
                            //此时说明播放次章节结束
                            playFollowingChapter();
                        } else {
                            speak(textList.get(playChildIndex));
                        }

                    }
                });
            }

            @Override
            public void onSpeechProgressChanged(String utteranceId, int progress) {

                // Example: with playOffset 300, the second clip (index 1) and progress 40,
                // playProgress is 300 + 256 + 40 = 596.
                playProgress = playOffset + playChildIndex * 256 + progress;
                NLog.d("ReadingAloudPresent", "utteranceId = " + utteranceId);
                NLog.d("ReadingAloudPresent", "progress = " + progress);
            }
        };
        InitConfig initConfig = new InitConfig("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY", ttsMode, params, msgListener);
        // mainHandler is the handler that processes INIT_SUCCESS and RECREATE_SYNTHESIZER.
        synthesizer = new NonBlockSyntherizer(getV(), initConfig, mainHandler);
    }

    /**
     * Advances automatically once a chapter's clips are done. Past the last chapter it releases
     * the synthesizer instead of wrapping around.
     */
    private void playFollowingChapter() {
        playIndex++;
        if (playIndex < list.size()) {
            playProgress = 0;
            startReadalound(playIndex);
        } else {
            //播放全部结束
            release();

        }
    }

    /**
     * Checks for null so the timer or a finished book can call it before initialTts has run.
     */
    public void release() {
        if (synthesizer != null) {
            synthesizer.release();
        }
    }

    /**
     * Builds a fresh map on every call, with fixed volume 9 and pitch 5. Because it reads
     * offlineVoice each time, a speaker change takes effect on the next call.
     */
    protected Map<String, String> getParams(String speaker, String speed) {
        Map<String, String> params = new HashMap<>();
        // 设置发音人
        params.put(SpeechSynthesizer.PARAM_SPEAKER, speaker);
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9"); // 设置合成的音量
        params.put(SpeechSynthesizer.PARAM_SPEED, speed); // 设置合成的语速
        params.put(SpeechSynthesizer.PARAM_PITCH, "5"); // 设置合成的语调

        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);

        // 离线资源文件, 从assets目录中复制
        OfflineResource offlineResource = createOfflineResource(offlineVoice);
        // 离线模型文件路径
        params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
        params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                offlineResource.getModelFilename());
        return params;
    }

    /**
     * Returns null when constructing the resource throws IOException; the error is only logged.
     */
    protected OfflineResource createOfflineResource(String voiceType) {
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(getV(), voiceType);
        } catch (IOException e) {
            e.printStackTrace();
            NLog.e("ReadingAloudPresent", "【error】:copy files from assets failed." + e.getMessage());
        }
        return offlineResource;
    }

    /**
     * Splits the chapter text that remains after playProgress into clips. playOffset records where
     * this run starts so that progress callbacks can be mapped back to chapter positions.
     */
    public void speak(int index) {
        textList.clear();
        isPlayIng = true;
        String text = list.get(index).getContentInfo().getDurCapterContent();
        int length = text.length();
        playOffset = playProgress;
        // Example: with a 600-character chapter and playProgress 300, the remaining 300 characters
        // become clips of 256 and 44.
        if (playProgress != 0) {
            text = text.substring(playProgress, length);
        }
        length = text.length();
        // 按256字切分成多段依次朗读
        int clipSize = 256;
        for (int i = 0; i < length; i = i + clipSize) {
            String clip;
            // Only the final clip can be shorter than clipSize.
            if (i + clipSize > length) {
                clip = text.substring(i, length);
            } else {
                clip = text.substring(i, i + clipSize);
            }
            textList.add(clip);
        }

        playChildIndex = 0;
        // An empty chapter, or one with no text left past playProgress, passes straight to the
        // next chapter.
        if (textList.isEmpty()) {
            //本章没有可读的内容, 接着读下一章
            playFollowingChapter();
            return;
        }
        speak(textList.get(playChildIndex));
    }

    /**
     * Parameters are applied again before every clip, so a speed or speaker change takes effect
     * from the next clip onward.
     */
    private void speak(String text) {
        NLog.e("ReadingAloudPresent", "text = " + text);
        Map<String, String> params = getParams(param_speaker, param_speed);
        //更新合成参数
        synthesizer.setParams(params);
        int result = synthesizer.speak(text);
        checkResult(result, "batchSpeak");
    }

    /**
     * Any non-zero code is reported to the user; the method argument is not used in the message.
     */
    private void checkResult(int result, String method) {
        NLog.e("checkResult", "result = " + result);
        if (result != 0) {
            NToast.shortToast("语音播放失败");
        }
    }

    /**
     * Picking the chapter already playing keeps playProgress, so it resumes near where it stopped.
     * Current speech is stopped before the restart.
     */
    public void startPlayIndex(int index) {
        if (playIndex != index) {
            playProgress = 0;
        }
        playIndex = index;
        synthesizer.stop();
        startReadalound(index);
    }


    //开始朗读
    private void startReadalound(int chapterIndex) {
        Log.e("NewReadPresent", "获取 章节chapterIndex = " + playIndex);
        // Reads the chapter at playIndex. Every caller sets playIndex before calling this method.
        final ChapterInfo chapterInfo = list.get(playIndex);
        getV().changeChapterName(chapterInfo.getTitle());
        ChapterContentInfo chapterContentInfo = EntityManager.getInstance().queryChapterContentInfo(chapterInfo.getBid(), chapterInfo.getBook_cid());
        if (chapterContentInfo == null) {
            // Expiry is Unix seconds plus 300, and the same value is included in the signed string
            // and sent with the request.
            final long expired = Calendar.getInstance().getTimeInMillis() / 1000 + 300;
            String sign = getSign(expired + "/" + chapterInfo.getBid() + "/" + chapterInfo.getBook_cid() + ".txt");
            Api.getChapterApiService().getChapterContext(chapterInfo.getBid(), chapterInfo.getBook_cid() + ".txt", sign, expired)

                    .compose(XApi.<BaseObjBean<String>>getApiTransformer())
                    .compose(XApi.<BaseObjBean<String>>getScheduler())
                    .compose(getV().<BaseObjBean<String>>bindToLifecycle())
                    .subscribe(new Consumer<BaseObjBean<String>>() {
                        @Override
                        public void accept(BaseObjBean<String> chapterContentInfoBaseObjBean) throws Exception {
                            // Caches the fetched text in the store so the next visit to this
                            // chapter skips the network. bid and cid are read from list at
                            // playIndex as it stands when the callback runs.
                            ChapterContentInfo chapterContentInfo = new ChapterContentInfo();
                            chapterContentInfo.setDurCapterContent(chapterContentInfoBaseObjBean.getData());
                            chapterContentInfo.setBid(list.get(playIndex).getBid());
                            chapterContentInfo.setBook_cid(list.get(playIndex).getBook_cid());
                            EntityManager.getInstance().saveChapterContent(chapterContentInfo);
                            chapterInfo.setContentInfo(chapterContentInfo);
                            speak(playIndex);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure playback does not advance; the user has to pick a chapter
                            // again.
                            getV().showToast("播放失败");
                        }
                    });
        } else {
            chapterInfo.setContentInfo(chapterContentInfo);
            speak(playIndex);
        }
    }

    public int getPlayIndex() {
        return playIndex;
    }

    public void playNextChapter() {
        // Manual skips stop at either end of the list with a toast. Automatic advance at the end
        // releases instead.
        if (playIndex == list.size() - 1) {
            getV().showToast("已经是最后一章了");
        } else {
            synthesizer.stop();
            playIndex++;
            playProgress = 0;
            startReadalound(playIndex);
        }
    }

    public void playPreChapter() {
        if (playIndex == 0) {
            getV().showToast("已经是第一章了");
        } else {
            synthesizer.stop();
            playIndex--;
            playProgress = 0;
            startReadalound(playIndex);
        }
    }

    /**
     * isPlayIng only tracks pause and resume; finishing the book does not clear it.
     */
    public void pause() {
        isPlayIng = false;
        synthesizer.pause();
    }

    public void start() {
        isPlayIng = true;
        synthesizer.resume();
    }

    public boolean isPlayIng() {
        return isPlayIng;
    }

    public void changeSpeaker(String speaker) {
        // Unknown letters leave param_speaker unchanged, but offlineVoice is still set to the
        // letter.
        switch (speaker) {
            case "M":
                param_speaker = "1";
                break;
            case "F":
                param_speaker = "0";
                break;
            case "X":
                param_speaker = "3";
                break;
            case "Y":
                param_speaker = "4";
                break;
        }
        synthesizer.stop();
        offlineVoice = speaker;
        NLog.d("changeSpeaker", "offlineVoice = " + offlineVoice);
        NLog.d("changeSpeaker", "param_speaker = " + param_speaker);
        OfflineResource offlineResource = createOfflineResource(offlineVoice);
        // The new choice is stored in preferences only when loadModel returns 0. The chapter
        // restarts from playProgress either way.
        int result = synthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
        if (result == 0) {
            SharedPref.getInstance(getV()).putString("offlinevoice", speaker);
            SharedPref.getInstance(getV()).putString("param_speaker", param_speaker);
        }
        startReadalound(playIndex);
    }

    /**
     * The new speed reaches the synthesizer through getParams before the next clip.
     */
    public void changeSpeed(String speed) {
        synthesizer.stop();
        param_speed = speed;
        startReadalound(playIndex);
    }

    public ChapterInfo getPlayChapter(int index) {
        return list.get(index);
    }

    /**
     * Position of the voice in the order M, F, X, Y; any other value gives 0.
     */
    public int getOfflineVoice() {
        switch (offlineVoice) {
            case "M":
                return 0;
            case "F":
                return 1;
            case "X":
                return 2;
            case "Y":
                return 3;
            default:
                return 0;
        }
    }

    public String getParam_speed() {
        return param_speed;
    }

    /**
     * Cancels any running timer first, so a time of 0 only cancels. Otherwise interval emits 0 at
     * once and then one tick per second, so with time 60 the release happens at tick 60, about 60
     * seconds later.
     */
    public void startPlayTimer(final int time) {
        if (timeDisposable != null && !timeDisposable.isDisposed()) {
            timeDisposable.dispose();
            timeDisposable = null;
        }
        if (time != 0) {
            timeDisposable = io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            NLog.e("startPlayTimer", "aLong=" + aLong);
                            if (aLong >= time) {
                                // Disposing first stops further ticks from calling release again.
                                timeDisposable.dispose();
                                release();
                            }
                        }
                    });
        }
    }
}
