/*
 * Binds the answer and question text views of HelpQuestDetailActivity from the source view. With
 * no click targets there is no listener to keep, so unbind only nulls the two fields and the
 * target.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class HelpQuestDetailActivity_ViewBinding<T extends HelpQuestDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HelpQuestDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.questTv = Utils.findRequiredViewAsType(source, R.id.questTv, "field 'questTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTv = null;
    target.questTv = null;

    this.target = null;
  }
}
