/*
 * Plays a book's chapters through the shared MyMediaPlayerControl player and stores the book's
 * progress through EntityManager. A bound client gets this instance from LocalBinder and registers
 * an IMediaPlayerCallBack with setPlayListener; while one is set, next, previous and play or pause
 * requests go to it instead of being acted on here. Without it, onHandleIntent handles action
 * extras and the service changes chapters itself, sending a paid chapter to VipTipActivity once
 * the stored expiry has passed. After the player is prepared, startSaveTimer saves position and
 * chapter every 500 ms and moves to the next chapter when the chapter's end time is reached.
 */
package com.ralvobex.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.NLog;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.ralvobex.activity.VipTipActivity;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.utils.MyMediaPlayerControl;
import com.ralvobex.utils.NoticeUtil;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayerService extends IntentService implements IMediaPlayer.OnCompletionListener {

    private final IBinder mBinder = new LocalBinder();
    /**
     * Set by setPlayListener; while non-null it takes over play, pause, next and previous.
     */
    IMediaPlayerCallBack callBack;

    /**
     * Book being played; filled from the intent or from EntityManager.queryPlayBookInfo wherever
     * it is found null, and replaced by start(String, int).
     */
    BookInfo bookInfo;

    /**
     * Subscription of the 500 ms save timer; disposed on pause, on close and before a new timer
     * starts.
     */
    Disposable disposable;

    public PlayerService(String name) {
        super(name);
    }

    public PlayerService() {
        this("");
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (bookInfo == null) {
            // The bookInfo extra is read only while no book is held, and the stored playing book
            // is the fallback.
            bookInfo = intent.getParcelableExtra("bookInfo");

        }
        if (bookInfo  == null) {
            bookInfo = EntityManager.getInstance().queryPlayBookInfo();
        }

        // Both listeners are set on every start command, so completion and prepare events reach
        // this service even with no client bound.
        MyMediaPlayerControl.getPlayerControl().setOnCompletionListener(this);
        MyMediaPlayerControl.getPlayerControl().setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                if (callBack != null) {
                    callBack.onPrepared(iMediaPlayer);
                }
                startSaveTimer();
            }
        });

        // IntentService queues the intent for onHandleIntent on its worker thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

        startNext();
    }

    /**
     * A client implementing this gets every player event plus the three click hooks the service
     * calls in place of its own next, previous and play handling.
     */
    public interface IMediaPlayerCallBack extends IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnCompletionListener,
            IMediaPlayer.OnErrorListener,
            IMediaPlayer.OnInfoListener,
            IMediaPlayer.OnBufferingUpdateListener,
            MyMediaPlayerControl.OnPlayerStateListener {
        void clickNext();
        void clickPre();
        void clickPlay(boolean isPlay);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public PlayerService getService() {
            // Return this instance of PlayerService so clients can call public methods
            return PlayerService.this;
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        NLog.e("PlayerService", "onHandleIntentonHandleIntentonHandleIntentonHandleIntent");
        if (intent == null)
            return;
        String action = intent.getStringExtra("action");
        if (action == null)
            return;
        // onHandleIntent runs on the worker thread, so the action is moved to the main thread
        // before the player or the callback is touched.
        Observable.just(action).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                switch (s) {
                    case "close":
                        // The position is read and saved before the notice is closed, the timer
                        // disposed and playback stopped, so the stopped player cannot overwrite
                        // it.
                        int position = MyMediaPlayerControl.getPlayerControl().getCurrentPosition();
                        NLog.e("PlayerService", "position = " + position);
                        //保存当前播放的书籍信息
                        if (bookInfo == null) {
                            bookInfo = EntityManager.getInstance().queryPlayBookInfo();
                        }
                        //设置当前阅读位置
                        bookInfo.setCurrentPostion(position);
                        EntityManager.getInstance().saveBookInfo(bookInfo);
                        NoticeUtil.getInstance().colose(PlayerService.this, NoticeUtil.getInstance().palyNoticeId);
                        //关闭后不再保存进度
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        MyMediaPlayerControl.getPlayerControl().stopPlayback();

                        break;
                    case "start":
                        if (callBack != null) {
                            // With a client attached, start calls clickPlay(false) and pause calls
                            // clickPlay(true); the service then neither changes the player nor
                            // shows a notice.
                            callBack.clickPlay(false);
                            return;
                        }
                        MyMediaPlayerControl.getPlayerControl().start();
                        showNotice(true);
                        break;
                    case "pause":
                        if (bookInfo == null)
                            return;
                        if (callBack != null) {
                            callBack.clickPlay(true);
                            return;
                        }
                        MyMediaPlayerControl.getPlayerControl().pause();
                        showNotice(false);

                        break;
                    case "next":
                        startNext();
                        showNotice(true);
                        break;
                    case "pre":
                        startPre();
                        showNotice(true);
                        break;
                }
            }
        });
    }

    private void startNext() {

        NLog.e("PlayerService", "callBack= " + callBack);

        // The player is paused first in every case, even when the client then handles the move.
        MyMediaPlayerControl.getPlayerControl().pause();
        if (callBack != null) {
            callBack.clickNext();
            return;
        }
        if (bookInfo == null) {
            bookInfo = EntityManager.getInstance().queryPlayBookInfo();
        }
        ChapterInfo chapterInfo = MyMediaPlayerControl.getPlayerControl().getNextChapter();
        if (chapterInfo == null)
            return;
        start(chapterInfo, true);
    }

    private void startPre() {
        MyMediaPlayerControl.getPlayerControl().pause();
        if (callBack != null) {
            callBack.clickPre();
            return;
        }


        ChapterInfo chapterInfo = MyMediaPlayerControl.getPlayerControl().getPreChapter();
        if (chapterInfo == null)
            return;

        start(chapterInfo, false);
    }

    public void start(ChapterInfo chapterInfo, boolean isnext) {
        // expries_time is read as seconds and turned into milliseconds; with no stored value it is
        // 0, so every paid chapter counts as expired.
        long expires = 1000 * SharedPref.getInstance(PlayerService.this).getLong("expries_time", 0);
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // A chapter plays when is_free is exactly "0" or the expiry lies ahead; with an expiry of
        // 1000 s and a current time of 2,000,000 ms, a chapter whose is_free is "1" opens
        // VipTipActivity.
        if (!TextUtils.equals("0", chapterInfo.getIs_free()) && currentTime > expires) {
            VipTipActivity.lunch(PlayerService.this, bookInfo.getBook_name(), bookInfo.getThumb(), chapterInfo.getTitle());
        } else {
            if (isnext)
                MyMediaPlayerControl.getPlayerControl().startNext();
            else
                MyMediaPlayerControl.getPlayerControl().startPre();
        }
    }

    /**
     * Same check as start(ChapterInfo, boolean) for a chapter picked by list index, which must be
     * valid for get; a playable pick only sets the player's index.
     */
    public void clickStart(int clickItem) {
        long expires = 1000 * SharedPref.getInstance(PlayerService.this).getLong("expries_time", 0);

        long currentTime = Calendar.getInstance().getTimeInMillis();

        ChapterInfo chapterInfo = MyMediaPlayerControl.getPlayerControl().getChapterInfoList().get(clickItem);

        if (!TextUtils.equals("0", chapterInfo.getIs_free()) && currentTime > expires) {
            VipTipActivity.lunch(PlayerService.this, bookInfo.getBook_name(), bookInfo.getThumb(), chapterInfo.getTitle());
        } else {
            MyMediaPlayerControl.getPlayerControl().setIndex(clickItem);
        }
    }

    public void start() {
        MyMediaPlayerControl.getPlayerControl().start();
        startSaveTimer();
    }

    public void start(int clickItem) {
        MyMediaPlayerControl.getPlayerControl().startIndxe(clickItem);
        showNotice(true);
    }

    public void pause() {

        MyMediaPlayerControl.getPlayerControl().pause();

        // Stops the periodic save, so the last stored position is the one written before the
        // pause.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void setPlayListener(IMediaPlayerCallBack callBack) {
        // Passing null clears only the player state listener; the other listeners set by an
        // earlier call are not cleared here.
        this.callBack = callBack;
        if (callBack != null) {
            MyMediaPlayerControl.getPlayerControl().setOnCompletionListener(this);
            MyMediaPlayerControl.getPlayerControl().setOnErrorListener(callBack);
            MyMediaPlayerControl.getPlayerControl().setOnInfoListener(callBack);
            MyMediaPlayerControl.getPlayerControl().setOnBufferingUpdateListener(callBack);
            MyMediaPlayerControl.getPlayerControl().setOnPlayerStateListener(callBack);

            // Applied on each non-null callback: a probe time of 2 s and a timeout of 1,000,000
            // µs, that is 1 s.
            MyMediaPlayerControl.getPlayerControl().setVideoCacheEnabled(true, null);
            MyMediaPlayerControl.getPlayerControl().setLogEnabled(false);
            MyMediaPlayerControl.getPlayerControl().setMaxProbeTime(2 * 1000);
            MyMediaPlayerControl.getPlayerControl().setTimeoutInUs(1 * 1000 * 1000);

            MyMediaPlayerControl.getPlayerControl().setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {
                    if (callBack != null)
                        callBack.onPrepared(iMediaPlayer);

                    startSaveTimer();
                }
            });
        } else {
            MyMediaPlayerControl.getPlayerControl().setOnPlayerStateListener(null);
        }
    }

    /**
     * 开始播放
     *
     * @param bookId
     * @param durChapterIndex 第几章
     */
    public void start(String bookId, int durChapterIndex) {

        // Loads the book and its chapter list by id, then stops current playback before the new
        // index and list are applied.
        bookInfo = EntityManager.getInstance().queryBookInfo(bookId);

        List<ChapterInfo> childList = EntityManager.getInstance().queryChapterListBean(bookId);
        NLog.e("PlayerService", "start getCurrentPostion= " + bookInfo.getCurrentPostion());

        MyMediaPlayerControl.getPlayerControl().stopPlayback();

        MyMediaPlayerControl.getPlayerControl().setCurrentIndex(durChapterIndex);
        MyMediaPlayerControl.getPlayerControl().setChapterInfoList(childList);
        // Playback resumes at the position saved on the book, so a reopened book continues where
        // the timer last saved it.
        MyMediaPlayerControl.getPlayerControl().startPlay(bookInfo.getCurrentPostion());
    }

    /**
     * 显示通知
     */
    public void showNotice(boolean isPlay) {
        if (bookInfo == null) {
            bookInfo = EntityManager.getInstance().queryPlayBookInfo();
        }
        ChapterInfo chapterInfo = MyMediaPlayerControl.getPlayerControl().getCurrentChapter();

        // The cover is compressed by Tiny with size option 30 before the notice is built; if
        // compression fails, no notice is shown.
        Uri uri = Uri.parse(bookInfo.getThumb());
        Tiny.FileCompressOptions fileCompressOptions = new Tiny.FileCompressOptions();
        fileCompressOptions.size = 30f;
        Tiny.getInstance().source(uri)
                .asBitmap()
                .withOptions(fileCompressOptions)
                .compress(new BitmapCallback() {
                    @Override
                    public void callback(boolean isSuccess, Bitmap bitmap) {
                        if (!isSuccess) {
                            return;
                        }
                        NoticeUtil.getInstance().showPlayNotice(PlayerService.this, bookInfo, chapterInfo, bitmap, isPlay);
                    }
                });
    }

    /**
     * 每500毫秒保存一次当前的播放进度,更新到数据库
     */
    private void startSaveTimer() {
        // Any earlier timer is disposed first, so only one save loop runs at a time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // interval fires at once and then every 500 ms; each tick is handled on the main thread.
        disposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (bookInfo == null) {
                            bookInfo = EntityManager.getInstance().queryPlayBookInfo();
                        }
                        bookInfo.setDurChapter(MyMediaPlayerControl.getPlayerControl().getCurrentIndex());
                        bookInfo.setIsPlaying(true);
                        int playerPosition = MyMediaPlayerControl.getPlayerControl().getCurrentPosition();
                        MyMediaPlayerControl.getPlayerControl().getDuration();
                        // Position 0 is not saved, so a player that has not started cannot
                        // overwrite a stored position.
                        if (playerPosition > 0) {
                            bookInfo.setCurrentPostion(playerPosition);
                            EntityManager.getInstance().saveBookInfo(bookInfo);
                        }
                        // endtime is read as seconds; "90" gives 90000, and once position reaches
                        // 90000 ms the chapter is cut off, while an end time of 0 turns the check
                        // off.
                        long endTime = Long.parseLong(MyMediaPlayerControl.getPlayerControl().getCurrentChapter().getEndtime()) * 1000;
                        NLog.e("PlayerService", "position = " + playerPosition + " endTimeValue=" + endTime);

                        if (endTime > 0 && playerPosition >= endTime) {
                            // Disposed before startNext so the timer cannot fire again for the old
                            // chapter; a new one starts when the next chapter is prepared.
                            disposable.dispose();
                            startNext();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        NLog.e("PlayerService", "onDestroyonDestroy");
        super.onDestroy();

    }
}
