/*
 * Plays one chapter of an audio book through a bound PlayerService, shows the book's details, and
 * sends the media controller bar's play, pause, skip, chapter-menu and add-to-shelf clicks to the
 * service or presenter. getIntentData reads the book, start chapter and fromMain flag. initView
 * binds the service, and the connection callback registers this activity as the player listener,
 * then either picks up the playback already running or starts the requested chapter. Next and
 * previous taps go through a debounced subject, so several quick taps start only the last chosen
 * chapter. Player callbacks switch to the main thread before touching views.
 */
package com.ralvobex.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.andremion.music.MusicCoverView;
import com.baidu.cloud.media.player.IMediaPlayer;
import com.ralvobex.R;
import com.ralvobex.adapter.BookAdapter;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.dialogs.ShapterListDialog;
import com.ralvobex.dialogs.ShareDialog;
import com.ralvobex.dialogs.TipDialog;
import com.ralvobex.event.AddSelfEvent;
import com.ralvobex.present.PlayAudioPresent;
import com.ralvobex.service.PlayerService;
import com.ralvobex.utils.MyMediaPlayerControl;
import com.ralvobex.utils.WechatUtil;
import com.ralvobex.views.AdvancedMediaController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayaudioActivity extends XActivity<PlayAudioPresent> implements ShapterListDialog.BottomListSelectListener, BookAdapter.ItemClickListener, AdvancedMediaController.ControllerListener, PlayerService.IMediaPlayerCallBack {

    @BindView(R.id.bookvagueIconIV)
    ImageView bookvagueIconIV;
    @BindView(R.id.leftIv)
    ImageView leftIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.shareIv)
    ImageView shareIv;
    @BindView(R.id.bookiconIv)
    ImageView bookiconIv;
    @BindView(R.id.shapterNameTv)
    TextView shapterNameTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.playCountTv)
    TextView playCountTv;
    @BindView(R.id.fromTv)
    TextView fromTv;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.addBoolshelfTv)
    TextView addBoolshelfTv;
    @BindView(R.id.musicCoverView)
    MusicCoverView musicCoverView;
    @BindView(R.id.media_controller_bar)
    AdvancedMediaController mediaControllerBar;
    /**
     * Chapter index from the "position" extra, default 0; it is used only when the connection
     * starts fresh playback.
     */
    private int currentIndex;
    /**
     * When true and the shared player is already playing, the connection keeps the current
     * playback instead of restarting it.
     */
    private boolean fromMain;
    private BookInfo bookInfo;
    ShareDialog shareDialog;

    @Override
    public void getDataFromServer() {
        getP().isOnShelf(bookInfo.getBid());
    }

    @Override
    public void getIntentData() {
        // bookInfo is dereferenced on the next line, so the intent must carry a "bookinfo"
        // parcelable, as lunch puts it.
        bookInfo = getIntent().getParcelableExtra("bookinfo");
        NLog.e("PlayerService", "getIntentData = " + bookInfo.getCurrentPostion());
        currentIndex = getIntent().getIntExtra("position", 0);
        fromMain = getIntent().getBooleanExtra("fromMain", false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Each onNext restarts a 1500 ms timer, and only the last index emitted before a quiet gap
        // reaches mService.start; e.g. indexes 5 then 6 sent 0.5 s apart start only chapter 6.
        subject.debounce(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer chapterIndex) throws Exception {
                        mService.start(chapterIndex.intValue());
                        musicCoverView.start();
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        mediaControllerBar.setControllerListener(this);
        Intent intent = new Intent(this, PlayerService.class);
        // BIND_AUTO_CREATE creates the service if needed; mBound records whether binding was
        // requested, and onDestroy checks it before calling unbindService.
        mBound = this.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The chapter title comes from the shared MyMediaPlayerControl singleton, so this is called
     * only after the service has connected and chosen a chapter.
     */
    private void setBookInfoToView() {
        titleTv.setText(bookInfo.getBook_name());
        ILFactory.getLoader().loadBlurTransform(bookvagueIconIV, bookInfo.getThumb());
        ILFactory.getLoader().loadCircleShapeNet(bookiconIv, bookInfo.getThumb(), new ILoader.Options(R.mipmap.defaultbook, R.mipmap.defaultbook));
        shapterNameTv.setText(MyMediaPlayerControl.getPlayerControl().getCurrentChapter().getTitle());
        desTv.setText(bookInfo.getDescription());
    }

    @Override
    public PlayAudioPresent newP() {
        return new PlayAudioPresent();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bookmp3detail;
    }

    @Override
    protected View getPageView() {
        return LayoutInflater.from(this).inflate(R.layout.toppicbasepage, null, false);
    }

    @Override
    public int getTitleLayoutResId() {
        return 0;
    }

    @Override
    public void itemBookInfoClick(BookInfo bookInfo) {

    }


    /**
     * Puts the three extras that getIntentData reads back.
     */
    public static void lunch(Context context, BookInfo bookInfo, int chapterIndex, boolean fromMain) {
        Intent intent = new Intent(context, PlayaudioActivity.class);
        intent.putExtra("bookinfo", bookInfo);
        intent.putExtra("position", chapterIndex);
        intent.putExtra("fromMain", fromMain);
        context.startActivity(intent);
    }

    @OnClick({R.id.shareIv})
    public void onViewClicked() {
        showShare();
    }


    public void showChapterDialog() {
        // Chapters come from the local database for this book id, and the dialog reports the
        // chosen chapter to itemClickCallback.
        List<ChapterInfo> list = EntityManager.getInstance().queryChapterListBean(bookInfo.getBid());
        new ShapterListDialog(PlayaudioActivity.this, 3, this).disChapterPlay(list);
    }

    @Override
    public void itemClickCallback(int position, ChapterInfo chapterInfo) {
        // A chapter counts as free only when is_free equals "0"; any other value, null included,
        // needs a valid VIP, or else the upgrade tip is shown instead of playing.
        if (!TextUtils.equals("0", chapterInfo.getIs_free()) && !getP().isLegalVip()) {
            showTipDialog("畅听本专辑，海量小说等你听。");
        } else {
            mService.start(position);
        }
    }


    private void showTipDialog(String text) {
        // The dialog is built once with the first call's text; later calls pass their text through
        // display, and the isShowing check stops it from opening twice.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this, new TipDialog.SlectClickListener() {
                @Override
                public void submitClick() {
                    VipCenterActivity.lunch(PlayaudioActivity.this);
                }

                @Override
                public void cancelClick() {

                }
            }, text);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.display("开通超级会员",text , "取消", "开通");
        }
    }

    TipDialog tipDialog;


    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void addSelfSuccess() {
        // Disabling the label stops a second add request, and the bus event lets other screens
        // refresh their shelf.
        addBoolshelfTv.setText("已添加");
        addBoolshelfTv.setClickable(false);
        BusProvider.getBus().post(new AddSelfEvent());
    }

    private void showShare() {
        // Built once, so the book name and thumbnail are taken from bookInfo on the first share;
        // the chosen item tag is passed to WechatUtil.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, bookInfo.getBook_name(), bookInfo.getThumb(), new ShareDialog.ShareItemClickListener() {
                @Override
                public void shareItemClick(String itemTag) {
                    WechatUtil.getInstance().shareToWechat(bookInfo, itemTag);
                }
            });
        }
        shareDialog.show();
    }

    /**
     * Null until onServiceConnected runs; the click handlers and the debounced consumer use it
     * without checking.
     */
    private PlayerService mService;
    private boolean mBound = false;

    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBound = true;
            PlayerService.LocalBinder binder = (PlayerService.LocalBinder) service;
            mService = binder.getService();
            mService.setPlayListener(PlayaudioActivity.this);
            // When the user comes from the main screen while audio is already playing, it only
            // re-enables the bar and its position timer; otherwise it starts this book at
            // currentIndex.
            if (fromMain && MyMediaPlayerControl.getPlayerControl().isPlaying()) {
                mediaControllerBar.enableControllerBar(true);
                mediaControllerBar.startPositionTimer();
            } else {
                mService.start(bookInfo.getBid(), currentIndex);
            }
            musicCoverView.start();
            // Runs after the playback choice above, so the notification and chapter title match
            // the chapter that is now selected.
            mService.showNotice(true);
            setBookInfoToView();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; mService keeps its last reference.
            mBound = false;
        }
    };
    /**
     * Carries chapter indexes from clickNext and clickPre to the debounced consumer set up in
     * initData.
     */
    PublishSubject<Integer> subject = PublishSubject.create();


    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The title is read on the caller's thread and set on the main thread.
        Observable.just(MyMediaPlayerControl.getPlayerControl().getCurrentChapter().getTitle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        shapterNameTv.setText(s);
                    }
                });
    }

    @Override
    public void clickPlay(boolean isRunning) {
        // isRunning is the bar's state before the click, so a running player is paused and a
        // paused one resumed; the notice is shown only on resume.
        if (isRunning) {
            mService.pause();
            musicCoverView.stop();
        } else {
            mService.start();
            musicCoverView.start();
        }
        mService.showNotice(!isRunning);
    }

    @Override
    public void clickNext() {
        // Playback is paused first so the old chapter stops while the debounce waits. The title is
        // shown even for a locked chapter. With current index 4, clickStart(5) runs now and
        // chapter 5 is started after the 1.5 s quiet gap.
        mService.pause();
        musicCoverView.stop();
        ChapterInfo chapterInfo = MyMediaPlayerControl.getPlayerControl().getNextChapter();
        int currentPosition = MyMediaPlayerControl.getPlayerControl().getCurrentIndex();
        if (chapterInfo == null) {
            showToast("已经是最后一章了");
        } else {
            shapterNameTv.setText(chapterInfo.getTitle());
            if (!TextUtils.equals("0", chapterInfo.getIs_free()) && !getP().isLegalVip()) {
                showTipDialog("畅听本专辑，海量小说等你听。");
            } else {
                mService.clickStart(currentPosition+1);
                subject.onNext(currentPosition + 1);
            }
        }
    }

    @Override
    public void clickPre() {
        mService.pause();
        musicCoverView.stop();
        ChapterInfo chapterInfo = MyMediaPlayerControl.getPlayerControl().getPreChapter();
        // A null previous chapter means the first chapter is playing, so only a toast is shown.
        // Otherwise, with current index 4, clickStart(3) runs now and chapter 3 is started through
        // the subject.
        if (chapterInfo == null) {
            showToast("已经是第一章了");
        } else {
            shapterNameTv.setText(chapterInfo.getTitle());
            if (!TextUtils.equals("0", chapterInfo.getIs_free()) && !getP().isLegalVip()) {
                showTipDialog("畅听本专辑，海量小说等你听。");
            } else {
                int currentPosition = MyMediaPlayerControl.getPlayerControl().getCurrentIndex();
                mService.clickStart(currentPosition-1);
                subject.onNext(currentPosition - 1);
            }
        }

    }

    @Override
    public void clickMenu() {
        showChapterDialog();
    }

    @Override
    public void clickAddSelf() {
        getP().userAddShelf(bookInfo.getBid());
    }

    @Override
    public void onPlayerStateChanged(MyMediaPlayerControl.PlayerState playerState) {
        // The service can call this off the main thread, so the bar update is moved onto it;
        // changeState reads the new state from the bar's own source.
        Observable.just(playerState).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyMediaPlayerControl.PlayerState>() {
                    @Override
                    public void accept(MyMediaPlayerControl.PlayerState playerState) throws Exception {
                        NLog.e("onPlayerStateChanged", "nowState=" + playerState);
                        mediaControllerBar.changeState();
                    }
                });
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    @Override
    protected void onDestroy() {
        // The listener is cleared first so the service no longer calls back into a destroyed
        // activity. After unbinding, startService keeps the service running as a started service
        // and hands it the book under the "bookInfo" key.
        if (mService != null) {
            mService.setPlayListener(null);
        }
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
        super.onDestroy();
        Intent intent = new Intent(PlayaudioActivity.this, PlayerService.class);
        intent.putExtra("bookInfo", bookInfo);
        startService(intent);
    }
}
