/*
 * Builds each page from a shell layout that holds a title area and a content area, inflates the
 * subclass's content into it, and switches that content between loading, no-data and fail states
 * through StatePages. onCreate runs the subclass hooks in a fixed order: getIntentData, initView,
 * getDataFromServer, then initData. A flag records whether the first request opened the load
 * dialog. loadFail replaces the content with the fail page only while that flag holds, and
 * showMainView clears it. The presenter is created lazily by getP and detached in onDestroy.
 */
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.droidlover.xdroidmvp.R;

/**
 * cn.droidlover.xdroidmvp.mvp.XActivity
 * 页面 = 标题栏 + 内容(及加载/无数据/失败页)
 */
public abstract class XActivity<P extends IPresent> extends RxAppCompatActivity implements IView<P> {

    public static final String LOGIN_ACTIVITY = "com.ralvobex.activity.LoginActivity";

    protected String TAG = getClass().getSimpleName();
    protected Activity context;
    protected TextView titleTv;
    protected TextView rightTv;
    protected ViewGroup titleLayout;
    protected ViewGroup contentLayout;
    protected View mainView;

    private P p;
    private Unbinder unbinder;
    private Dialog loadDialog;
    private StatePages statePages;
    /**
     * 页面自己的数据还没到: getDataFromServer 发了请求(弹出加载框)且还没成功过
     */
    private boolean ownDataPending;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        View pageView = getPageView();
        titleLayout = pageView.findViewById(R.id.titleLayout);
        contentLayout = pageView.findViewById(R.id.contentLayout);
        LayoutInflater inflater = getLayoutInflater();
        if (getTitleLayoutResId() != 0) {
            // The title layout is attached directly to titleLayout; when getTitleLayoutResId
            // returns 0, titleLayout stays empty.
            inflater.inflate(getTitleLayoutResId(), titleLayout, true);
        }
        // Inflated with contentLayout as parent so its layout params fit, but added separately so
        // mainView holds the content root rather than contentLayout itself.
        mainView = inflater.inflate(getContentViewId(), contentLayout, false);
        contentLayout.addView(mainView);
        // The fail page's retry first shows the loading state over mainView, then calls toRefresh,
        // which opens the load dialog and repeats the request.
        statePages = new StatePages(new Runnable() {
            @Override
            public void run() {
                statePages.showLoading(mainView);
                toRefresh();
            }
        });
        setContentView(pageView);

        View leftIv = findViewById(R.id.leftIv);
        if (leftIv != null) {
            leftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Bound after setContentView so ButterKnife finds the subclass's views in the window.
        unbinder = ButterKnife.bind(this);
        titleTv = findViewById(R.id.titleTv);
        rightTv = findViewById(R.id.rightTv);
        if (rightTv != null) {
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightClick(v);
                }
            });
        }

        getIntentData();
        initView();
        getDataFromServer();
        // True only when the subclass's getDataFromServer called showLoadDialog and the dialog is
        // still showing; a subclass that loads without the dialog never gets the fail page from
        // loadFail.
        ownDataPending = loadDialog != null && loadDialog.isShowing();
        initData(savedInstanceState);
    }

    public abstract int getContentViewId();

    /**
     * @return 标题栏布局, 0 表示没有标题栏
     */
    public int getTitleLayoutResId() {
        return R.layout.basetitle;
    }

    /**
     * 整个页面, 须含 titleLayout 和 contentLayout
     */
    protected View getPageView() {
        return getLayoutInflater().inflate(R.layout.basepage, null, false);
    }

    public void getIntentData() {
    }

    public void initView() {
    }

    public void getDataFromServer() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 失败页的重新加载
     */
    public void toRefresh() {
        showLoadDialog();
        getDataFromServer();
    }

    public void onRightClick(View v) {
    }

    public void hideTitle() {
        titleLayout.setVisibility(View.GONE);
    }

    public P getP() {
        // Created once; if newP returns null, getP returns null and calls newP again next time.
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
        if (loadDialog == null) {
            loadDialog = new Dialog(this, R.style.x_load_dialog);
            loadDialog.setContentView(R.layout.dialog_load);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        // One Dialog instance is reused for the activity's life; it is not shown twice, and not
        // shown at all while the activity is finishing.
        if (!loadDialog.isShowing() && !isFinishing()) {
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
        // Once cleared, a later loadFail keeps the shown content instead of switching to the fail
        // page.
        ownDataPending = false;
        titleLayout.setVisibility(View.VISIBLE);
        statePages.showMain(mainView);
    }

    public boolean showNoDataPage() {
        statePages.showNoData(mainView);
        hideTitle();
        return true;
    }

    /**
     * 失败页只代替还没加载出来的页面; 已显示内容的页面失败时保持原样, 只有服务器的提示
     */
    @Override
    public void loadFail() {
        if (ownDataPending) {
            statePages.showFail(mainView);
        }
    }

    @Override
    public void toLogin() {
        // The login screen is resolved by class name in this app's package, so no compile-time
        // reference to it is needed here.
        startActivity(new Intent().setClassName(this, LOGIN_ACTIVITY));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity, and the presenter is detached so it stops referring to this view.
        disLoadDialog();
        if (p != null) {
            p.detachV();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
