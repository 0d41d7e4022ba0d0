/*
 * Binds ReadRecordActivity's delete bar and routes taps on its select-all and delete controls to
 * onViewClicked. It keeps both views so that unbind can detach their listeners.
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

public class ReadRecordActivity_ViewBinding<T extends ReadRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can clear the listener set on the select-all view; the next field
   * does the same for the delete view.
   */
  private View view2131230787;

  private View view2131230894;

  @UiThread
  public ReadRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.sharedelLayout = Utils.findRequiredViewAsType(source, R.id.sharedelLayout, "field 'sharedelLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.allBtn, "method 'onViewClicked'");
    view2131230787 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
    // re-enable, so a quick double tap makes only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteTv, "method 'onViewClicked'");
    view2131230894 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sharedelLayout = null;

    view2131230787.setOnClickListener(null);
    view2131230787 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;

    this.target = null;
  }
}
