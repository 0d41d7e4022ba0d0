/*
 * Detail screen for an audio book that can start from a full BookInfo or from an id only. It shows
 * the book in a page without the base title bar and asks the presenter for the full record. When
 * the record arrives it is shown, the listening position of the passed book is kept, and for a
 * logged-in user the shelf state is checked. Play and menu go through the chapter list, loading it
 * when missing. Each chapter choice then either opens a membership tip dialog or asks the
 * presenter to save and play.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.ralvobex.R;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.dialogs.ShapterListDialog;
import com.ralvobex.dialogs.ShareDialog;
import com.ralvobex.dialogs.TipDialog;
import com.ralvobex.event.AddSelfEvent;
import com.ralvobex.present.BookAudioDetailPresent;
import com.ralvobex.utils.WechatUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 有声书详情
 */
public class BookAudioDetailActivity extends XActivity<BookAudioDetailPresent> implements ShapterListDialog.BottomListSelectListener {

    @BindView(R.id.leftIv)
    ImageView leftIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.shareIv)
    ImageView shareIv;
    @BindView(R.id.bookvagueIconIV)
    ImageView bookvagueIconIV;
    @BindView(R.id.bookiconIv)
    ImageView bookiconIv;
    @BindView(R.id.bookNameTv)
    TextView bookNameTv;
    @BindView(R.id.authNameTv)
    TextView authNameTv;
    @BindView(R.id.categoryTv)
    TextView categoryTv;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.addBoolshelfTv)
    TextView addBoolshelfTv;

    private String bid;
    private BookInfo bookInfo;
    ShareDialog shareDialog;
    TipDialog tipDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bookaudiodetail;
    }

    @Override
    public int getTitleLayoutResId() {
        // Returning 0 stops the base class from inflating basetitle into titleLayout.
        return 0;
    }

    @Override
    protected View getPageView() {
        // Replaces the base shell; it must still contain titleLayout and contentLayout, which
        // XActivity.onCreate looks up.
        return LayoutInflater.from(this).inflate(R.layout.toppicbasepage, null, false);
    }

    @Override
    public void getIntentData() {
        bid = getIntent().getStringExtra("bookinfoid");
        // Each lunch overload sets only one of these extras; the other stays null.
        bookInfo = getIntent().getParcelableExtra("bookinfo");
    }

    @Override
    public void initView() {
        super.initView();
        if (bookInfo != null) {
            // With a passed BookInfo the page is filled at once, before the server replies.
            setBookInfoToView();
        }
    }

    @Override
    public void getDataFromServer() {
        // Uses the id of the passed BookInfo when there is one, else the bare id extra.
        getP().getBookAudioInfo(bookInfo != null ? bookInfo.getBid() : bid);
    }

    @Override
    public BookAudioDetailPresent newP() {
        return new BookAudioDetailPresent();
    }

    public static void lunch(Context context, BookInfo bookInfo) {
        Intent intent = new Intent(context, BookAudioDetailActivity.class);
        intent.putExtra("bookinfo", bookInfo);
        context.startActivity(intent);
    }

    public static void lunch(Context context, String bookInfoId) {
        Intent intent = new Intent(context, BookAudioDetailActivity.class);
        intent.putExtra("bookinfoid", bookInfoId);
        context.startActivity(intent);
    }

    private void setBookInfoToView() {
        titleTv.setText(bookInfo.getBook_name());
        ILFactory.getLoader().loadBlurTransform(bookvagueIconIV, bookInfo.getThumb());
        ILFactory.getLoader().loadNet(bookiconIv, bookInfo.getThumb(), null);
        bookNameTv.setText(bookInfo.getBook_name());
        authNameTv.setText(bookInfo.getAuthor());
        categoryTv.setText(bookInfo.getCategory());
        desTv.setText(bookInfo.getDescription());
    }

    public void getBookInfoSuccess(BookInfo bookInfo) {
        if (this.bookInfo != null) {
            //书架进入时保留收听进度
            bookInfo.setDurChapter(this.bookInfo.getDurChapter());
        }
        this.bookInfo = bookInfo;
        setBookInfoToView();
        // The shelf state is only asked for when the presenter reports a login.
        if (getP().isLogin()) {
            getP().isOnShelf(bookInfo.getBid());
        }
    }

    @OnClick({R.id.leftIv, R.id.shareIv, R.id.addBoolshelfTv, R.id.showMenuLayout, R.id.startPlayTv})
    public void onViewClicked(View view) {
        //书籍信息未返回前只能返回
        if (bookInfo == null && view.getId() != R.id.leftIv) {
            return;
        }
        switch (view.getId()) {
            case R.id.leftIv:
                finish();
                break;
            case R.id.shareIv:
                showShare();
                break;
            case R.id.addBoolshelfTv:
                getP().userAddShelf(bookInfo.getBid());
                break;
            case R.id.showMenuLayout:
                getP().getBookListInfo(bookInfo.getBid(), false);
                break;
            case R.id.startPlayTv:
                //已有目录时从当前章节开始收听，否则先打开目录
                List<ChapterInfo> list = bookInfo.getChapterList();
                // Plays from the saved chapter only when the list covers that index: with 10
                // chapters and durChapter 3 it plays index 3; with durChapter 10 it loads the list
                // instead.
                if (list != null && list.size() > bookInfo.getDurChapter()) {
                    itemClickCallback(bookInfo.getDurChapter(), list.get(bookInfo.getDurChapter()));
                } else {
                    getP().getBookListInfo(bookInfo.getBid(), false);
                }
                break;
        }
    }

    public void showChapterDialog(List<ChapterInfo> list) {
        // Kept on bookInfo so a later start-play tap can use it without another request.
        bookInfo.setChapterList(list);
        ShapterListDialog shapterListDialog = new ShapterListDialog(this, 3, this);
        shapterListDialog.disChapterPlay(list);
    }

    @Override
    public void itemClickCallback(int position, ChapterInfo chapterInfo) {
        // The stored expiry is in seconds and is scaled to milliseconds to compare with the
        // current time; a missing value reads as 0, which is never after now.
        long time = SharedPref.getInstance(this).getLong("expries_time", 0L) * 1000L;
        // The tip appears when is_free is anything but "0" and the expiry is not after now; in
        // every other case, including each chapter whose is_free is "0", the presenter saves the
        // book and position.
        if (!TextUtils.equals("0", chapterInfo.getIs_free()) && time <= Calendar.getInstance().getTimeInMillis()) {
            showTipDialog("畅听本专辑，海量小说等你听。");
        } else {
            getP().save(bookInfo, position);
        }
    }

    private void showTipDialog(String text) {
        // Created once and reused; text from later calls reaches the dialog through display, not
        // the constructor.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this, new TipDialog.SlectClickListener() {
                @Override
                public void submitClick() {
                    // Submit opens VipCenterActivity; cancel only closes the tip.
                    VipCenterActivity.lunch(BookAudioDetailActivity.this);
                }

                @Override
                public void cancelClick() {

                }
            }, text);
        }
        if (!tipDialog.isShowing()) {
            tipDialog.display("开通超级会员", text, "取消", "开通");
        }
    }

    public void startPlay(int position) {
        PlayaudioActivity.lunch(this, bookInfo, position, false);
    }

    public void addSelfSuccess() {
        // Marked as added and made unclickable, then an AddSelfEvent is posted on the shared bus
        // for its subscribers.
        addBoolshelfTv.setText("已添加");
        addBoolshelfTv.setClickable(false);
        BusProvider.getBus().post(new AddSelfEvent());
    }

    private void showShare() {
        if (shareDialog == null) {
            // Built at first use from the book's name and thumb and then reused; the click handler
            // reads the bookInfo field when an item is chosen.
            shareDialog = new ShareDialog(this, bookInfo.getBook_name(), bookInfo.getThumb(), new ShareDialog.ShareItemClickListener() {
                @Override
                public void shareItemClick(String shareType) {
                    WechatUtil.getInstance().shareToWechat(bookInfo, shareType);
                }
            });
        }
        shareDialog.show();
    }
}
