/*
 * Base presenter that holds its view through a WeakReference, so the presenter by itself does not
 * keep the view alive.
 */
package cn.droidlover.xdroidmvp.mvp;

import java.lang.ref.WeakReference;

/**
 * cn.droidlover.xdroidmvp.mvp.XPresent
 */
public class XPresent<V extends IView> implements IPresent<V> {

    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        v = new WeakReference<V>(view);
    }

    @Override
    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    /**
     * Throws if no view was ever attached, after detachV, or after the view has been
     * garbage-collected, so callers get an exception instead of null.
     */
    protected V getV() {
        if (v == null || v.get() == null) {
            throw new IllegalStateException("v can not be null");
        }
        return v.get();
    }
}
