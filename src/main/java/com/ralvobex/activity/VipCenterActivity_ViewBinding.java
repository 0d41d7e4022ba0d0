/*
 * Binds VipCenterActivity's view fields. The constructor looks up each view by id in source and
 * assigns it to target with a type check; unbind clears those fields and the target reference.
 * unbind may run only once: a second call finds target null and throws IllegalStateException.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class VipCenterActivity_ViewBinding<T extends VipCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VipCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description names the field in the error ButterKnife raises when the view is missing or
    // of another type.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
    target.unameTv = Utils.findRequiredViewAsType(source, R.id.unameTv, "field 'unameTv'", TextView.class);
    target.vipTimeTv = Utils.findRequiredViewAsType(source, R.id.vipTimeTv, "field 'vipTimeTv'", TextView.class);
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.productRecyclerView, "field 'productRecyclerView'", RecyclerView.class);
    target.powerRecyclerView = Utils.findRequiredViewAsType(source, R.id.powerRecyclerView, "field 'powerRecyclerView'", RecyclerView.class);
    target.agreementRecyclerView = Utils.findRequiredViewAsType(source, R.id.agreementRecyclerView, "field 'agreementRecyclerView'", RecyclerView.class);
    target.ruleTitleTv = Utils.findRequiredViewAsType(source, R.id.ruleTitleTv, "field 'ruleTitleTv'", TextView.class);
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.ruleTv, "field 'ruleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released even while the activity object is still
    // referenced.
    target.iconIv = null;
    target.unameTv = null;
    target.vipTimeTv = null;
    target.productRecyclerView = null;
    target.powerRecyclerView = null;
    target.agreementRecyclerView = null;
    target.ruleTitleTv = null;
    target.ruleTv = null;

    this.target = null;
  }
}
