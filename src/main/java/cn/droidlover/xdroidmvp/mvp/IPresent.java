/*
 * Presenter contract: attachV links a view to the presenter and detachV unlinks it.
 */
package cn.droidlover.xdroidmvp.mvp;

/**
 * cn.droidlover.xdroidmvp.mvp.IPresent
 */
public interface IPresent<V> {

    void attachV(V view);

    void detachV();
}
