/*
 * Reads a book aloud through ReadingAloudPresent while showing its cover, title, description and
 * current chapter. The launch intent supplies the book and a starting chapter index.
 * getDataFromServer stores them, and initData then has the presenter set up its reading data and
 * voice engine. Playback starts at that index only when initSuccess is called. Bottom dialogs
 * change the timer, speed and voice, and a chapter dialog jumps elsewhere; each passes its choice
 * to the presenter as an index or a code. onDestroy releases the presenter.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.andremion.music.MusicCoverView;
import com.ralvobex.R;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.dialogs.BottomListDialog;
import com.ralvobex.dialogs.ShapterListDialog;
import com.ralvobex.dialogs.ShareDialog;
import com.ralvobex.present.ReadingAloudPresent;
import com.ralvobex.service.PlayerService;
import com.ralvobex.utils.WechatUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReadingAloudActivity extends XActivity<ReadingAloudPresent> {

    @BindView(R.id.bookvagueIconIV)
    ImageView bookvagueIconIV;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.shareIv)
    ImageView shareIv;
    @BindView(R.id.bookiconIv)
    CircleImageView bookiconIv;
    @BindView(R.id.shapterNameTv)
    TextView shapterNameTv;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.musicCoverView)
    MusicCoverView musicCoverView;
    @BindView(R.id.ibtn_play)
    ImageButton playButton;

    /**
     * Both values come from the launch intent in getDataFromServer; startIndex is overwritten
     * later when a chapter is picked.
     */
    private BookInfo bookInfo;
    private  int startIndex;

    BottomListDialog voiceListDialog;
    BottomListDialog speedListDialog;
    BottomListDialog timeListDialog;

    ShareDialog shareDialog;

    /**
     * Each option list is filled only when its dialog is first built, so reopening a dialog never
     * appends duplicates. A row's position is the value sent to the presenter.
     */
    ArrayList<String> timeList = new ArrayList<>();
    ArrayList<String> speedList = new ArrayList<>();
    ArrayList<String> voiceList = new ArrayList<>();

    /**
     * The last chosen timer row, starting at 0 for 不开启, used to highlight that row again when the
     * timer dialog reopens.
     */
    private int timerIndex;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        musicCoverView.start();
        /**
         * 1、初始化ReadingDate,2、获取语音参数，3、初始化语音
         */
        getP().init(bookInfo.getBid());
        getP().initialTts();

        setBookInfoToView();

        // Starts PlayerService with its action extra set to pause.
        Intent intent = new Intent(context, PlayerService.class);
        intent.putExtra("action", "pause");
        startService(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_readingaloud;
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public int getTitleLayoutResId() {
        return 0;
    }

    @Override
    public void getDataFromServer() {
        // Reads the extras that lunch writes under the same keys; startIndex falls back to chapter
        // 0 when it is absent.
        bookInfo = getIntent().getParcelableExtra("bookinfo");
        startIndex = getIntent().getIntExtra("startindex",0);

    }

    @Override
    public ReadingAloudPresent newP() {
        return new ReadingAloudPresent();
    }


    /**
     * startIndex is the chapter position where playback begins once initSuccess runs.
     */
    public static void lunch(Context context, BookInfo bookInfo,final int startIndex){
        Intent intent = new Intent(context,ReadingAloudActivity.class);
        intent.putExtra("bookinfo",bookInfo);
        intent.putExtra("startindex",startIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The presenter's resources are released before the activity's own teardown runs.
        getP().release();
        super.onDestroy();
    }


    /**
     * Starts playback at startIndex. initData does not start it, so nothing plays until this is
     * called.
     */
    public void initSuccess(){
        getP().startPlayIndex(startIndex);
    }

    @OnClick({R.id.ibtn_play, R.id.ibtn_previous, R.id.ibtn_next, R.id.menuLayout, R.id.shareIv, R.id.timeLayout, R.id.voiceLayout, R.id.speedLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_play:
                // The cover animation and button background follow the presenter's playing state.
                // Pausing stops the spin and shows toggle_btn_pause; resuming restarts the spin
                // and shows toggle_btn_play.
                if(getP().isPlayIng()){
                    getP().pause();
                    musicCoverView.stop();
                    playButton.setBackgroundResource(R.drawable.toggle_btn_pause);
                }else {
                    getP().start();
                    musicCoverView.start();
                    playButton.setBackgroundResource(R.drawable.toggle_btn_play);
                }
                break;
            case R.id.ibtn_previous:
                getP().playPreChapter();
                break;
            case R.id.ibtn_next:
                getP().playNextChapter();
                break;
            case R.id.menuLayout:
                showChapterDialog();
                break;
            case R.id.shareIv:
                // The share dialog is built once with the book's name and thumbnail, then reused
                // on later taps.
                if (shareDialog==null){
                    shareDialog = new ShareDialog(this, bookInfo.getBook_name(),bookInfo.getThumb(), new ShareDialog.ShareItemClickListener() {
                        @Override
                        public void shareItemClick(String shareType) {
                            WechatUtil.getInstance().shareToWechat(bookInfo, shareType);
                        }
                    });
                }
                shareDialog.show();
                break;
            case R.id.timeLayout:
                showTimerDialog();
                break;
            case R.id.voiceLayout:
                showVoidBottomDialog();
                break;
            case R.id.speedLayout:
                showSpeedBottomDialog();
                break;
        }
    }

    private void setBookInfoToView(){

        titleTv.setText(bookInfo.getBook_name());
        ILFactory.getLoader().loadBlurTransform(bookvagueIconIV,bookInfo.getThumb());
        ILFactory.getLoader().loadNet(bookiconIv,bookInfo.getThumb(),null);
        ILFactory.getLoader().loadNet(bookiconIv, bookInfo.getThumb(), new ILoader.Options(R.mipmap.defaultbook,R.mipmap.defaultbook));
        // getPlayChapter must return a chapter for startIndex here, or getTitle throws.
        shapterNameTv.setText(getP().getPlayChapter(startIndex).getTitle());
        desTv.setText(bookInfo.getDescription());
    }

    private void showTimerDialog() {

        if (null == timeListDialog) {
            timeListDialog = new BottomListDialog(this, true, new BottomListDialog.BottomListSelectListener() {
                @Override
                public void itemClickCallback(String s) {
                    // The row position maps to minutes in steps of ten. For example, 30分钟 is index
                    // 3, giving 3*10*60 = 1800, which is thirty minutes in seconds; 不开启 at index 0
                    // gives 0.
                    timerIndex = timeList.indexOf(s);
                    getP().startPlayTimer(timerIndex*10*60);
                }
            });
            timeList.add("不开启");
            timeList.add("10分钟");
            timeList.add("20分钟");
            timeList.add("30分钟");
            timeList.add("40分钟");
            timeList.add("50分钟");
            timeList.add("60分钟");
            timeListDialog.disPlay(timeList);
        }
        // On reopening, the dialog highlights the previous choice held in timerIndex.
        timeListDialog.disSelectPlay(timerIndex);
    }

    /**
     * 朗读速度
     */
    private void showSpeedBottomDialog() {
        if (null == speedListDialog) {
            speedListDialog = new BottomListDialog(this, true, new BottomListDialog.BottomListSelectListener() {
                @Override
                public void itemClickCallback(String s) {
                    // The zero-based row is sent as the speed string, so X1 sends "0" and X10
                    // sends "9".
                    int selectPosition = speedList.indexOf(s);
                    getP().changeSpeed(String.valueOf(selectPosition));
                }
            });
            speedList.add("X1");
            speedList.add("X2");
            speedList.add("X3");
            speedList.add("X4");
            speedList.add("X5");
            speedList.add("X6");
            speedList.add("X7");
            speedList.add("X8");
            speedList.add("X9");
            speedList.add("X10");
            speedListDialog.disPlay(speedList);
        }

        // getParam_speed must be an integer string, which is read back as the row to highlight; it
        // matches the row-index format that changeSpeed sends.
        speedListDialog.disSelectPlay(Integer.parseInt(getP().getParam_speed()));
    }

    /**
     * 朗读声音
     */
    private void showVoidBottomDialog() {
        if (null == voiceListDialog) {
            voiceListDialog = new BottomListDialog(this, true, new BottomListDialog.BottomListSelectListener() {
                @Override
                public void itemClickCallback(String s) {
                    int indexOf = voiceList.indexOf(s);
                    // Rows map by position to the speaker codes M, F, X and Y. Any index outside 0
                    // to 3, such as -1 when the text is not found, changes nothing.
                    switch (indexOf){
                        case 0:
                            getP().changeSpeaker("M");
                            break;
                        case 1:
                            getP().changeSpeaker("F");
                            break;
                        case 2:
                            getP().changeSpeaker("X");
                            break;
                        case 3:
                            getP().changeSpeaker("Y");
                            break;
                        default:
                            break;
                    }
                }
            });
            voiceList.add("普通男声");
            voiceList.add("普通女声");
            voiceList.add("情感男声");
            voiceList.add("情感儿童声");
            voiceListDialog.disPlay(voiceList);
        }
        // getOfflineVoice is used as the row index to highlight, so it must follow the same order
        // as voiceList.
        voiceListDialog.disSelectPlay(getP().getOfflineVoice());
    }

    public void showChapterDialog() {
        // Chapters are read from the local database on every call, and a new dialog is created
        // each time with the presenter's current play index marked.
        List<ChapterInfo> chapterList = EntityManager.getInstance().queryChapterListBean(bookInfo.getBid());
        new ShapterListDialog(this, 2, new ShapterListDialog.BottomListSelectListener() {
            @Override
            public void itemClickCallback(int position,ChapterInfo chapterInfo) {
                // The picked position becomes the new startIndex before playback jumps there.
                startIndex = position;
                getP().startPlayIndex(startIndex);
            }
        }).disChapterPlay(chapterList, getP().getPlayIndex());
    }

    /**
     * Replaces the chapter title text, which setBookInfoToView sets only once at start.
     */
    public void changeChapterName(String name){
        shapterNameTv.setText(name);
    }
}
