/*
 * Binds BuyRecordActivity's single LinearLayout field and clears it on unbind. A second unbind
 * throws.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class BuyRecordActivity_ViewBinding<T extends BuyRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BuyRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if sharedelLayout is missing from the layout or is not a LinearLayout.
    target.sharedelLayout = Utils.findRequiredViewAsType(source, R.id.sharedelLayout, "field 'sharedelLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sharedelLayout = null;

    this.target = null;
  }
}
