/*
 * Contract for a view driven by a presenter: it creates its presenter through newP and exposes
 * loading, main, failure, login and toast actions.
 */
package cn.droidlover.xdroidmvp.mvp;

/**
 * cn.droidlover.xdroidmvp.mvp.IView
 */
public interface IView<P> {

    P newP();

    void showLoadDialog();

    void disLoadDialog();

    void showMainView();

    void loadFail();

    void toLogin();

    void showToast(String msg);
}
