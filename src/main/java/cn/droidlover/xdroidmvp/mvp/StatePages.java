/*
 * Each state page is inflated the first time it is shown, inserted into the main view's parent
 * right after the main view, and reused afterwards. Showing a page hides the main view and every
 * other page, and showMain reverses this.
 */
package cn.droidlover.xdroidmvp.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.droidlover.xdroidmvp.R;

/**
 * 与主视图互斥的 加载中/无数据/失败 页, 放在主视图所在的布局里, XActivity 与 XFragment 共用
 */
class StatePages {

    private final Runnable retry;
    private View loadingView;
    private View noDataView;
    private View failView;

    /**
     * @param retry 失败页"重新加载"的动作
     */
    StatePages(Runnable retry) {
        this.retry = retry;
    }

    void showMain(View mainView) {
        mainView.setVisibility(View.VISIBLE);
        hideAll();
    }

    void showLoading(View mainView) {
        loadingView = show(loadingView, R.layout.base_loading, mainView);
    }

    void showNoData(View mainView) {
        noDataView = show(noDataView, R.layout.base_nodata, mainView);
    }

    void showFail(View mainView) {
        failView = show(failView, R.layout.base_fail, mainView);
    }

    /**
     * mainView must already sit in a ViewGroup parent. The page is inflated without attaching so
     * that it keeps its own layout params. It is then added at the index after mainView, so it
     * takes the same place in the parent.
     */
    private View show(View state, int layoutId, View mainView) {
        if (state == null) {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            state = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            parent.addView(state, parent.indexOfChild(mainView) + 1);
            // Only layouts that contain R.id.retryBtn get the retry action, and the listener is
            // set once, at inflation.
            View retryBtn = state.findViewById(R.id.retryBtn);
            if (retryBtn != null) {
                retryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retry.run();
                    }
                });
            }
        }
        mainView.setVisibility(View.GONE);
        // Hiding every page before showing one keeps at most one state page visible. For example,
        // switching from loading to fail hides the loading page.
        hideAll();
        state.setVisibility(View.VISIBLE);
        return state;
    }

    private void hideAll() {
        // Pages never shown are still null and are skipped.
        for (View view : new View[]{loadingView, noDataView, failView}) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
