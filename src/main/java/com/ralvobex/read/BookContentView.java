/*
 * Shows one page of a book, with chapter title, body lines and a page counter, or a loading or
 * retry state in their place. A caller first calls loading, which hands out a fresh tag, then
 * passes that tag to updateData; a result carrying an older tag is dropped, so a slow response
 * cannot overwrite a newer page. getLineCount, getContentWidth and getTextPaint expose the body's
 * measurements for the paging maths in the presenter. Colours, background and text size come from
 * the shared ReadBookControl settings.
 */
package com.ralvobex.read;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvobex.R;

import java.util.List;

/**
 * 一页内容：章节名、正文行、页码；加载中与加载失败两种状态
 */
public class BookContentView extends FrameLayout {

    /**
     * Sentinel page indexes for the first and last page of a chapter; the presenter maps -2 to the
     * last page and any negative index to page 0.
     */
    public static final int DURPAGEINDEXBEGIN = -1;
    public static final int DURPAGEINDEXEND = -2;

    /**
     * Static, so tags are unique across every instance in the process, not just within one view.
     */
    private static long tagSeed;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvPage;
    private TextView tvLoading;
    private TextView tvError;

    private long qTag;
    /**
     * True only between a matching updateData and the next loading or loadError.
     */
    private boolean finish;
    private int durChapterIndex;
    private int chapterAll;
    private int durPageIndex;
    private int pageAll;

    private SetDataListener setDataListener;

    public interface SetDataListener {
        void setDataFinish(BookContentView contentView);

        void loadAgain(BookContentView contentView);
    }

    public BookContentView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_book_content, this, true);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvPage = findViewById(R.id.tv_page);
        tvLoading = findViewById(R.id.tv_loading);
        tvError = findViewById(R.id.tv_error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 行高固定，按行数分页才准
            tvContent.setFallbackLineSpacing(false);
        }
        tvError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setDataListener != null) {
                    setDataListener.loadAgain(BookContentView.this);
                }
            }
        });
        setBg();
        setTextSize();
    }

    public void setSetDataListener(SetDataListener setDataListener) {
        this.setDataListener = setDataListener;
    }

    /**
     * 开始加载某章某页，换一个新的 tag，之前未返回的请求结果将被丢弃
     */
    public void loading(int chapterIndex, int pageIndex, String title) {
        // Pre-increment makes the first tag 1; any response still carrying an earlier tag now
        // fails the check in updateData.
        qTag = ++tagSeed;
        finish = false;
        durChapterIndex = chapterIndex;
        durPageIndex = pageIndex;
        tvTitle.setText(title);
        tvPage.setText("");
        // INVISIBLE rather than GONE keeps the body laid out, so its height and width stay
        // measurable for paging while loading.
        tvContent.setVisibility(INVISIBLE);
        tvError.setVisibility(GONE);
        tvLoading.setVisibility(VISIBLE);
    }

    public void updateData(long tag, String title, List<String> lineContent, int chapterIndex, int chapterAll,
                           int pageIndex, int pageAll) {
        // Stale result from a request started before the latest loading call.
        if (tag != qTag) {
            return;
        }
        this.durChapterIndex = chapterIndex;
        this.chapterAll = chapterAll;
        this.durPageIndex = pageIndex;
        this.pageAll = pageAll;
        finish = true;
        tvTitle.setText(title);
        tvContent.setText(TextUtils.join("\n", lineContent));
        // The counter is 1-based: pageIndex 0 of 3 pages shows 1/3.
        tvPage.setText((pageIndex + 1) + "/" + pageAll);
        tvLoading.setVisibility(GONE);
        tvError.setVisibility(GONE);
        tvContent.setVisibility(VISIBLE);
        if (setDataListener != null) {
            setDataListener.setDataFinish(this);
        }
    }

    /**
     * Leaves qTag unchanged, so a later updateData with the same tag is still accepted.
     */
    public void loadError() {
        finish = false;
        tvLoading.setVisibility(GONE);
        tvContent.setVisibility(INVISIBLE);
        tvError.setVisibility(VISIBLE);
    }

    public void setBg() {
        setBackgroundResource(ReadBookControl.getInstance().getTextBackground());
        int color = ReadBookControl.getInstance().getTextColor();
        tvTitle.setTextColor(color);
        tvContent.setTextColor(color);
        tvPage.setTextColor(color);
        tvLoading.setTextColor(color);
        tvError.setTextColor(color);
    }

    public void setTextSize() {
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, ReadBookControl.getInstance().getTextSize());
    }

    /**
     * 按正文区域高度计算一页能放几行
     */
    public int getLineCount() {
        // Example: a body 1000 px high with 20 px top and bottom padding and a 48 px line height
        // gives 960 / 48 = 20 lines; before layout the height is 0, the quotient is negative and
        // the result is clamped to 1.
        int height = tvContent.getHeight() - tvContent.getPaddingTop() - tvContent.getPaddingBottom();
        int lineHeight = tvContent.getLineHeight();
        if (lineHeight <= 0) {
            lineHeight = (int) Math.ceil(tvContent.getTextSize());
        }
        return Math.max(1, height / lineHeight);
    }

    public Paint getTextPaint() {
        return tvContent.getPaint();
    }

    public int getContentWidth() {
        // Falls back to the screen width while the view has not been measured and its width is
        // zero or less.
        int width = tvContent.getWidth() - tvContent.getPaddingLeft() - tvContent.getPaddingRight();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    public long getqTag() {
        return qTag;
    }

    public boolean isFinish() {
        return finish;
    }

    public int getDurChapterIndex() {
        return durChapterIndex;
    }

    public int getChapterAll() {
        return chapterAll;
    }

    public int getDurPageIndex() {
        return durPageIndex;
    }

    public int getPageAll() {
        return pageAll;
    }
}
