/*
 * Wires three views from the inflated source view into the given RankingListActivity's fields when
 * constructed, and nulls them again on unbind. Each lookup is required, so a layout that lacks any
 * of these ids makes the constructor fail instead of leaving a field null.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ralvobex.R;

public class RankingListActivity_ViewBinding<T extends RankingListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RankingListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftRView = Utils.findRequiredViewAsType(source, R.id.leftRView, "field 'leftRView'", RecyclerView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", CommonTabLayout.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.titleNameTv, "field 'titleNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftRView = null;
    target.tableLayout = null;
    target.titleNameTv = null;

    this.target = null;
  }
}
