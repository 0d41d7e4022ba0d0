/*
 * Host callbacks: navigation requests, an operation-success notice, and inherited list-item
 * long-click handling.
 */
package com.ralvobex.interfaces;

import cn.droidlover.xdroidmvp.base.ListItemLongClickListener;

public interface MainActivityCallBack extends ListItemLongClickListener {

	/**
	 * 去书城
	 */
	void toShuCheng();

	/**
	 * 去分类
	 */
	void toFenLei();

	/**
	 * 操作成功
	 */
	void operateSuccess();
}
