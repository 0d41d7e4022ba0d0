/*
 * Provides a table-of-contents overlay for the reader that slides a panel in from the left.
 * setData fills the book name, chapter count and list; show then marks the current chapter,
 * restyles the panel from ReadBookControl, scrolls to that chapter and animates in. Tapping a row
 * reports its position and chapter URL to the listener; tapping the overlay itself hides it.
 */
package com.ralvobex.read;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.ListViewItemClickListener;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;

import com.ralvobex.R;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterInfo;

import java.util.List;

/**
 * 阅读页目录，从左侧滑出
 */
public class ChapterListView extends FrameLayout {

    private View llContent;
    private TextView tvBookName;
    private TextView tvCount;
    private RecyclerView rvList;
    private BaseRecyclerAdapter<ChapterInfo> adapter;
    /**
     * Index of the chapter drawn in the highlight colour; set by show before the rows are redrawn.
     */
    private int durChapter;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void itemClick(int position, String url);
    }

    public ChapterListView(Context context) {
        this(context, null);
    }

    public ChapterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chapterlist, this, true);
        // Starts hidden; show is the only method here that makes it visible.
        setVisibility(GONE);
        llContent = findViewById(R.id.ll_chapter_content);
        tvBookName = findViewById(R.id.tv_chapter_bookname);
        tvCount = findViewById(R.id.tv_chapter_count);
        rvList = findViewById(R.id.rv_chapterlist);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerAdapter<ChapterInfo>(context) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position) {
                holder.setText(R.id.tv_chapter_name, getItemByPosition(position).getTitle());
                // Rows other than the current chapter follow the reader's text colour, so they
                // change with the reading theme.
                holder.getTextView(R.id.tv_chapter_name).setTextColor(position == durChapter
                        ? getResources().getColor(R.color.main_red) : ReadBookControl.getInstance().getTextColor());
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_read_chapter;
            }
        };
        adapter.setItemClickListener(new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                if (itemClickListener != null) {
                    // Passes both the row position and that chapter's URL, taken from the
                    // adapter's current list.
                    itemClickListener.itemClick(position, adapter.getItemByPosition(position).getUrl());
                }
            }
        });
        rvList.setAdapter(adapter);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dimissChapterList();
            }
        });
    }

    public void setData(BookInfo bookInfo, List<ChapterInfo> chapterList, OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        tvBookName.setText(bookInfo.getBook_name());
        // The count reads as 共N章, with N the list size.
        tvCount.setText("共" + chapterList.size() + "章");
        adapter.addList(true, chapterList);
    }

    public void show(int durChapter) {
        this.durChapter = durChapter;
        int color = ReadBookControl.getInstance().getTextColor();
        llContent.setBackgroundResource(ReadBookControl.getInstance().getTextBackground());
        tvBookName.setTextColor(color);
        tvCount.setTextColor(color);
        // Redraws every row so the highlight and text colours pick up the new chapter and theme,
        // then puts the current chapter at the top of the list with offset 0.
        adapter.notifyDataSetChanged();
        ((LinearLayoutManager) rvList.getLayoutManager()).scrollToPositionWithOffset(durChapter, 0);
        setVisibility(VISIBLE);
        // Starts one full panel width to the left (-1 relative to itself) and slides to 0 over 250
        // ms; only the panel is animated, not the overlay.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(250);
        llContent.startAnimation(animation);
    }

    /**
     * @return 目录原本打开着并已关闭时为 true
     */
    public boolean dimissChapterList() {
        // Returning false when already hidden lets a caller tell whether this call closed
        // anything.
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        return true;
    }
}
