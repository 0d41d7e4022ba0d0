/*
 * A reader page container that holds a single BookContentView and decides which chapter and page
 * to show next. Touches and volume keys call nextPage or prePage, which move within the chapter or
 * across into the neighbouring one. Every move goes through loadPage: it puts the page view into
 * its loading state, asks the optional buy check, then calls loaddata or toBuy on the
 * LoadDataListener. The page view reports back through setDataFinish and loadAgain. A
 * LoadDataListener must be set before startLoading or any page move.
 */
package com.ralvobex.read;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * 翻页容器：点击左右两侧或左右滑动翻页，点击中间呼出菜单，音量键翻页；翻到章首章尾时跨章
 */
public class ContentSwitchView extends FrameLayout implements BookContentView.SetDataListener {

    /**
     * The only page view; the same instance is reused for every page, so its chapter and page
     * indices are where navigation starts from.
     */
    private BookContentView durPageView;
    /**
     * Stays 0 until setInitData or reset runs; nextPage crosses from chapter i to i + 1 only while
     * i < chapterAll - 1, so with 0 it never crosses.
     */
    private int chapterAll;
    private float downX;
    private float downY;
    /**
     * Smallest movement, in pixels, that counts as a swipe rather than a tap.
     */
    private int touchSlop;

    private LoadDataListener loadDataListener;
    private OnCheckIsBuyListener checkIsBuyListener;

    public interface OnBookReadInitListener {
        void success();
    }

    public interface LoadDataListener {
        void loaddata(BookContentView contentView, long bookTag, int chapterIndex, int pageIndex);

        void toBuy(BookContentView contentView, long bookTag, int chapterIndex, int pageIndex);

        void updateProgress(int chapterIndex, int pageIndex);

        String getChapterTitle(int chapterIndex);

        void initData(int lineCount);

        void showMenu();
    }

    public interface OnCheckIsBuyListener {
        void check(int chapterIndex, OnCheckGetContinueListener onCheckGetContinueListener);
    }

    public interface OnCheckGetContinueListener {
        void result(boolean isContinue);
    }

    public ContentSwitchView(Context context) {
        this(context, null);
    }

