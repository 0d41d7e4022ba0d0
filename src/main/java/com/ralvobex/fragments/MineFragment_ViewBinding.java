/*
 * Connects the views of a MineFragment layout to the fragment. The constructor looks up each id in
 * the source view and casts the view into the fragment's field where there is one. It gives every
 * clickable view a debounced listener that forwards to the fragment's single onViewClicked(View).
 * Views that are only click targets, such as the layout rows, are kept in private fields here
 * because the fragment has no field for them, so unbind() can later remove their listeners.
 * unbind() is meant to run once, after the fragment's view is gone; a second call throws.
 */
package com.ralvobex.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Stays non-null from construction until unbind(), which uses null to mark the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * These sixteen fields each hold one clicked view so that unbind() can remove its listener;
   * nothing else here reads them.
   */
  private View toLoginView;

  private View openVipTvView;

  private View bindPhoneTvView;

  private View bindWechatTvView;

  private View quitBtnView;

  private View signStatusTvView;

  private View vipLayoutView;

  private View favouriteLayoutView;

  private View shudouLayoutView;

  private View readTimeLayoutView;

  private View readRecordLayoutView;

  private View bookTicketLayoutView;

  private View feedbackLayoutView;

  private View helpLayoutView;

  private View checkVersionLayoutView;

  private View aboutLayoutView;

  /**
   * Must run on the UI thread. A missing id, or a view of the wrong type, makes Utils throw with
   * the quoted description in the message, so the layout ids and the fragment's field types have
   * to match.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view long enough to cast it into a field,
    // store it here and attach the listener.
    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
    // For views that are both a field and a click target, the lookup is split from the cast, so
    // the same View can be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.toLogin, "field 'toLogin' and method 'onViewClicked'");
    target.toLogin = Utils.castView(view, R.id.toLogin, "field 'toLogin'", TextView.class);
    toLoginView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after one it has already
    // handled, so a double tap doesn't run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method, so onViewClicked has to tell the sources apart
        // from the View it receives.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
    target.unameTv = Utils.findRequiredViewAsType(source, R.id.unameTv, "field 'unameTv'", TextView.class);
    target.vipIconTv = Utils.findRequiredViewAsType(source, R.id.vipIconTv, "field 'vipIconTv'", ImageView.class);
    target.userNameLayout = Utils.findRequiredViewAsType(source, R.id.userNameLayout, "field 'userNameLayout'", LinearLayout.class);
    target.vipTv = Utils.findRequiredViewAsType(source, R.id.vipTv, "field 'vipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.openVipTv, "field 'openVipTv' and method 'onViewClicked'");
    target.openVipTv = Utils.castView(view, R.id.openVipTv, "field 'openVipTv'", TextView.class);
    openVipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindPhoneTv, "field 'bindPhoneTv' and method 'onViewClicked'");
    target.bindPhoneTv = Utils.castView(view, R.id.bindPhoneTv, "field 'bindPhoneTv'", TextView.class);
    bindPhoneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindWechatTv, "field 'bindWechatTv' and method 'onViewClicked'");
    target.bindWechatTv = Utils.castView(view, R.id.bindWechatTv, "field 'bindWechatTv'", TextView.class);
    bindWechatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the only click target cast to Button rather than TextView; castView throws if the
    // layout holds another type under this id.
    view = Utils.findRequiredView(source, R.id.quitBtn, "field 'quitBtn' and method 'onViewClicked'");
    target.quitBtn = Utils.castView(view, R.id.quitBtn, "field 'quitBtn'", Button.class);
    quitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shudouTv = Utils.findRequiredViewAsType(source, R.id.shudouTv, "field 'shudouTv'", TextView.class);
    target.shuQuanTv = Utils.findRequiredViewAsType(source, R.id.shuQuanTv, "field 'shuQuanTv'", TextView.class);
    target.readTimeTv = Utils.findRequiredViewAsType(source, R.id.readTimeTv, "field 'readTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signStatusTv, "field 'signStatusTv' and method 'onViewClicked'");
    target.signStatusTv = Utils.castView(view, R.id.signStatusTv, "field 'signStatusTv'", TextView.class);
    signStatusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'versionTv'", TextView.class);
    // From here on the views are only click targets with no fragment field, so the View reference
    // lives only in this binding.
    view = Utils.findRequiredView(source, R.id.vipLayout, "method 'onViewClicked'");
    vipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favouriteLayout, "method 'onViewClicked'");
    favouriteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shudouLayout, "method 'onViewClicked'");
    shudouLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.readTimeLayout, "method 'onViewClicked'");
    readTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.readRecordLayout, "method 'onViewClicked'");
    readRecordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookTicketLayout, "method 'onViewClicked'");
    bookTicketLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackLayout, "method 'onViewClicked'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.helpLayout, "method 'onViewClicked'");
    helpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkVersionLayout, "method 'onViewClicked'");
    checkVersionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutLayout, "method 'onViewClicked'");
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, so that the fragment fields and listeners are
   * still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before nulling the field, so the rest of the method still reaches
    // the fragment after the binding is marked cleared.
    T target = this.target;
    // A second unbind() is treated as a usage error and reported, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields, so the fragment no longer holds on to the destroyed view
    // tree.
    target.iconIv = null;
    target.toLogin = null;
    target.unameTv = null;
    target.vipIconTv = null;
    target.userNameLayout = null;
    target.vipTv = null;
    target.openVipTv = null;
    target.bindPhoneTv = null;
    target.bindWechatTv = null;
    target.quitBtn = null;
    target.shudouTv = null;
    target.shuQuanTv = null;
    target.readTimeTv = null;
    target.signStatusTv = null;
    target.versionTv = null;

    // The anonymous listeners keep the fragment through the captured target, so detaching them
    // stops a view that outlives this binding from still calling onViewClicked.
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    openVipTvView.setOnClickListener(null);
    openVipTvView = null;
    bindPhoneTvView.setOnClickListener(null);
    bindPhoneTvView = null;
    bindWechatTvView.setOnClickListener(null);
    bindWechatTvView = null;
    quitBtnView.setOnClickListener(null);
    quitBtnView = null;
    signStatusTvView.setOnClickListener(null);
    signStatusTvView = null;
    vipLayoutView.setOnClickListener(null);
    vipLayoutView = null;
    favouriteLayoutView.setOnClickListener(null);
    favouriteLayoutView = null;
    shudouLayoutView.setOnClickListener(null);
    shudouLayoutView = null;
    readTimeLayoutView.setOnClickListener(null);
    readTimeLayoutView = null;
    readRecordLayoutView.setOnClickListener(null);
    readRecordLayoutView = null;
    bookTicketLayoutView.setOnClickListener(null);
    bookTicketLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    helpLayoutView.setOnClickListener(null);
    helpLayoutView = null;
    checkVersionLayoutView.setOnClickListener(null);
    checkVersionLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
  }
}
