/*
 * Binds the views of ChapterFeedBackActivity through ButterKnife. The constructor finds the two
 * text inputs, the radio group and the chapter label in the source view and stores them on the
 * target. It also sends submit button clicks to the target's onViewClicked. unbind undoes all of
 * this and can be called only once.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class ChapterFeedBackActivity_ViewBinding<T extends ChapterFeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * The submit button's view, kept only so unbind can remove its click listener.
   */
  private View view2131231213;

  @UiThread
  public ChapterFeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.contactEt = Utils.findRequiredViewAsType(source, R.id.contactEt, "field 'contactEt'", EditText.class);
    target.errorRg = Utils.findRequiredViewAsType(source, R.id.errorRg, "field 'errorRg'", RadioGroup.class);
    target.chapterTv = Utils.findRequiredViewAsType(source, R.id.chapterTv, "field 'chapterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onViewClicked'");
    view2131231213 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of setting fields on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEt = null;
    target.contactEt = null;
    target.errorRg = null;
    target.chapterTv = null;

    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    this.target = null;
  }
}
