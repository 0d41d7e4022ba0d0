/*
 * Binds the tab layout and pager fields of a ShuChengFragment and routes clicks on the search
 * button to its onViewClicked. unbind() drops those references and the listener, and may run only
 * once.
 */
package com.ralvobex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class ShuChengFragment_ViewBinding<T extends ShuChengFragment> implements Unbinder {
  protected T target;

  private View searchIBtView;

  @UiThread
  public ShuChengFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    // The search button has no field in the fragment, so its view is kept here only so that
    // unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.searchIBt, "method 'onViewClicked'");
    searchIBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tableLayout = null;
    target.viewPager = null;

    searchIBtView.setOnClickListener(null);
    searchIBtView = null;

    this.target = null;
  }
}
