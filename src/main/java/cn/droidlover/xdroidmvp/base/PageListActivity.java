/*
 * Paged list activity: onSuccess merges each page like BaseListActivity. Then, when a page holds
 * fewer than 10 items, it turns load-more off, which signals that paging has finished.
 */
package cn.droidlover.xdroidmvp.base;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.IPresent;

import java.util.List;

/**
 * cn.droidlover.xdroidmvp.base.PageListActivity
 * 分页加载的列表
 */
public abstract class PageListActivity<T, P extends IPresent> extends BaseListActivity<T, P> {


    @Override
    public void onSuccess(List<T> list) {
        mBaseAdapter.addList(isRefresh, list);
        twinkCompleted();

        if (!Kits.Empty.check(list)) {
            mStartIndex++;
        }
        if (mBaseAdapter.getmList().size() == 0) {
            super.showNoDataPage();
        } else {
            showMainView();
        }
        // A null list counts as size 0, so it also turns load-more off.
        setTwinklingRefresh(list == null ? 0 : list.size());
    }

    private void setTwinklingRefresh(int size) {
        // Example: a page of 7 disables load-more, while exactly 10 keeps it enabled.
        if (size < 10) {
            // 请求到的数据少于10个，说明数据已经加载完毕
            mRefreshLayout.setEnableLoadmore(false);
        }
    }
}
