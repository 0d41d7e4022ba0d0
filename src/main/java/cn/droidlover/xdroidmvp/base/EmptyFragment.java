/*
 * Fragment base that runs XFragment's view setup and then hides mainView while keeping its layout
 * space.
 */
package cn.droidlover.xdroidmvp.base;

import android.view.View;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XFragment;

/**
 * cn.droidlover.xdroidmvp.base.EmptyFragment
 */
public abstract class EmptyFragment<P extends IPresent> extends XFragment<P> {

    @Override
    public void initView() {
        super.initView();
        // This must come after super.initView, so that the hidden mainView is the final one.
        mainView.setVisibility(View.INVISIBLE);
    }
}
