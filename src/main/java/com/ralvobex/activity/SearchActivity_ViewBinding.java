/*
 * Binds the search screen's views and click handlers onto a SearchActivity in ButterKnife's
 * binding style. The constructor looks up each bound id in the source view and casts it to the
 * field's type. For each of the five clickable ids it also keeps the view and installs a
 * debouncing listener that forwards to onViewClicked. unbind reverses all of this, nulling the
 * activity's fields and detaching the listeners, and a second call throws.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Set only between construction and unbind; unbind sets it to null and uses that null to detect
   * a repeated call.
   */
  protected T target;

  /**
   * Each of these five fields keeps a clickable view so unbind can remove the listener from the
   * exact view it was set on.
   */
  private View repeatLayoutView;

  private View shuhuangLayoutView;

  private View clearTvView;

  private View openLayoutView;

  private View clearItnView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error if the id is missing from the layout or has
    // another view type; the quoted string is used only in that error message.
    target.autoRecyclerView = Utils.findRequiredViewAsType(source, R.id.autoRecyclerView, "field 'autoRecyclerView'", RecyclerView.class);
    target.recordRecyclerView = Utils.findRequiredViewAsType(source, R.id.recordRecyclerView, "field 'recordRecyclerView'", RecyclerView.class);
    // Clickable views are found once and then cast, so the same view can be stored in the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.repeatLayout, "field 'repeatLayout' and method 'onViewClicked'");
    target.repeatLayout = Utils.castView(view, R.id.repeatLayout, "field 'repeatLayout'", LinearLayout.class);
    repeatLayoutView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so one tap cannot run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tuijianRecyclerView = Utils.findRequiredViewAsType(source, R.id.tuijianRecyclerView, "field 'tuijianRecyclerView'", RecyclerView.class);
    target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotRecyclerView, "field 'hotRecyclerView'", RecyclerView.class);
    target.hotbookLayout = Utils.findRequiredViewAsType(source, R.id.hotbookLayout, "field 'hotbookLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shuhuangLayout, "field 'shuhuangLayout' and method 'onViewClicked'");
    target.shuhuangLayout = Utils.castView(view, R.id.shuhuangLayout, "field 'shuhuangLayout'", LinearLayout.class);
    shuhuangLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.initPageLayout = Utils.findRequiredViewAsType(source, R.id.initPageLayout, "field 'initPageLayout'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.clearTv, "field 'clearTv' and method 'onViewClicked'");
    target.clearTv = Utils.castView(view, R.id.clearTv, "field 'clearTv'", TextView.class);
    clearTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is shwoAllTv while the field is showAllTv; binding goes by id, so renaming
    // either one means changing this line.
    target.showAllTv = Utils.findRequiredViewAsType(source, R.id.shwoAllTv, "field 'showAllTv'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrowIv, "field 'arrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.openLayout, "field 'openLayout' and method 'onViewClicked'");
    target.openLayout = Utils.castView(view, R.id.openLayout, "field 'openLayout'", LinearLayout.class);
    openLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearItn, "field 'clearItn' and method 'onViewClicked'");
    target.clearItn = Utils.castView(view, R.id.clearItn, "field 'clearItn'", ImageButton.class);
    clearItnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target first means a second unbind throws instead of
    // touching an activity that is already released.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.autoRecyclerView = null;
    target.recordRecyclerView = null;
    target.repeatLayout = null;
    target.tuijianRecyclerView = null;
    target.hotRecyclerView = null;
    target.hotbookLayout = null;
    target.shuhuangLayout = null;
    target.initPageLayout = null;
    target.clearTv = null;
    target.showAllTv = null;
    target.arrowIv = null;
    target.openLayout = null;
    target.clearItn = null;
    target.searchEt = null;

    // Each anonymous listener holds the target activity, so removing the listeners breaks that
    // link before the stored views are released.
    repeatLayoutView.setOnClickListener(null);
    repeatLayoutView = null;
    shuhuangLayoutView.setOnClickListener(null);
    shuhuangLayoutView = null;
    clearTvView.setOnClickListener(null);
    clearTvView = null;
    openLayoutView.setOnClickListener(null);
    openLayoutView = null;
    clearItnView.setOnClickListener(null);
    clearItnView = null;
  }
}
