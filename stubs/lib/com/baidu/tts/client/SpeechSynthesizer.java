// Stand-in for Baidu's TTS SDK: no audio; each utterance is "spoken" on the main thread at a pace set by the speed param, reporting start, progress and finish.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    public static final int ERROR_NOT_INIT = -1;
    private static final long TICK_MS = 100;
    private static final String TAG = "SpeechSynthesizer";

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final LinkedList<String[]> queue = new LinkedList<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private boolean inited;
    private boolean paused;
    private String[] current;
    private int progress;
    private int nextId;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public synchronized void setContext(Context context) {
        this.context = context;
    }

    public synchronized void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /**
     * The app id is ignored and 0 is returned, whereas the Baidu SDK keeps it to authenticate
     * online synthesis.
     */
    public int setAppId(String appId) {
        return 0;
    }

    /**
     * Both keys are ignored here, while the Baidu SDK uses them for authentication.
     */
    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public synchronized int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public synchronized int initTts(TtsMode mode) {
        if (context == null || listener == null) {
            return ERROR_NOT_INIT;
        }
        inited = true;
        log("initTts " + mode);
        return 0;
    }

    /**
     * Only the two paths are recorded and no file is read or checked, unlike the Baidu SDK, which
     * loads these offline model files.
     */
    public synchronized int loadModel(String modelFile, String textFile) {
        if (!inited) {
            return ERROR_NOT_INIT;
        }
        params.put(PARAM_TTS_SPEECH_MODEL_FILE, modelFile);
        params.put(PARAM_TTS_TEXT_MODEL_FILE, textFile);
        return 0;
    }

    public int speak(String text) {
        return speak(text, null);
    }

    public synchronized int speak(String text, String utteranceId) {
        if (!inited) {
            return ERROR_NOT_INIT;
        }
        if (utteranceId == null) {
            utteranceId = String.valueOf(nextId++);
        }
        queue.add(new String[]{utteranceId, text == null ? "" : text});
        if (current == null && !paused) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
        return 0;
    }

    public synchronized int pause() {
        paused = true;
        handler.removeCallbacks(tick);
        return 0;
    }

    public synchronized int resume() {
        if (paused) {
            paused = false;
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
        return 0;
    }

    // 丢掉正在读和排队的文本，不回调完成
    public synchronized int stop() {
        handler.removeCallbacks(tick);
        queue.clear();
        current = null;
        paused = false;
        return 0;
    }

    public synchronized int release() {
        stop();
        inited = false;
        listener = null;
        context = null;
        instance = null;
        return 0;
    }

    private synchronized void step() {
        SpeechSynthesizerListener l = listener;
        if (l == null || paused) {
            return;
        }
        if (current == null) {
            current = queue.poll();
            if (current == null) {
                return;
            }
            progress = 0;
            log("speak " + current[0]);
            l.onSynthesizeStart(current[0]);
            // All synthesis callbacks fire at once with an empty audio array, whereas the SDK
            // delivers real audio in chunks.
            l.onSynthesizeDataArrived(current[0], new byte[0], current[1].length());
            l.onSynthesizeFinish(current[0]);
            l.onSpeechStart(current[0]);
        } else {
            progress = Math.min(current[1].length(), progress + charsPerTick());
            l.onSpeechProgressChanged(current[0], progress);
        }
        if (current != null && progress >= current[1].length()) {
            String id = current[0];
            current = null;
            l.onSpeechFinish(id);
        }
        handler.removeCallbacks(tick);
        if (current != null || !queue.isEmpty()) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    // 语速 0-15，默认 5：每 100ms 读 (语速+1) 个字
    private int charsPerTick() {
        try {
            return Math.max(1, Integer.parseInt(params.get(PARAM_SPEED)) + 1);
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private void log(String msg) {
        if (LoggerProxy.isPrintable()) {
            Log.d(TAG, msg);
        }
    }
}
