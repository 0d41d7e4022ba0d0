/*
 * Binds BookTicketListActivity's tableLayout field to the CommonTabLayout with id tableLayout.
 * There are no click bindings, so unbind only clears that field, and it throws if called a second
 * time.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ralvobex.R;

public class BookTicketListActivity_ViewBinding<T extends BookTicketListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BookTicketListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableLayout = null;
  }
}
