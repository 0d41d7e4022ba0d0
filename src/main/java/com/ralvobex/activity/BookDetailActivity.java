/*
 * Shows one book's details with two grids of related books, and lets the user read, pick a
 * chapter, share, or add the book to the shelf. The screen opens either with a full BookInfo,
 * which initView draws at once, or with only an id. getDataFromServer then fetches the details,
 * and getBookInfoSuccess stores the response as the new bookInfo, redraws, fills the grids and,
 * for a logged-in user, asks whether the book is on the shelf. A listener on the app bar fades in
 * the title bar as the header collapses. Reading, chapter choice and shelf state all go through
 * the bookInfo field and hadAddSelf.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.view.FullyGridLayoutManager;
import cn.droidlover.xdroidmvp.view.MarginDecoration;

import com.ralvobex.R;
import com.ralvobex.adapter.BookAdapter;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.dialogs.ShapterListDialog;
import com.ralvobex.dialogs.ShareDialog;
import com.ralvobex.event.AddSelfEvent;
import com.ralvobex.present.BookDetailPresent;
import com.ralvobex.read.NewReadActivity;
import com.ralvobex.response.BookDetailResponse;
import com.ralvobex.utils.BookUtils;
import com.ralvobex.utils.WechatUtil;

import java.util.ArrayList;
import java.util.List;

public class BookDetailActivity extends XActivity<BookDetailPresent> implements ShapterListDialog.BottomListSelectListener, BookAdapter.ItemClickListener {


    @BindView(R.id.leftIv)
    ImageView leftIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.shareIv)
    ImageView shareIv;
    @BindView(R.id.bookvagueIconIV)
    ImageView bookvagueIconIV;
    @BindView(R.id.bookiconTv)
    ImageView bookiconTv;
    @BindView(R.id.bookNameTv)
    TextView bookNameTv;
    @BindView(R.id.authNameTv)
    TextView authNameTv;
    @BindView(R.id.groupNameTv)
    TextView groupNameTv;
    @BindView(R.id.categoryTv)
    TextView categoryTv;
    @BindView(R.id.addBoolshelfTv)
    TextView addBoolshelfTv;
    @BindView(R.id.progressTv)
    TextView progressTv;
    @BindView(R.id.bookStatusTv)
    TextView bookStatusTv;
    @BindView(R.id.bookStatus2Tv)
    TextView bookStatus2Tv;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.wordsTv)
    TextView wordsTv;
    @BindView(R.id.renqiTv)
    TextView renqiTv;
    @BindView(R.id.list1Layout)
    LinearLayout list1Layout;
    @BindView(R.id.otherRecylerView)
    RecyclerView otherRecylerView;
    @BindView(R.id.list2Layout)
    LinearLayout list2Layout;
    @BindView(R.id.samebookRecylerView)
    RecyclerView samebookRecylerView;
    /**
     * Adapter for the four-column grid; mBookAdapter2 feeds the two-column one. Both get this
     * activity as their click listener.
     */
    BookAdapter mBookAdapter1;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    private String bid;
    private BookInfo bookInfo;
    @BindView(R.id.fl_layout)
    LinearLayout mFLayout;
    /**
     * Set once the shelf add succeeds, and passed to the reader whenever reading starts.
     */
    boolean hadAddSelf;
    ShareDialog shareDialog;
    BookAdapter mBookAdapter2;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bookdetail;
    }

    @Override
    public int getTitleLayoutResId() {
        return 0;
    }

    @Override
    public void getDataFromServer() {
        // The id inside a passed BookInfo takes precedence over the id extra. Each lunch overload
        // sets one of the two.
        if(bookInfo!=null){
            getP().getBookInfo(bookInfo.getBid());
        }else{
            getP().getBookInfo(bid);
        }

    }

    @Override
    public void getIntentData() {
        bid = getIntent().getStringExtra("bookinfoid");
        bookInfo = getIntent().getParcelableExtra("bookinfo");

    }

    @Override
    public void initView() {
        super.initView();
        mAppBarLayout = findViewById(R.id.appbar);
        mFLayout = findViewById(R.id.fl_layout);
        GridLayoutManager girdLayoutManager = new FullyGridLayoutManager(this, 4);
        otherRecylerView.setLayoutManager(girdLayoutManager);
        mBookAdapter1=new BookAdapter(this,4,this);
        otherRecylerView.addItemDecoration(new MarginDecoration(this));
        otherRecylerView.setAdapter(mBookAdapter1);

        GridLayoutManager girdLayoutManager2 = new FullyGridLayoutManager(this, 2);
        samebookRecylerView.setLayoutManager(girdLayoutManager2);
        samebookRecylerView.addItemDecoration(new MarginDecoration(this));
        mBookAdapter2=new BookAdapter(this,5,this);
        samebookRecylerView.setAdapter(mBookAdapter2);
        setOffsetChangedListener();
        // With a full BookInfo from the intent, the page is filled before the network reply
        // arrives.
        if(bookInfo!=null){
            setBookInfoToView();
        }
    }

    private void setBookInfoToView() {
        titleTv.setText(bookInfo.getBook_name());
        // An alpha of 1 out of 255 leaves the title nearly invisible until the offset listener
        // raises it.
        titleTv.setTextColor(Color.argb(1, 66, 66, 66));
        ILFactory.getLoader().loadBlurTransform(bookvagueIconIV, bookInfo.getThumb());
        ILFactory.getLoader().loadNet(bookiconTv, bookInfo.getThumb(), null);
        bookNameTv.setText(bookInfo.getBook_name());
        authNameTv.setText(bookInfo.getAuthor());
        categoryTv.setText(bookInfo.getCategory());
        String is_done = bookInfo.getIs_done();
        String bookStatus="";
        // Only is_done equal to "1" counts as finished. Any other value, null included, shows as
        // ongoing.
        if(TextUtils.equals("1",is_done)){
            bookStatus="完结";
        }else{
            bookStatus="连载";
        }
        bookStatusTv.setText(bookStatus);
        bookStatus2Tv.setText(bookStatus);
        desTv.setText(bookInfo.getDescription());
        wordsTv.setText(BookUtils.numToStr(bookInfo.getWords())+"字");
        renqiTv.setText(BookUtils.numToStr(bookInfo.getPops())+"人气");
        if(!TextUtils.equals("1",is_done)){
            progressTv.setText("连载至"+bookInfo.getLast_chapter()+"章");
            progressTv.setText("更新于"+bookInfo.getLast_chapter_time());
        }else{
            progressTv.setText("完结总共"+bookInfo.getLast_chapter()+"章");
            progressTv.setText("已完结");
        }

    }

    private void setOffsetChangedListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalRange = appBarLayout.getTotalScrollRange();
                int yRange = Math.abs(verticalOffset);
                // An offset beyond the scroll range is ignored, which keeps alpha within 0 to 255.
                if (yRange > totalRange) {
                    return;
                }
                // Alpha grows linearly as the header collapses, e.g. an offset of -200 in a 400
                // range gives 0.5 * 255, cast to 127. A zero range divides 0 by 0, and the NaN
                // result casts to 0.
                int alpha = (int) ((float) yRange / (float) totalRange * 255);
                mFLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                titleTv.setTextColor(Color.argb(alpha, 66, 66, 66));
            }

        });
    }
    @Override
    public BookDetailPresent newP() {
        return new BookDetailPresent();
    }

    public static void lunch(Context context, BookInfo bookInfo) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("bookinfo", bookInfo);
        context.startActivity(intent);
    }
    public static void lunch(Context context, String bookInfoId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("bookinfoid", bookInfoId);
        context.startActivity(intent);
    }
    @Override
    protected View getPageView() {
        // Inflated without a parent view, so the root layout parameters in the XML are not
        // applied.
        return LayoutInflater.from(this).inflate(R.layout.toppicbasepage, null, false);
    }

    public void getBookInfoSuccess(BookDetailResponse bookInfo) {
        // BookDetailResponse is a BookInfo, so the response itself becomes the page's book.
        // Reading, sharing and the shelf calls use it from here on.
        this.bookInfo = bookInfo;
        setBookInfoToView();
        ArrayList<BookInfo> list1 = bookInfo.getList1();
        // Each related section is made visible only when its list has items.
        if(list1.size()>0){
            mBookAdapter1.addList(list1);
            list1Layout.setVisibility(View.VISIBLE);
        }

        ArrayList<BookInfo> list2 = bookInfo.getList2();
        if(list2.size()>0){
            mBookAdapter2.addList(list2);
            list2Layout.setVisibility(View.VISIBLE);
        }
        // Shelf status is only queried for a logged-in user.
        if(getP().isLogin()){
            getP().isOnShelf(bookInfo.getBid());
        }

    }

    @OnClick({R.id.leftIv, R.id.showMenuLayout, R.id.startReadTv, R.id.shareIv, R.id.shareTv, R.id.addBoolshelfTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.leftIv:
                finish();
                break;
            case R.id.shareIv:
                showShare();
                break;
            case R.id.shareTv:
                showShare();
                break;
            case R.id.showMenuLayout:
                getP().getBookListInfo(bookInfo.getBid(),false);
                break;
            case R.id.startReadTv:
                EntityManager.getInstance().saveBookInfo(bookInfo);
                NewReadActivity.lunch(this,bookInfo,hadAddSelf);
                break;
            case R.id.addBoolshelfTv:
                getP().userAddShelf(bookInfo.getBid());
                break;
        }
    }
    /**
     * Lists the chapters in a dialog with this activity as its selection listener.
     */
    public void showChapterDialog( List<ChapterInfo> list){
        ShapterListDialog shapterListDialog = new ShapterListDialog(this, 1, this);
        shapterListDialog.disChapterPlay(list);
    }

    @Override
    public void itemClickCallback(int position, ChapterInfo chapterInfo) {
            // The chosen chapter is set on the in-memory book handed to the reader, and again on
            // the record read back from the store after saving, so both start at page 0 of that
            // chapter. If queryBookInfo returns null, the next line throws NullPointerException.
            bookInfo.setDurChapter(position);
            bookInfo.setDurChapterPage(0);
            EntityManager.getInstance().saveBookInfo(bookInfo);
            BookInfo saved = EntityManager.getInstance().queryBookInfo(bookInfo.getBid());
            saved.setDurChapter(position);
            saved.setDurChapterPage(0);
            EntityManager.getInstance().saveBookInfo(saved);
            NewReadActivity.lunch(this,bookInfo,hadAddSelf);
    }

    /**
     * The isReadBook flag of the book shown on this page decides the screen. When true, another
     * detail page opens for the clicked book; otherwise its audio detail page opens.
     */
    @Override
    public void itemBookInfoClick(BookInfo bookInfo) {
        if(this.bookInfo.isReadBook()){
            lunch(this,bookInfo);
        }else{
            BookAudioDetailActivity.lunch(this,bookInfo);
        }

    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    /**
     * Disables the button so the book is not added twice, and posts AddSelfEvent on the bus.
     */
    public void addSelfSuccess() {
        hadAddSelf=true;
        addBoolshelfTv.setClickable(false);
        addBoolshelfTv.setText("已添加");
        BusProvider.getBus().post(new AddSelfEvent());
    }

    private void showShare() {
        // The dialog is built once, so its name and cover stay those of the first call. The share
        // listener reads the bookInfo field at tap time.
        if(shareDialog==null){
            shareDialog = new ShareDialog(this, bookInfo.getBook_name(), bookInfo.getThumb(), new ShareDialog.ShareItemClickListener() {
                @Override
                public void shareItemClick(String shareType) {
                    WechatUtil.getInstance().shareToWechat(bookInfo,shareType);
                }
            });
        }
        shareDialog.show();
    }
}
