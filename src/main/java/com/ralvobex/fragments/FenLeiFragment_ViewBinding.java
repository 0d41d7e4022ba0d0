/*
 * Butter Knife binding for FenLeiFragment: the constructor finds tableLayout and routes searchIBt
 * clicks to onViewClicked through a debouncing listener.
 */
package com.ralvobex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ralvobex.R;

public class FenLeiFragment_ViewBinding<T extends FenLeiFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the search button.
   */
  private View view2131231151;

  @UiThread
  public FenLeiFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", CommonTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.searchIBt, "method 'onViewClicked'");
    view2131231151 = view;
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
    // target is nulled at the end of unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tableLayout = null;

    view2131231151.setOnClickListener(null);
    view2131231151 = null;

    this.target = null;
  }
}
