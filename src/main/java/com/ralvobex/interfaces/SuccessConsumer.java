/*
 * RxJava success handler for BaseObjBean responses: it hides the view's loading dialog, then
 * passes the unwrapped data to acceptData.
 */
package com.ralvobex.interfaces;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.ralvobex.net.BaseObjBean;

import io.reactivex.functions.Consumer;

public abstract class SuccessConsumer<T> implements Consumer<BaseObjBean> {

	IView iView;

	public SuccessConsumer(IView iView) {
		this.iView = iView;
	}

	@Override
	public void accept(final BaseObjBean t) {
		iView.disLoadDialog();
		// The cast is unchecked, so a payload of the wrong type fails later, inside acceptData.
		acceptData((T) t.getData());
	}

	public abstract void acceptData(T t);
}
