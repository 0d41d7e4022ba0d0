/*
 * Fragment base that shows T items in a vertical RecyclerView with a divider, inside an optional
 * pull-to-refresh layout. initView finds the list, attaches the subclass adapter and click
 * callbacks, and wires the refresh layout. It then makes the list the main view before XFragment's
 * own setup. Pull gestures go through getListDatas, which stores isRefresh and resets mStartIndex
 * to 1 for refreshes. Page results then arrive at onSuccess or onFail. Unlike the lazy fragment,
 * this one never turns on automatic load-more.
 */
package cn.droidlover.xdroidmvp.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.droidlover.xdroidmvp.R;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.view.DividerItemDecoration;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

/**
 * cn.droidlover.xdroidmvp.base.BaseListFragment
 * [支持 下拉刷新 和 上拉加载功能]
 */
public abstract class BaseListFragment<T, P extends IPresent> extends XFragment<P> implements ListViewItemClickListener, ListViewChildClickListener {

    protected BaseRecyclerAdapter<T> mBaseAdapter;
    /**
     * Created in initRecyclerView, so it is non-null only after initView.
     */
    public DividerItemDecoration dividerItemDecoration;
    protected RecyclerView mRecyclerview;
    protected TwinklingRefreshLayout mRefreshLayout;
    /**
     * 加载上拉时所用的起始页
     */
    protected int mStartIndex = 1;
    /**
     * Set by each gesture and read when results arrive, deciding between clearing and appending
     * and which animation stops.
     */
    protected boolean isRefresh;

    public BaseListFragment() {
    }

    public abstract BaseRecyclerAdapter<T> getAdapter();

    @Override
    public int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        // The reference taken from mainView is replaced by the one initRecyclerView finds under
        // rootView.
        mRecyclerview = mainView.findViewById(R.id.recyclerview);
        initRecyclerView(rootView);
        setAdapter();
        initRefreshLayout(rootView);
        // mainView is switched to the list before super.initView so superclass view switching
        // targets it.
        mainView = mRecyclerview;
        super.initView();
    }

    public void initRecyclerView(View view) {
        mRecyclerview =  view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Draws vertical dividers between rows; it is kept in the public field so callers can
        // reach it.
        dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        mRecyclerview.addItemDecoration(dividerItemDecoration);
        mRecyclerview.setLayoutManager(linearLayoutManager);
    }

    private void setAdapter() {
        mBaseAdapter = getAdapter();
        mRecyclerview.setAdapter(mBaseAdapter);
        mBaseAdapter.setItemClickListener(this);
        mBaseAdapter.setChildClickListener(this);
    }

    @Override
    public void onFail(String err) {
        super.onFail(err);
        twinkCompleted();
    }

    public void onSuccess(List<T> list) {
        // Example: a refresh with 8 items clears and adds 8, mStartIndex 1 becomes 2; null or
        // empty input leaves the index unchanged.
        mBaseAdapter.addList(isRefresh, list);
        if (!Kits.Empty.check(list)) {
            mStartIndex++;
        }
        // With zero rows the override below falls through to the superclass empty page.
        if (mBaseAdapter.getmList().size() == 0) {
            showNoDataPage();
        } else {
            showMainView();
        }
        twinkCompleted();
    }

    @Override
    public boolean showNoDataPage() {

        // A load-more that adds nothing keeps the existing rows shown instead of the empty page.
        if (mBaseAdapter.getmList().size() != 0 && !isRefresh) {
            showMainView();
            return false;
        } else {
            return super.showNoDataPage();
        }
    }

    public void twinkCompleted() {
        // A layout without R.id.refresh skips this step.
        if (null != mRefreshLayout) {
            if (isRefresh) {
                mRefreshLayout.finishRefreshing();
            } else {
                mRefreshLayout.finishLoadmore();
            }
        }
    }

    public void initRefreshLayout(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh);
        if (mRefreshLayout == null)
            return;
        SinaRefreshView headerView =new SinaRefreshView(getActivity());
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setMaxHeadHeight(140);
        // Unlike the other list bases, no automatic load-more is enabled here; load-more needs a
        // pull.
        mRefreshLayout.setOverScrollBottomShow(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                getListDatas(true);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                getListDatas(false);
            }
        });
        LoadingView loadingView = new LoadingView(getActivity());
        mRefreshLayout.setBottomView(loadingView);
    }

    /**
     * @param toRefresh true刷新 false加载更多
     */
    public void getListDatas(boolean toRefresh) {
        // Only sets state; the fetch itself is done by overrides or callers.
        this.isRefresh = toRefresh;
        if (toRefresh) {
            mStartIndex = 1;
        }
    }

    @Override
    public void loadFail() {
        // Ends the animation only; the adapter keeps its data.
        twinkCompleted();
    }

    @Override
    public void itemChildClick(int position, int ChildId) {
    }
}
