// Replacement for tkrefreshlayout's TwinklingRefreshLayout: wraps one content view; pull down to refresh, pull up (or scroll to the end with auto load-more) to load more.
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * Only pull-to-refresh and load-more are implemented; the library also offers overscroll bounce, a
 * floating header and a pure-scroll mode.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private final float density;
    private final int touchSlop;
    private float maxHeadHeight;
    private final float bottomHeight;
    private View content;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    // 1 下拉中, -1 上拉中
    private int dragging;
    private float offset;
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are ignored here, while the library reads its own tr_ attributes, such as the
     * maximum head height, in this constructor.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxHeadHeight = 120 * density;
        bottomHeight = 60 * density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        watchScroll();
        if (headerView == null) {
            setHeaderView(new SinaRefreshView(getContext()));
        }
        if (bottomView == null) {
            setBottomView(new LoadingView(getContext()));
        }
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, (int) maxHeadHeight, Gravity.TOP));
        setOffset(offset);
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        addView(bottom.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, (int) bottomHeight, Gravity.BOTTOM));
        setOffset(offset);
    }

    // dp
    public void setMaxHeadHeight(float maxHeadHeight) {
        this.maxHeadHeight = maxHeadHeight * density;
        if (headerView != null) {
            headerView.getView().getLayoutParams().height = (int) this.maxHeadHeight;
            headerView.getView().requestLayout();
            setOffset(offset);
        }
    }

    // 没有越界回弹，底部本就不会露出
    public void setOverScrollBottomShow(boolean show) {
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        if (refreshing || loadingMore || !enableRefresh) {
            return;
        }
        refreshing = true;
        animateOffset(headHeight());
        if (headerView != null) {
            headerView.startAnim();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            headerView.reset();
        }
        animateOffset(0);
    }

    public void startLoadMore() {
        if (refreshing || loadingMore || !enableLoadmore) {
            return;
        }
        loadingMore = true;
        animateOffset(-bottomHeight);
        if (bottomView != null) {
            bottomView.startAnim();
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView != null) {
            bottomView.reset();
        }
        animateOffset(0);
    }

    // 下拉超过这个高度松手即刷新，刷新时头部停在这里
    private float headHeight() {
        // Here the refresh threshold is always half the maximum height, whereas the library sets
        // it on its own through setHeaderHeight.
        return maxHeadHeight / 2;
    }

    private void watchScroll() {
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        autoLoad();
                    }
                }
            });
        } else if (content instanceof NestedScrollView) {
            ((NestedScrollView) content).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        autoLoad();
                    }
                }
            });
        } else if (content != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        autoLoad();
                    }
                }
            });
        }
    }

    private void autoLoad() {
        if (autoLoadMore && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startDrag(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    setOffset(Math.max(0, Math.min(dy / 2, maxHeadHeight)));
                } else if (dragging == -1) {
                    setOffset(Math.min(0, Math.max(dy / 2, -bottomHeight)));
                } else {
                    startDrag(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1 && offset >= headHeight()) {
                    startRefresh();
                } else if (dragging == -1 && offset <= -bottomHeight) {
                    startLoadMore();
                } else {
                    animateOffset(0);
                }
                dragging = 0;
                break;
        }
        return true;
    }

    private boolean startDrag(float dy) {
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            dragging = 1;
        } else if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
            dragging = -1;
        }
        return dragging != 0;
    }

    private void animateOffset(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float offset) {
        this.offset = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (headerView != null) {
            headerView.getView().setTranslationY(offset - maxHeadHeight);
            if (offset > 0 && !refreshing) {
                headerView.onPullingDown(offset / headHeight());
            }
        }
        if (bottomView != null) {
            bottomView.getView().setTranslationY(bottomHeight + Math.min(offset, 0));
        }
    }
}
