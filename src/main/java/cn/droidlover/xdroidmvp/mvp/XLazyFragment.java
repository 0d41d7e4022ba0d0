/*
 * Runs the parent's firstLoad only once the view exists and the fragment is visible to the user,
 * whichever happens last, and only once per view lifetime.
 */
package cn.droidlover.xdroidmvp.mvp;

/**
 * cn.droidlover.xdroidmvp.mvp.XLazyFragment
 * 懒加载: 页面第一次可见时才 getDataFromServer()
 */
public abstract class XLazyFragment<P extends IPresent> extends XFragment<P> {

    /**
     * viewReady is set when firstLoad is reached, and loaded blocks repeat loads until the view is
     * destroyed.
     */
    private boolean viewReady;
    private boolean loaded;

    @Override
    protected void firstLoad() {
        viewReady = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the view exists. In that case lazyLoad does
        // nothing, and firstLoad retries it later.
        lazyLoad();
    }

    private void lazyLoad() {
        if (viewReady && !loaded && getUserVisibleHint()) {
            loaded = true;
            super.firstLoad();
        }
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        // Resetting both flags lets a recreated view load its data again.
        loaded = false;
        super.onDestroyView();
    }
}
