/*
 * Activity base for MVP screens without a list; initView only runs XActivity's setup.
 */
package cn.droidlover.xdroidmvp.base;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;

/**
 * cn.droidlover.xdroidmvp.base.EmptyActivity
 */
public abstract class EmptyActivity<P extends IPresent> extends XActivity<P> {

    @Override
    public void initView() {
        super.initView();
    }
}
