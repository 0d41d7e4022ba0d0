/*
 * Plays a list of audio chapters through one BDCloudMediaPlayer at a time, behind a single shared
 * instance. Each startPlay releases the old player, builds a new one for the current chapter's URL
 * and prepares it asynchronously. onPrepared then seeks to the pending position and starts if a
 * start is still wanted. The controller's own PlayerState, changed only through setState, decides
 * which calls reach the player and is reported to an optional listener; the player's callbacks
 * arrive here and are passed on to optional outside listeners. Log, probe-time and timeout
 * settings are remembered and given to each new player.
 */
package com.ralvobex.utils;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.NLog;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;
import com.ralvobex.activity.FictionApplication;
import com.ralvobex.beans.ChapterInfo;

import java.io.IOException;
import java.util.List;

/**
 * 听书播放控制(单例, 只播音频), 封装百度云播放器并维护章节列表
 * 章节可以是同一音频文件的片段(starttime~endtime, 单位秒)
 */
public class MyMediaPlayerControl implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener {

    public enum PlayerState {
        /**
         * isInPlaybackState counts PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED as the states
         * in which the player may be used directly.
         */
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState nowState);
    }

    private static MyMediaPlayerControl playerControl;

    /**
     * Null before the first startPlay and after releasePlayer.
     */
    private BDCloudMediaPlayer mMediaPlayer;
    private PlayerState mCurrentState = PlayerState.STATE_IDLE;
    /**
     * Tells onPrepared whether to start playback. startPlay and start set it; pause and
     * releasePlayer clear it.
     */
    private boolean startWhenPrepared;
    /**
     * Milliseconds to seek to once prepared, where 0 means no seek; onPrepared resets it.
     */
    private int seekWhenPrepared;

    private List<ChapterInfo> chapterInfoList;
    /**
     * Not checked on assignment. An index outside the list makes getChapter return null, so
     * startPlay plays nothing.
     */
    private int currentIndex;

    private boolean logEnabled;
    /**
     * -1 marks these as unset; startPlay applies only positive values.
     */
    private int maxProbeTime = -1;
    private int timeoutInUs = -1;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnPlayerStateListener mOnPlayerStateListener;

    public static MyMediaPlayerControl getPlayerControl() {
        if (playerControl == null) {
            playerControl = new MyMediaPlayerControl();
        }
        return playerControl;
    }

    private MyMediaPlayerControl() {
    }

    /**
     * 播放当前章节
     *
     * @param position 上次播放到的位置(毫秒), 不在本章范围内时从本章开头播放
     */
    public void startPlay(int position) {
        ChapterInfo chapterInfo = getCurrentChapter();
        // Without a list, or with an out-of-range index, nothing changes, and any player already
        // running keeps its state.
        if (chapterInfo == null) {
            return;
        }
        // Releasing clears startWhenPrepared, which is why it is set again below.
        releasePlayer();
        int start = toMs(chapterInfo.getStarttime());
        int end = toMs(chapterInfo.getEndtime());
        // The position counts only inside the chapter. With start 60000 and end 120000, a position
        // of 90000 stays 90000, while 30000 or 150000 become 60000. An end not after the start,
        // such as an empty endtime giving 0, removes the upper limit.
        seekWhenPrepared = position > start && (end <= start || position < end) ? position : start;
        startWhenPrepared = true;

        mMediaPlayer = new BDCloudMediaPlayer(FictionApplication.getContextObject());
        mMediaPlayer.setLogEnabled(logEnabled);
        if (maxProbeTime > 0) {
            mMediaPlayer.setMaxProbeTime(maxProbeTime);
        }
        if (timeoutInUs > 0) {
            mMediaPlayer.setTimeoutInUs(timeoutInUs);
        }
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        try {
            mMediaPlayer.setDataSource(chapterInfo.getUrl());
            // prepareAsync returns at once; playback waits for onPrepared.
            mMediaPlayer.prepareAsync();
            setState(PlayerState.STATE_PREPARING);
        } catch (IOException e) {
            NLog.e("MyMediaPlayerControl", "setDataSource " + e.getMessage());
            // The failed player stays assigned, but the ERROR state keeps it out of use, and a
            // later start() rebuilds it through startPlay.
            setState(PlayerState.STATE_ERROR);
        }
    }

    public void startNext() {
        if (getNextChapter() != null) {
            currentIndex++;
            startPlay(0);
        }
    }

    public void startPre() {
        if (getPreChapter() != null) {
            currentIndex--;
            startPlay(0);
        }
    }

    public void startIndxe(int index) {
        currentIndex = index;
        startPlay(0);
    }

    public void start() {
        // Three cases apply. A usable player plays at once, a preparing one is marked to start in
        // onPrepared, and an idle or failed controller replays the current chapter from its start.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            setState(PlayerState.STATE_PLAYING);
        } else if (mCurrentState == PlayerState.STATE_PREPARING) {
            startWhenPrepared = true;
        } else {
            // 已停止或出错: 重新播放当前章节
            startPlay(0);
        }
    }

    public void pause() {
        // Cleared first, so a pause during preparation keeps onPrepared from starting playback.
        startWhenPrepared = false;
        if (isPlaying()) {
            mMediaPlayer.pause();
            setState(PlayerState.STATE_PAUSED);
        }
    }

    public void stopPlayback() {
        releasePlayer();
        setState(PlayerState.STATE_IDLE);
    }

    private void releasePlayer() {
        startWhenPrepared = false;
        if (mMediaPlayer != null) {
            // A released player cannot be reused, so the field is nulled and the next startPlay
            // builds a new one.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void seekTo(int msec) {
        // Before preparation the position is only stored, and a later startPlay overwrites it with
        // its own position.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : 0;
    }

    public PlayerState getPlayerState() {
        return mCurrentState;
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != PlayerState.STATE_ERROR
                && mCurrentState != PlayerState.STATE_IDLE && mCurrentState != PlayerState.STATE_PREPARING;
    }

    /**
     * The listener is told on every call, even when the state is unchanged.
     */
    private void setState(PlayerState state) {
        mCurrentState = state;
        if (mOnPlayerStateListener != null) {
            mOnPlayerStateListener.onPlayerStateChanged(state);
        }
    }

    /**
     * For example, "12.5" gives 12500, while empty or unparseable text gives 0.
     */
    private static int toMs(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return 0;
        }
        try {
            return (int) (Double.parseDouble(seconds) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------- 章节列表 ----------

    public void setChapterInfoList(List<ChapterInfo> chapterInfoList) {
        this.chapterInfoList = chapterInfoList;
    }

    public List<ChapterInfo> getChapterInfoList() {
        return chapterInfoList;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 选中某一章: 停掉正在播的章节, 等待开始播放
     */
    public void setIndex(int index) {
        // Leaves the state IDLE, so nothing plays until start(), which then calls startPlay(0) for
        // the new index.
        stopPlayback();
        currentIndex = index;
    }

    public ChapterInfo getCurrentChapter() {
        return getChapter(currentIndex);
    }

    public ChapterInfo getNextChapter() {
        return getChapter(currentIndex + 1);
    }

    public ChapterInfo getPreChapter() {
        return getChapter(currentIndex - 1);
    }

    private ChapterInfo getChapter(int index) {
        if (chapterInfoList == null || index < 0 || index >= chapterInfoList.size()) {
            return null;
        }
        return chapterInfoList.get(index);
    }

    // ---------- 播放器回调 ----------

    @Override
    public void onPrepared(IMediaPlayer mp) {
        setState(PlayerState.STATE_PREPARED);
        // A chapter that begins at the start of the file has seekWhenPrepared 0 and needs no seek.
        if (seekWhenPrepared > 0) {
            mp.seekTo(seekWhenPrepared);
        }
        seekWhenPrepared = 0;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
        // Only the player currently held may start, so a callback from a player that has been
        // replaced does not start playback.
        if (startWhenPrepared && mMediaPlayer == mp) {
            start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // No automatic move to the next chapter happens here.
        setState(PlayerState.STATE_PLAYBACK_COMPLETED);
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        NLog.e("MyMediaPlayerControl", "onError what=" + what + " extra=" + extra);
        setState(PlayerState.STATE_ERROR);
        // Returns true only when an outside error listener exists and reports the error as
        // handled.
        return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    // ---------- 监听与设置 ----------

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener l) {
        mOnPlayerStateListener = l;
    }

    /**
     * 边播边缓存: 不缓存音频, 空实现
     */
    public void setVideoCacheEnabled(boolean enable, String cacheDir) {
    }

    public void setLogEnabled(boolean enabled) {
        // Remembered for later players, and applied to the current one if it exists.
        logEnabled = enabled;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLogEnabled(enabled);
        }
    }

    public void setMaxProbeTime(int ms) {
        maxProbeTime = ms;
        if (mMediaPlayer != null) {
            mMediaPlayer.setMaxProbeTime(ms);
        }
    }

    public void setTimeoutInUs(int us) {
        timeoutInUs = us;
        if (mMediaPlayer != null) {
            mMediaPlayer.setTimeoutInUs(us);
        }
    }
}
