/*
 * Binds a ShuchengChildFragment to its inflated layout. The constructor looks up the banner and
 * btnLayout views into the fragment's fields. It also attaches debounced click listeners to four
 * layouts, and every listener forwards to the fragment's single onViewClicked method. unbind
 * reverses each of these steps. The binding must be created once per view hierarchy and unbound
 * exactly once; after that the fragment's two view fields are null.
 */
package com.ralvobex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;
import com.ralvobex.views.MyXBanner;

public class ShuchengChildFragment_ViewBinding<T extends ShuchengChildFragment> implements Unbinder {
	protected T target;

	/**
	 * Each of these four fields holds one clickable layout found in the constructor, kept only so
	 * unbind can later remove its listener.
	 */
	private View view2131231064;

	private View view2131230939;

	private View view2131231089;

	private View view2131231403;

	@UiThread
	public ShuchengChildFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", MyXBanner.class);
		target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btnLayout, "field 'btnLayout'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.paihangbangLayout, "method 'onViewClicked'");
		view2131231064 = view;
		// All four listeners call the same onViewClicked, so the fragment must tell the layouts
		// apart by the id of the view it receives.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.fenleiLayout, "method 'onViewClicked'");
		view2131230939 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.qiangxiankanLayout, "method 'onViewClicked'");
		view2131231089 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.wanjieLayout, "method 'onViewClicked'");
		view2131231403 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws, instead of touching views that
		// were released on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.banner = null;
		target.btnLayout = null;

		view2131231064.setOnClickListener(null);
		view2131231064 = null;
		view2131230939.setOnClickListener(null);
		view2131230939 = null;
		view2131231089.setOnClickListener(null);
		view2131231089 = null;
		view2131231403.setOnClickListener(null);
		view2131231403 = null;

		this.target = null;
	}
}