    public ContentSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        durPageView = new BookContentView(context);
        durPageView.setSetDataListener(this);
        addView(durPageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows an empty loading state for chapter 0, page 0, and reports success at once without
     * waiting for anything.
     */
    public void bookReadInit(OnBookReadInitListener listener) {
        durPageView.loading(0, 0, "");
        listener.success();
    }

    public void setLoadDataListener(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    public void setCheckIsBuyListener(OnCheckIsBuyListener checkIsBuyListener) {
        this.checkIsBuyListener = checkIsBuyListener;
    }

    /**
     * 目录已就绪：等布局完成后量出每页行数，交给 initData
     */
    public void startLoading() {
        durPageView.loading(0, 0, "");
        // If the view already has a height, the line count is read at once; otherwise a layout
        // listener waits for a non-zero height.
        if (getHeight() > 0) {
            loadDataListener.initData(durPageView.getLineCount());
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getHeight() > 0) {
                    // Removes itself before calling initData, so later layout passes don't call it
                    // again.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    loadDataListener.initData(durPageView.getLineCount());
                }
            }
        });
    }

    public void setInitData(int durChapterIndex, int chapterAll, int durPageIndex) {
        this.chapterAll = chapterAll;
        loadPage(durChapterIndex, durPageIndex);
    }

    /**
     * 跳到某章某页（DURPAGEINDEXBEGIN 为章首）
     */
    public void reset(int durChapterIndex, int chapterAll, int durPageIndex) {
        setInitData(durChapterIndex, chapterAll, durPageIndex);
    }

    private void loadPage(final int chapterIndex, final int pageIndex) {
        durPageView.loading(chapterIndex, pageIndex, loadDataListener.getChapterTitle(chapterIndex));
        // The tag is read after loading() and travels with the request, so an answer that comes
        // later carries the tag of the request it belongs to.
        final long tag = durPageView.getqTag();
        // With no buy check, content is requested at once; with one, the check's callback picks
        // between loaddata and toBuy, possibly later.
        if (checkIsBuyListener == null) {
            loadDataListener.loaddata(durPageView, tag, chapterIndex, pageIndex);
            return;
        }
        checkIsBuyListener.check(chapterIndex, new OnCheckGetContinueListener() {
            @Override
            public void result(boolean isContinue) {
                if (isContinue) {
                    loadDataListener.loaddata(durPageView, tag, chapterIndex, pageIndex);
                } else {
                    loadDataListener.toBuy(durPageView, tag, chapterIndex, pageIndex);
                }
            }
        });
    }

    public void nextPage() {
        // Does nothing while the page view reports it is not finished, so a tap or key press
        // during a load doesn't start another move.
        if (!durPageView.isFinish()) {
            return;
        }
        int chapterIndex = durPageView.getDurChapterIndex();
        int pageIndex = durPageView.getDurPageIndex();
        // Example: on page index 4 of a chapter with pageAll 5, the next index would be 5, so it
        // moves to the next chapter at DURPAGEINDEXBEGIN; in the last chapter it only shows a
        // toast.
        if (pageIndex < durPageView.getPageAll() - 1) {
            loadPage(chapterIndex, pageIndex + 1);
        } else if (chapterIndex < chapterAll - 1) {
            loadPage(chapterIndex + 1, BookContentView.DURPAGEINDEXBEGIN);
        } else {
            Toast.makeText(getContext(), "没有下一章", Toast.LENGTH_SHORT).show();
        }
    }

    public void prePage() {
        if (!durPageView.isFinish()) {
            return;
        }
        int chapterIndex = durPageView.getDurChapterIndex();
        int pageIndex = durPageView.getDurPageIndex();
        if (pageIndex > 0) {
            loadPage(chapterIndex, pageIndex - 1);
        } else if (chapterIndex > 0) {
            // Going back across a chapter asks for DURPAGEINDEXEND, because the previous chapter's
            // page count isn't known here.
            loadPage(chapterIndex - 1, BookContentView.DURPAGEINDEXEND);
        } else {
            Toast.makeText(getContext(), "没有上一章", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setDataFinish(BookContentView contentView) {
        // Passes on the position of the page just shown, so the listener learns the new chapter
        // and page.
        loadDataListener.updateProgress(contentView.getDurChapterIndex(), contentView.getDurPageIndex());
    }

    @Override
    public void loadAgain(BookContentView contentView) {
        // Retries the same chapter and page through the full loadPage path, buy check included.
        loadPage(contentView.getDurChapterIndex(), contentView.getDurPageIndex());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view isn't clickable or has no listener, the default FrameLayout handling
        // applies; otherwise every event returns true, which is what keeps the later ACTION_UP
        // coming.
        if (!isClickable() || loadDataListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A swipe must pass the touch slop and be more horizontal than vertical; a swipe
                // to the left (dx < 0) goes forward. Example: dx = -80 and dy = 20 with a slop of
                // 16 calls nextPage.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        nextPage();
                    } else {
                        prePage();
                    }
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    // A tap is a release within the slop on both axes, and the width splits into
                    // thirds: on a 1080-pixel view, x < 360 goes back, x > 720 goes forward and
                    // the middle opens the menu. A mostly vertical move past the slop does
                    // nothing.
                    if (event.getX() < getWidth() / 3f) {
                        prePage();
                    } else if (event.getX() > getWidth() * 2 / 3f) {
                        nextPage();
                    } else {
                        loadDataListener.showMenu();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume down goes forward and volume up goes back; returning true consumes the key, so
        // the system doesn't change the volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            nextPage();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            prePage();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Also consumes the key-up of the same two keys, so their whole press is handled here.
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP;
    }

    public void changeBg() {
        durPageView.setBg();
    }

    /**
     * 字号变了，每页行数和分行都要重算，从当前位置重新加载
     */
    public void changeTextSize() {
        durPageView.setTextSize();
        // Reloads only once chapters are known; before setInitData there is no position to lay out
        // again.
        if (chapterAll > 0) {
            startLoading();
        }
    }

    public Paint getTextPaint() {
        return durPageView.getTextPaint();
    }

    public int getContentWidth() {
        return durPageView.getContentWidth();
    }
}
