/*
 * Connects five of the activity's fields to views found in the source view, and routes clicks on
 * the link button and the coupon text to onViewClicked. unbind reverses all of this.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class BookBeanIndexActivity_ViewBinding<T extends BookBeanIndexActivity> implements Unbinder {
  protected T target;

  private View urlNameBtnView;

  private View myQuanTvView;

  @UiThread
  public BookBeanIndexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the view is absent or of another type.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.countTv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.urlNameBtn, "field 'urlNameBtn' and method 'onViewClicked'");
    target.urlNameBtn = Utils.castView(view, R.id.urlNameBtn, "field 'urlNameBtn'", Button.class);
    // Kept so unbind can detach the listener after the target's field is cleared.
    urlNameBtnView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after the first, so one tap
    // starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.ruleTv, "field 'ruleTv'", TextView.class);
    target.currentMidou = Utils.findRequiredViewAsType(source, R.id.currentMidou, "field 'currentMidou'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myQuanTv, "field 'myQuanTv' and method 'onViewClicked'");
    target.myQuanTv = Utils.castView(view, R.id.myQuanTv, "field 'myQuanTv'", TextView.class);
    myQuanTvView = view;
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
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.countTv = null;
    target.urlNameBtn = null;
    target.ruleTv = null;
    target.currentMidou = null;
    target.myQuanTv = null;

    urlNameBtnView.setOnClickListener(null);
    urlNameBtnView = null;
    myQuanTvView.setOnClickListener(null);
    myQuanTvView = null;

    this.target = null;
  }
}
