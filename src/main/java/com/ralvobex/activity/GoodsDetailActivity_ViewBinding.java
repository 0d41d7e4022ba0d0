/*
 * Binds the views of GoodsDetailActivity from the source view. It assigns seven fields and wires
 * the buy button so its clicks call onViewClicked. unbind clears all seven fields, removes the
 * click listener and drops the target, and throws if it runs a second time.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The buy button's view, kept so unbind can remove its click listener after the fields are
   * nulled.
   */
  private View view2131230838;

  @UiThread
  public GoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.titleNameTv, "field 'titleNameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    target.stockTv = Utils.findRequiredViewAsType(source, R.id.stockTv, "field 'stockTv'", TextView.class);
    // The buy button is looked up once as a plain View and then cast, because the same view is
    // both a bound field and a click source. castView fails with a message naming the field if the
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.buyTv, "field 'buyTv' and method 'onViewClicked'");
    target.buyTv = Utils.castView(view, R.id.buyTv, "field 'buyTv'", Button.class);
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.ruleTv, "field 'ruleTv'", TextView.class);
    target.saledTv = Utils.findRequiredViewAsType(source, R.id.saledTv, "field 'saledTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconIv = null;
    target.titleNameTv = null;
    target.descTv = null;
    target.stockTv = null;
    target.buyTv = null;
    target.ruleTv = null;
    target.saledTv = null;

    view2131230838.setOnClickListener(null);
    view2131230838 = null;

    this.target = null;
  }
}
