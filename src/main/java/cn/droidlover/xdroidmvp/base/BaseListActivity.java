/*
 * Activity counterpart of the list base: a vertical RecyclerView with margin decoration, a
 * subclass adapter, and an optional pull-to-refresh layout. initView finds the list, attaches the
 * adapter and click callbacks, wires the refresh layout, then hands the list to XActivity as its
 * main view. toRefresh shows a loading dialog before a refresh request. getListDatas stores the
 * mode in isRefresh and resets mStartIndex to 1 on a refresh. onSuccess merges the returned page
 * according to that mode and stops the matching refresh or load-more animation.
 */
package cn.droidlover.xdroidmvp.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.droidlover.xdroidmvp.R;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.view.DividerItemDecoration;
import cn.droidlover.xdroidmvp.view.MarginDecoration;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

/**
 * cn.droidlover.xdroidmvp.base.BaseListActivity
 */
public abstract class BaseListActivity<T, P extends IPresent> extends XActivity<P> implements ListViewItemClickListener, ListViewChildClickListener {

    protected BaseRecyclerAdapter<T> mBaseAdapter;
    public DividerItemDecoration dividerItemDecoration;
    /**
     * Set only by initRecyclerView from R.id.recyclerview in the activity layout.
     */
    protected RecyclerView mRecyclerview;
    protected TwinklingRefreshLayout mRefreshLayout;
    /**
     * 加载上拉时所用的起始页
     */
    protected int mStartIndex = 1;
    /**
     * True during a pull-down refresh, false during load-more; it decides clearing versus
     * appending and which animation twinkCompleted ends.
     */
    protected boolean isRefresh;

    public BaseListActivity() {
    }

    public abstract BaseRecyclerAdapter getAdapter();

    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        // The list must be found before setAdapter uses it, and mainView must be set before
        // super.initView.
        initRecyclerView();
        setAdapter();
        initRefreshLayout();
        mainView = mRecyclerview;
        super.initView();
    }

    public void initRecyclerView() {
        mRecyclerview =  findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        // MarginDecoration spaces the rows.
        mRecyclerview.addItemDecoration(new MarginDecoration(this));

    }

    private void setAdapter() {
        mBaseAdapter = getAdapter();
        mRecyclerview.setAdapter(mBaseAdapter);
        mBaseAdapter.setItemClickListener(this);
        mBaseAdapter.setChildClickListener(this);
    }


    @Override
    public void toRefresh() {
        // The dialog is shown first so it covers the reload that getListDatas(true) starts.
        showLoadDialog();
        getListDatas(true);
    }

    public void onSuccess(List<T> list) {

        // The animation is stopped right after the merge, before the empty/main decision.
        mBaseAdapter.addList(isRefresh, list);
        twinkCompleted();

        if (!Kits.Empty.check(list)) {
            // Example: a load-more returning 10 items moves mStartIndex from 2 to 3; an empty page
            // keeps 2.
            mStartIndex++;
        }
        if (mBaseAdapter.getmList().size() == 0) {
            // Calls the superclass directly, so the override below is bypassed and an empty
            // adapter always gets the empty page.
            super.showNoDataPage();
        } else {
            showMainView();
        }

    }

    @Override
    public boolean showNoDataPage() {

        // Keeps existing rows visible when a load-more brings nothing new.
        if (mBaseAdapter.getmList().size() != 0 && !isRefresh) {
            showMainView();
            return false;
        } else {
            return super.showNoDataPage();
        }
    }

    public void twinkCompleted() {
        // No refresh view means no animation to stop.
        if (mRefreshLayout == null)
            return;
        if (isRefresh) {
            mRefreshLayout.finishRefreshing();
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    public void initRefreshLayout() {
        mRefreshLayout = findViewById(R.id.refresh);
        if (mRefreshLayout == null)
            return;
        SinaRefreshView headerView =new SinaRefreshView(this);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setMaxHeadHeight(140);
        mRefreshLayout.setOverScrollBottomShow(false);
        // Reaching the bottom triggers load-more without a pull.
        mRefreshLayout.setAutoLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh turns automatic load-more back on.
                mRefreshLayout.setAutoLoadMore(true);
                getListDatas(true);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                getListDatas(false);
            }
        });
        LoadingView loadingView = new LoadingView(this);
        mRefreshLayout.setBottomView(loadingView);
    }

    /**
     * Replaces only the RecyclerView's adapter; mBaseAdapter and its listeners stay as they were.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerview.setAdapter(adapter);
    }

    /**
     * @param toRefresh true表示 刷新一页
     */
    public void getListDatas(boolean toRefresh) {
        // Records the mode only; callers or overrides do the fetch using mStartIndex.
        this.isRefresh = toRefresh;
        if (toRefresh) {
            mStartIndex = 1;
        }
    }

    @Override
    public void loadFail() {
        // Ends the animation and leaves the current rows unchanged.
        twinkCompleted();
    }

    @Override
    public void itemChildClick(int position, int ChildId) {

    }
}
