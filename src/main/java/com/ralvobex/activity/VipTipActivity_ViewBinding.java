/*
 * Connects a VipTipActivity to its layout: the constructor finds coverIv and tipTv and stores them
 * in the activity's fields, then wires openTv and cancelTv to the activity's onViewClicked. It
 * keeps both clickable views so unbind can detach their listeners and clear every reference it
 * set.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class VipTipActivity_ViewBinding<T extends VipTipActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener attached in the constructor.
   */
  private View openTvView;

  private View cancelTvView;

  @UiThread
  public VipTipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.coverIv, "field 'coverIv'", ImageView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.openTv, "method 'onViewClicked'");
    openTvView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTv, "method 'onViewClicked'");
    cancelTvView = view;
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
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coverIv = null;
    target.tipTv = null;

    openTvView.setOnClickListener(null);
    openTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;

    this.target = null;
  }
}
