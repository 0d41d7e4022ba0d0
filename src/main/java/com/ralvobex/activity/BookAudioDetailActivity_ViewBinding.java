/*
 * Wires BookAudioDetailActivity's views. It finds and casts each required view into the activity's
 * fields, and sends clicks on five views to onViewClicked through debouncing listeners. The
 * clickable views are also kept in this object so unbind can detach their listeners. unbind nulls
 * the activity fields, removes every listener, and may run only once.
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

public class BookAudioDetailActivity_ViewBinding<T extends BookAudioDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views kept for unbind. showMenuLayout and startPlayTv have no field in the activity
   * and exist here only for this purpose.
   */
  private View leftIvView;

  private View shareIvView;

  private View addBoolshelfTvView;

  private View showMenuLayoutView;

  private View startPlayTvView;

  @UiThread
  public BookAudioDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. The string names both uses in the
    // error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.leftIv, "field 'leftIv' and method 'onViewClicked'");
    target.leftIv = Utils.castView(view, R.id.leftIv, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shareIv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.shareIv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bookvagueIconIV = Utils.findRequiredViewAsType(source, R.id.bookvagueIconIV, "field 'bookvagueIconIV'", ImageView.class);
    target.bookiconIv = Utils.findRequiredViewAsType(source, R.id.bookiconIv, "field 'bookiconIv'", ImageView.class);
    target.bookNameTv = Utils.findRequiredViewAsType(source, R.id.bookNameTv, "field 'bookNameTv'", TextView.class);
    target.authNameTv = Utils.findRequiredViewAsType(source, R.id.authNameTv, "field 'authNameTv'", TextView.class);
    target.categoryTv = Utils.findRequiredViewAsType(source, R.id.categoryTv, "field 'categoryTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addBoolshelfTv, "field 'addBoolshelfTv' and method 'onViewClicked'");
    target.addBoolshelfTv = Utils.castView(view, R.id.addBoolshelfTv, "field 'addBoolshelfTv'", TextView.class);
    addBoolshelfTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for clicks, so the view's type is not checked.
    view = Utils.findRequiredView(source, R.id.showMenuLayout, "method 'onViewClicked'");
    showMenuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startPlayTv, "method 'onViewClicked'");
    startPlayTvView = view;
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
    // target is cleared before the fields are nulled, and the local copy keeps it reachable for
    // the steps below.
    this.target = null;

    target.leftIv = null;
    target.titleTv = null;
    target.shareIv = null;
    target.bookvagueIconIV = null;
    target.bookiconIv = null;
    target.bookNameTv = null;
    target.authNameTv = null;
    target.categoryTv = null;
    target.desTv = null;
    target.addBoolshelfTv = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer reference the activity.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    addBoolshelfTvView.setOnClickListener(null);
    addBoolshelfTvView = null;
    showMenuLayoutView.setOnClickListener(null);
    showMenuLayoutView = null;
    startPlayTvView.setOnClickListener(null);
    startPlayTvView = null;
  }
}
