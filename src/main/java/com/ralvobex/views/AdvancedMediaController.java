/*
 * A playback control bar whose seek bar and time labels cover only the current chapter's slice of
 * the media, from its start time to its end time, not the whole file. Player state comes from the
 * MyMediaPlayerControl singleton. changeState enables or disables the bar and starts or stops a
 * 500 ms polling loop, and each tick of that loop recomputes the chapter's length and relative
 * position in updatePosition. A user seek is shifted back by the chapter start, and button clicks
 * are forwarded to an optional ControllerListener.
 */
package com.ralvobex.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvobex.R;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.utils.MyMediaPlayerControl;

import java.util.Locale;

/**
 * 听书播放控制栏: 播放/暂停、上一章/下一章、进度条、目录、加入书架
 * 进度按当前章节(starttime~endtime)显示
 */
public class AdvancedMediaController extends LinearLayout implements View.OnClickListener {

    private TextView currentTimeTv;
    private TextView totalTimeTv;
    private SeekBar seekBar;
    private ImageView playIv;
    private ImageView preIv;
    private ImageView nextIv;
    private ControllerListener controllerListener;
    /**
     * True while the thumb is held, so polling does not overwrite the spot the user is dragging
     * to.
     */
    private boolean isDragging;
    /**
     * Keeps startPositionTimer from posting the runnable a second time, which would run two loops
     * and double the refresh rate.
     */
    private boolean timerRunning;

    /**
     * Reposts itself every 500 ms on this view's handler until stopPositionTimer removes it.
     */
    private final Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosition();
            postDelayed(this, 500);
        }
    };

    public AdvancedMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_media_controller, this, true);
        currentTimeTv = findViewById(R.id.currentTimeTv);
        totalTimeTv = findViewById(R.id.totalTimeTv);
        seekBar = findViewById(R.id.mediaSeekBar);
        playIv = findViewById(R.id.mediaPlayIv);
        preIv = findViewById(R.id.mediaPreIv);
        nextIv = findViewById(R.id.mediaNextIv);
        playIv.setOnClickListener(this);
        preIv.setOnClickListener(this);
        nextIv.setOnClickListener(this);
        findViewById(R.id.mediaMenuTv).setOnClickListener(this);
        findViewById(R.id.addBoolshelfTv).setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // While dragging, only the time label follows the thumb; the player is sought
                    // once, when the thumb is released.
                    currentTimeTv.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDragging = false;
                // Progress is relative to the chapter, so the chapter start is added back: with a
                // start of 120000 ms and progress of 30000 the player seeks to 150000 ms.
                MyMediaPlayerControl.getPlayerControl().seekTo(chapterStart() + seekBar.getProgress());
            }
        });
        // The bar starts disabled and is enabled only when changeState sees a prepared, playing or
        // paused state.
        enableControllerBar(false);
    }

    public void setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    public void enableControllerBar(boolean enable) {
        seekBar.setEnabled(enable);
        playIv.setEnabled(enable);
        // Enabling and disabling also refresh the play/pause icon from the player's current state.
        changePlayIcon();
    }

    public void startPositionTimer() {
        if (!timerRunning) {
            timerRunning = true;
            post(positionRunnable);
        }
    }

    private void stopPositionTimer() {
        timerRunning = false;
        removeCallbacks(positionRunnable);
    }

    /**
     * 播放器状态改变时刷新控制栏
     */
    public void changeState() {
        switch (MyMediaPlayerControl.getPlayerControl().getPlayerState()) {
            case STATE_PREPARING:
                stopPositionTimer();
                enableControllerBar(false);
                // Preparing resets the display to zero so the previous chapter's position does not
                // linger until the next tick.
                seekBar.setProgress(0);
                currentTimeTv.setText(formatTime(0));
                break;
            // These three states share one branch; startPositionTimer ignores repeat calls, so
            // calling changeState again while playing keeps a single loop.
            case STATE_PREPARED:
            case STATE_PLAYING:
            case STATE_PAUSED:
                enableControllerBar(true);
                startPositionTimer();
                break;
            // Every other state stops polling and disables the bar.
            default:
                stopPositionTimer();
                enableControllerBar(false);
                break;
        }
    }

    private void changePlayIcon() {
        playIv.setImageResource(MyMediaPlayerControl.getPlayerControl().isPlaying()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updatePosition() {
        MyMediaPlayerControl control = MyMediaPlayerControl.getPlayerControl();
        int start = chapterStart();
        // Chapter times are strings in seconds; with no current chapter, or an empty or
        // non-numeric end time, the end comes out as 0.
        int end = parseMs(control.getCurrentChapter() == null ? null : control.getCurrentChapter().getEndtime());
        // An end that is not after the start falls back to the whole media duration: a start of 60
        // s with no end and a 300 s duration gives a length of 240000 ms.
        if (end <= start) {
            end = control.getDuration();
        }
        int length = Math.max(end - start, 0);
        // Position is clamped into 0..length, so playback before the chapter start shows 0 and
        // playback past its end shows the full length.
        int position = Math.min(Math.max(control.getCurrentPosition() - start, 0), length);
        // Max is set on every tick because the chapter, and so its length, can change during
        // playback.
        seekBar.setMax(length);
        totalTimeTv.setText(formatTime(length));
        if (!isDragging) {
            seekBar.setProgress(position);
            currentTimeTv.setText(formatTime(position));
        }
        changePlayIcon();
    }

    private int chapterStart() {
        ChapterInfo chapterInfo = MyMediaPlayerControl.getPlayerControl().getCurrentChapter();
        return chapterInfo == null ? 0 : parseMs(chapterInfo.getStarttime());
    }

    /**
     * Converts a seconds string to milliseconds, truncating: "12.3456" gives 12345. Null, empty or
     * unparsable input gives 0, and the double-to-int cast saturates at Integer.MAX_VALUE for very
     * large values.
     */
    private static int parseMs(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return 0;
        }
        try {
            return (int) (Double.parseDouble(seconds) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Minutes are not folded into hours: 3725000 ms is 3725 s and prints "62:05".
     */
    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored.
        if (controllerListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.mediaPlayIv) {
            // Passes whether the player was playing before the click, so the listener can decide
            // between pausing and playing.
            controllerListener.clickPlay(MyMediaPlayerControl.getPlayerControl().isPlaying());
        } else if (id == R.id.mediaPreIv) {
            controllerListener.clickPre();
        } else if (id == R.id.mediaNextIv) {
            controllerListener.clickNext();
        } else if (id == R.id.mediaMenuTv) {
            controllerListener.clickMenu();
        } else if (id == R.id.addBoolshelfTv) {
            controllerListener.clickAddSelf();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the runnable no longer fires for a view that has left the window.
        stopPositionTimer();
        super.onDetachedFromWindow();
    }

    public interface ControllerListener {
        void clickPlay(boolean isRunning);

        void clickNext();

        void clickPre();

        void clickMenu();

        void clickAddSelf();
    }
}
