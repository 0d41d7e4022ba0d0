/*
 * Binds BookListActivity's desLayout field and routes clicks on exchangeLayout to its no-argument
 * onViewClicked, keeping that view so unbind can remove the listener. unbind clears target on its
 * first call, so a second call throws.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class BookListActivity_ViewBinding<T extends BookListActivity> implements Unbinder {
  protected T target;

  private View exchangeLayoutView;

  @UiThread
  public BookListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.desLayout = Utils.findRequiredViewAsType(source, R.id.desLayout, "field 'desLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exchangeLayout, "method 'onViewClicked'");
    exchangeLayoutView = view;
    // The clicked view is not passed on because the target handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desLayout = null;

    exchangeLayoutView.setOnClickListener(null);
    exchangeLayoutView = null;
  }
}
