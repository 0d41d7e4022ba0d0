/*
 * Connects a BookDetailActivity to its inflated layout and later releases it, following
 * ButterKnife's Unbinder contract. The constructor looks up each required view by id in the source
 * view and stores most of them in the activity's fields. It also attaches debouncing click
 * listeners to six views, and all six forward to the activity's single onViewClicked(View)
 * handler, which must tell them apart by the clicked view. The six clickable views are kept here
 * so unbind can detach their listeners; unbind may run only once per instance.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class BookDetailActivity_ViewBinding<T extends BookDetailActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the other View fields below serve the same
   * purpose, and showMenuLayout, startReadTv and shareTv are bound for clicks only, not to
   * activity fields.
   */
  private View shareIvView;

  private View leftIvView;

  private View addBoolshelfTvView;

  private View showMenuLayoutView;

  private View startReadTvView;

  private View shareTvView;

  @UiThread
  public BookDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bookvagueIconIV = Utils.findRequiredViewAsType(source, R.id.bookvagueIconIV, "field 'bookvagueIconIV'", ImageView.class);
    target.bookiconTv = Utils.findRequiredViewAsType(source, R.id.bookiconTv, "field 'bookiconTv'", ImageView.class);
    target.bookNameTv = Utils.findRequiredViewAsType(source, R.id.bookNameTv, "field 'bookNameTv'", TextView.class);
    target.categoryTv = Utils.findRequiredViewAsType(source, R.id.categoryTv, "field 'categoryTv'", TextView.class);
    target.bookStatusTv = Utils.findRequiredViewAsType(source, R.id.bookStatusTv, "field 'bookStatusTv'", TextView.class);
    target.bookStatus2Tv = Utils.findRequiredViewAsType(source, R.id.bookStatus2Tv, "field 'bookStatus2Tv'", TextView.class);
    target.wordsTv = Utils.findRequiredViewAsType(source, R.id.wordsTv, "field 'wordsTv'", TextView.class);
    target.renqiTv = Utils.findRequiredViewAsType(source, R.id.renqiTv, "field 'renqiTv'", TextView.class);
    target.authNameTv = Utils.findRequiredViewAsType(source, R.id.authNameTv, "field 'authNameTv'", TextView.class);
    // For a clickable field the view is found once, cast into the activity field, remembered for
    // unbind and then given a listener; the local view variable is reused for each such group.
    view = Utils.findRequiredView(source, R.id.shareIv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.shareIv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    // The clicked view p0 is passed straight through, so onViewClicked has to branch on its id;
    // DebouncingOnClickListener suppresses rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.groupNameTv, "field 'groupNameTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
    target.otherRecylerView = Utils.findRequiredViewAsType(source, R.id.otherRecylerView, "field 'otherRecylerView'", RecyclerView.class);
    target.samebookRecylerView = Utils.findRequiredViewAsType(source, R.id.samebookRecylerView, "field 'samebookRecylerView'", RecyclerView.class);
    target.mFLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'mFLayout'", LinearLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.list1Layout = Utils.findRequiredViewAsType(source, R.id.list1Layout, "field 'list1Layout'", LinearLayout.class);
    target.list2Layout = Utils.findRequiredViewAsType(source, R.id.list2Layout, "field 'list2Layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.leftIv, "field 'leftIv' and method 'onViewClicked'");
    target.leftIv = Utils.castView(view, R.id.leftIv, "field 'leftIv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addBoolshelfTv, "field 'addBoolshelfTv' and method 'onViewClicked'");
    target.addBoolshelfTv = Utils.castView(view, R.id.addBoolshelfTv, "field 'addBoolshelfTv'", TextView.class);
    addBoolshelfTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views only need a click handler, so nothing is assigned to the activity for
    // them.
    view = Utils.findRequiredView(source, R.id.showMenuLayout, "method 'onViewClicked'");
    showMenuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startReadTv, "method 'onViewClicked'");
    startReadTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTv, "method 'onViewClicked'");
    shareTvView = view;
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
    // Copying target to a local and clearing the field first means any later unbind call hits the
    // null check and throws instead of clearing fields twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references into the view hierarchy; activity
    // code that reads them after unbind will find null.
    target.bookvagueIconIV = null;
    target.bookiconTv = null;
    target.bookNameTv = null;
    target.categoryTv = null;
    target.bookStatusTv = null;
    target.bookStatus2Tv = null;
    target.wordsTv = null;
    target.renqiTv = null;
    target.authNameTv = null;
    target.shareIv = null;
    target.desTv = null;
    target.groupNameTv = null;
    target.progressTv = null;
    target.otherRecylerView = null;
    target.samebookRecylerView = null;
    target.mFLayout = null;
    target.mAppBarLayout = null;
    target.list1Layout = null;
    target.list2Layout = null;
    target.leftIv = null;
    target.titleTv = null;
    target.addBoolshelfTv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that capture target.
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    addBoolshelfTvView.setOnClickListener(null);
    addBoolshelfTvView = null;
    showMenuLayoutView.setOnClickListener(null);
    showMenuLayoutView = null;
    startReadTvView.setOnClickListener(null);
    startReadTvView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
  }
}
