/*
 * Binds the reading screen's views to fields of a NewReadActivity and sends clicks on eight views
 * to its single onViewClicked method. unbind later undoes both. The constructor searches the given
 * source view by id through butterknife's Utils, which throws when a required view is missing or,
 * for the typed lookups, is of another class, so a layout that drops or retypes one of these ids
 * fails at binding time with the quoted description. The views that received listeners are kept in
 * private fields only so unbind can detach them, and unbind is meant to run once after
 * construction.
 */
package com.ralvobex.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

/**
 * T lets the binding serve NewReadActivity or a subclass. The target fields written here must stay
 * non-private for these direct assignments from another class to compile.
 */
public class NewReadActivity_ViewBinding<T extends NewReadActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; unbind uses null here to detect a
   * repeated call.
   */
  protected T target;

  /**
   * This and the seven View fields below hold the views whose click listeners the constructor
   * sets; they exist only so unbind can remove those listeners.
   */
  private View dayNightLayoutView;

  private View huyanLayoutView;

  private View removeAdvertIvView;

  private View menuLayoutView;

  private View settingLayoutView;

  private View listenIvView;

  private View ivMenuMoreIvView;

  private View ttsLayoutView;

  /**
   * Must run on the main thread because it reads and changes views. Every lookup is required, so
   * construction stops at the first missing id.
   */
  @UiThread
  public NewReadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as the temporary for each clickable view before that view is stored in its own field.
    View view;
    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageButton.class);
    target.load_again = Utils.findRequiredViewAsType(source, R.id.load_again, "field 'load_again'", TextView.class);
    target.error_info = Utils.findRequiredViewAsType(source, R.id.error_info, "field 'error_info'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", LinearLayout.class);
    // ContentSwitchView and ChapterListView have no import, so they resolve to classes in this
    // same package.
    target.csvBook = Utils.findRequiredViewAsType(source, R.id.csv_book, "field 'csvBook'", ContentSwitchView.class);
    target.llMenuTop = Utils.findRequiredViewAsType(source, R.id.ll_menu_top, "field 'llMenuTop'", LinearLayout.class);
    target.llMenuBottom = Utils.findRequiredViewAsType(source, R.id.ll_menu_bottom, "field 'llMenuBottom'", LinearLayout.class);
    target.flMenu = Utils.findRequiredViewAsType(source, R.id.fl_menu, "field 'flMenu'", FrameLayout.class);
    target.chapterListView = Utils.findRequiredViewAsType(source, R.id.clp_chapterlist, "field 'chapterListView'", ChapterListView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", RelativeLayout.class);
    // Bound as a plain View with no class check, unlike the typed lookups around it.
    target.vMenuBg = Utils.findRequiredView(source, R.id.v_menu_bg, "field 'vMenuBg'");
    target.dayNightIv = Utils.findRequiredViewAsType(source, R.id.dayNightIv, "field 'dayNightIv'", ImageView.class);
    target.dayNightTv = Utils.findRequiredViewAsType(source, R.id.dayNightTv, "field 'dayNightTv'", TextView.class);
    target.huayangView = Utils.findRequiredView(source, R.id.huayangView, "field 'huayangView'");
    target.protectEyeIv = Utils.findRequiredViewAsType(source, R.id.protectEyeIv, "field 'protectEyeIv'", ImageView.class);
    // The description names both the field and the method, so an error for a missing view says
    // which bindings required it; castView then checks the class for the field.
    view = Utils.findRequiredView(source, R.id.ivMenuMoreIv, "field 'ivMenuMore' and method 'onViewClicked'");
    target.ivMenuMore = Utils.castView(view, R.id.ivMenuMoreIv, "field 'ivMenuMore'", ImageView.class);
    // ivMenuMore is the only view that is both a field on the activity and a click target.
    ivMenuMoreIvView = view;
    // The debouncing listener ignores further debounced clicks until the main thread runs its
    // posted re-enable, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method with the clicked view, so
        // onViewClicked has to tell the cases apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.ivNativeImage = Utils.findRequiredViewAsType(source, R.id.iv_native_image, "field 'ivNativeImage'", ImageView.class);
    target.tvNativeAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_title, "field 'tvNativeAdTitle'", TextView.class);
    target.tvNativeAdDesc = Utils.findRequiredViewAsType(source, R.id.tv_native_ad_desc, "field 'tvNativeAdDesc'", TextView.class);
    target.empytView = Utils.findRequiredView(source, R.id.empytView, "field 'empytView'");
    target.your_original_layout = Utils.findRequiredViewAsType(source, R.id.your_original_layout, "field 'your_original_layout'", LinearLayout.class);
    // From here on the views are bound only for clicks and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.dayNightLayout, "method 'onViewClicked'");
    dayNightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.huyanLayout, "method 'onViewClicked'");
    huyanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.removeAdvertIv, "method 'onViewClicked'");
    removeAdvertIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menuLayout, "method 'onViewClicked'");
    menuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingLayout, "method 'onViewClicked'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.listenIv, "method 'onViewClicked'");
    listenIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ttsLayout, "method 'onViewClicked'");
    ttsLayoutView = view;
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
    // A second unbind throws here instead of reaching the listener fields below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind the activity's view fields read null, so code that uses them afterwards must
    // expect that.
    target.ivReturn = null;
    target.load_again = null;
    target.error_info = null;
    target.errorLayout = null;
    target.csvBook = null;
    target.llMenuTop = null;
    target.llMenuBottom = null;
    target.flMenu = null;
    target.chapterListView = null;
    target.flContent = null;
    target.vMenuBg = null;
    target.dayNightIv = null;
    target.dayNightTv = null;
    target.huayangView = null;
    target.protectEyeIv = null;
    target.ivMenuMore = null;
    target.ivNativeImage = null;
    target.tvNativeAdTitle = null;
    target.tvNativeAdDesc = null;
    target.empytView = null;
    target.your_original_layout = null;

    // Each listener is an anonymous class that holds target, so removing it drops the view's
    // reference back to the activity.
    dayNightLayoutView.setOnClickListener(null);
    dayNightLayoutView = null;
    huyanLayoutView.setOnClickListener(null);
    huyanLayoutView = null;
    removeAdvertIvView.setOnClickListener(null);
    removeAdvertIvView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    listenIvView.setOnClickListener(null);
    listenIvView = null;
    ivMenuMoreIvView.setOnClickListener(null);
    ivMenuMoreIvView = null;
    ttsLayoutView.setOnClickListener(null);
    ttsLayoutView = null;

    // Cleared last, after every use of target above.
    this.target = null;
  }
}
