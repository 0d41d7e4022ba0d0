// Stand-in for the Baidu cloud media player SDK: plays no sound; opens the source to prepare it, then runs a clock over a fixed duration.
package com.baidu.cloud.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.cloud.media.player.logger.PlayerLog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class BDCloudMediaPlayer implements IMediaPlayer {
    private static final String TAG = "BDCloudMediaPlayer";
    // 流里读不到时长，每个音源都按一小时算
    public static final long DURATION_MS = 60 * 60 * 1000L;

    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, COMPLETED = 5, STOPPED = 6, ERROR = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private int state = IDLE;
    private int generation;
    private long position;
    private long startedAt;
    private int timeoutMs = 10 * 1000;
    private int probeMs = 10 * 1000;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            state = COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(BDCloudMediaPlayer.this);
            }
        }
    };

    public BDCloudMediaPlayer(Context context) {
    }

    public void setLogEnabled(boolean enabled) {
        PlayerLog.setAllEnabled(enabled);
    }

    public void setMaxProbeTime(int ms) {
        probeMs = ms;
    }

    public void setTimeoutInUs(int us) {
        timeoutMs = us / 1000;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        reset();
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        final int gen = ++generation;
        final String source = path;
        state = PREPARING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Preparing only checks that the source opens, meaning a local file exists or an
                // HTTP(S) request answers with a 2xx code; unlike a real player, this stub reads
                // and decodes no stream.
                final boolean ok = canOpen(source);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen == generation && state == PREPARING) {
                            onOpened(ok);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private boolean canOpen(String source) {
        if (source == null || source.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new File(scheme == null ? source : uri.getPath()).isFile();
        }
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(probeMs);
            int code = conn.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            PlayerLog.error(TAG, "open " + source + ": " + e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void onOpened(boolean ok) {
        if (!ok) {
            state = ERROR;
            if (onErrorListener != null) {
                // Every failure to open reports MEDIA_ERROR_IO with extra 0, whatever the cause.
                onErrorListener.onError(this, MEDIA_ERROR_IO, 0);
            }
            return;
        }
        state = PREPARED;
        position = Math.min(position, DURATION_MS);
        if (onBufferingUpdateListener != null) {
            // Buffering is reported once, as 100 percent at prepare, and no later updates follow
            // because nothing is streamed.
            onBufferingUpdateListener.onBufferingUpdate(this, 100);
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    @Override
    public void start() {
        if (state != PREPARED && state != PAUSED && state != COMPLETED) {
            return;
        }
        if (state == COMPLETED) {
            position = 0;
        }
        state = STARTED;
        runClock();
    }

    private void runClock() {
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(completion);
        handler.postDelayed(completion, DURATION_MS - position);
    }

    @Override
    public void pause() {
        if (state == STARTED) {
            position = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(completion);
        generation++;
        position = 0;
        state = STOPPED;
    }

    @Override
    public void reset() {
        stop();
        path = null;
        state = IDLE;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onBufferingUpdateListener = null;
    }

    @Override
    public void seekTo(long msec) {
        if (state == IDLE || state == STOPPED || state == ERROR) {
            return;
        }
        position = Math.max(0, Math.min(msec, DURATION_MS));
        if (state == STARTED) {
            runClock();
        } else if (state == COMPLETED) {
            state = PAUSED;
        }
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public long getCurrentPosition() {
        if (state == STARTED) {
            return Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - startedAt);
        }
        return position;
    }

    @Override
    public long getDuration() {
        return state >= PREPARED && state <= COMPLETED ? DURATION_MS : 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        // This stub stores the info listener but never calls it, whereas a real player reports
        // playback events through it.
        onInfoListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }
}
