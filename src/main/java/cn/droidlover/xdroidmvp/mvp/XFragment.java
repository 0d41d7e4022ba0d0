/*
 * Inflates the shared page shell, puts the subclass's content into contentLayout, and drives the
 * loading, no-data and fail states through StatePages. onCreateView runs getIntentData, initView,
 * firstLoad and initData in that order. firstLoad only requests data when a network is connected;
 * otherwise it goes straight to the fail page. Views are unbound in onDestroyView, while the
 * presenter lasts until onDestroy, so it outlives a recreated view.
 */
package cn.droidlover.xdroidmvp.mvp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.droidlover.xdroidmvp.R;

/**
 * cn.droidlover.xdroidmvp.mvp.XFragment
 */
public abstract class XFragment<P extends IPresent> extends RxFragment implements IView<P> {

    protected String TAG = getClass().getSimpleName();
    /**
     * 整个页面
     */
    protected View rootView;
    /**
     * 内容
     */
    protected View mainView;
    protected ViewGroup contentLayout;

    private P p;
    private Unbinder unbinder;
    private Dialog loadDialog;
    private StatePages statePages;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.basepage, container, false);
        contentLayout = rootView.findViewById(R.id.contentLayout);
        // Inflated against contentLayout for its layout params, then added by hand so mainView is
        // the content root.
        mainView = inflater.inflate(getContentViewId(), contentLayout, false);
        contentLayout.addView(mainView);
        // The fail page's retry shows loading over mainView, then toRefresh reopens the load
        // dialog and requests again.
        statePages = new StatePages(new Runnable() {
            @Override
            public void run() {
                statePages.showLoading(mainView);
                toRefresh();
            }
        });
        unbinder = ButterKnife.bind(this, rootView);

        getIntentData();
        initView();
        firstLoad();
        initData(savedInstanceState);
        return rootView;
    }

    /**
     * 首次加载数据, 无网络时显示失败页
     */
    protected void firstLoad() {
        if (isNotWorkConnect()) {
            getDataFromServer();
        } else {
            // loadFail calls twinkCompleted and showNoDataPage, which checks the network again
            // and, still finding none, shows the fail page.
            loadFail();
        }
    }

    public abstract int getContentViewId();

    public void getIntentData() {
    }

    public void initView() {
    }

    public void getDataFromServer() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void toRefresh() {
        showLoadDialog();
        getDataFromServer();
    }

    /**
     * @return 网络是否连接
     */
    public boolean isNotWorkConnect() {
        // Needs the fragment attached, since the service comes through getActivity(). Returns true
        // only when an active network reports connected, and false when the manager or the network
        // info is null.
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void twinkCompleted() {
    }

    /**
     * Dismisses the load dialog, then shows err as a toast unless it is null or empty.
     */
    public void onFail(String err) {
        disLoadDialog();
        if (!TextUtils.isEmpty(err)) {
            showToast(err);
        }
    }

    public P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    @Override
    public void showLoadDialog() {
        // Without an activity, for example before attach or after detach, no dialog is created.
        if (getActivity() == null) {
            return;
        }
        if (loadDialog == null) {
            loadDialog = new Dialog(getActivity(), R.style.x_load_dialog);
            loadDialog.setContentView(R.layout.dialog_load);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
    }

    @Override
    public void disLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void showMainView() {
        statePages.showMain(mainView);
    }

    /**
     * 无数据页; 无网络时为失败页
     */
    public boolean showNoDataPage() {
        // With a connection the empty result is treated as real no-data; without one the fail page
        // is shown so the user can retry.
        if (isNotWorkConnect()) {
            statePages.showNoData(mainView);
        } else {
            statePages.showFail(mainView);
        }
        return true;
    }

    @Override
    public void loadFail() {
        twinkCompleted();
        showNoDataPage();
    }

    @Override
    public void toLogin() {
        // The login result comes back to this fragment's onActivityResult with request code 1.
        startActivityForResult(new Intent().setClassName(getActivity(), XActivity.LOGIN_ACTIVITY), 1);
    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        disLoadDialog();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a second onDestroyView does not unbind again, which the binding rejects
            // with IllegalStateException.
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (p != null) {
            p.detachV();
        }
        super.onDestroy();
    }
}
