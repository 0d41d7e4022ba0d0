/*
 * Connects ShuJiaFragment to its inflated layout. The constructor looks up six views by id and
 * stores them in the fragment's fields, then gives six layouts click listeners that all forward to
 * onViewClicked. Each of those layouts is also kept in a field here so unbind can remove its
 * listener. unbind clears the fragment's fields, detaches the listeners and drops the target, so a
 * second call throws.
 */
package com.ralvobex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;
import com.stx.xhb.xbanner.XBanner;

public class ShuJiaFragment_ViewBinding<T extends ShuJiaFragment> implements Unbinder {
  protected T target;

  private View view2131231393;

  private View view2131231152;

  private View view2131231103;

  private View view2131231115;

  private View view2131231104;

  private View view2131231186;

  @UiThread
  public ShuJiaFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.bottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.childRecyclerview, "field 'bottomRecyclerView'", RecyclerView.class);
    target.readTimeTv = Utils.findRequiredViewAsType(source, R.id.readTimeTv, "field 'readTimeTv'", TextView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.groupNameTv, "field 'groupNameTv'", TextView.class);
    target.signStatusTv = Utils.findRequiredViewAsType(source, R.id.signStatusTv, "field 'signStatusTv'", TextView.class);
    target.viewflipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'viewflipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.vipCenterLayout, "method 'onViewClicked'");
    view2131231393 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // first one, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onViewClicked'");
    view2131231152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.readRecordLayout, "method 'onViewClicked'");
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeatLayout, "method 'onViewClicked'");
    view2131231115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.readTimeLayout, "method 'onViewClicked'");
    view2131231104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signStatusLayout, "method 'onViewClicked'");
    view2131231186 = view;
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
    // target doubles as the bound flag: null means unbind has already run, and a second call fails
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields lets the views be released once the view is torn down; the
    // fragment must not use them after this.
    target.banner = null;
    target.bottomRecyclerView = null;
    target.readTimeTv = null;
    target.groupNameTv = null;
    target.signStatusTv = null;
    target.viewflipper = null;

    // Each stored layout loses its listener, so no click can reach onViewClicked after unbinding.
    view2131231393.setOnClickListener(null);
    view2131231393 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
    view2131231115.setOnClickListener(null);
    view2131231115 = null;
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;

    this.target = null;
  }
}
