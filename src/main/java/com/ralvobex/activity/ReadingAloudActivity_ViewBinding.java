/*
 * Connects ReadingAloudActivity's eight view fields to the inflated layout and sends taps on eight
 * controls to its single onViewClicked handler. The share icon and the play button are both fields
 * and click targets. The other six targets, such as menuLayout and the previous and next buttons,
 * are click targets only. Every clicked view is kept in a private field so that unbind can remove
 * its listener after nulling the activity's fields.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andremion.music.MusicCoverView;
import com.ralvobex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReadingAloudActivity_ViewBinding<T extends ReadingAloudActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable view. Each is written once in the constructor and read only by unbind
   * to clear its listener.
   */
  private View view2131230968;

  private View view2131231030;

  private View view2131230969;

  private View view2131230967;

  private View view2131231228;

  private View view2131231402;

  private View view2131231197;

  private View view2131231027;

  @UiThread
  public ReadingAloudActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bookvagueIconIV = Utils.findRequiredViewAsType(source, R.id.bookvagueIconIV, "field 'bookvagueIconIV'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // A view that is both a field and a click target is looked up once without a type and then
    // cast, so the same instance gets both the field and the listener. A wrong type makes castView
    // fail with a message that names shareIv.
    view = Utils.findRequiredView(source, R.id.shareIv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.shareIv, "field 'shareIv'", ImageView.class);
    view2131231027 = view;
    // Each listener is a DebouncingOnClickListener, which ignores further clicks until the main
    // thread runs its posted re-enable. A quick double tap therefore makes one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bookiconIv = Utils.findRequiredViewAsType(source, R.id.bookiconIv, "field 'bookiconIv'", CircleImageView.class);
    target.shapterNameTv = Utils.findRequiredViewAsType(source, R.id.shapterNameTv, "field 'shapterNameTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.musicCoverView = Utils.findRequiredViewAsType(source, R.id.musicCoverView, "field 'musicCoverView'", MusicCoverView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_play, "field 'playButton' and method 'onViewClicked'");
    target.playButton = Utils.castView(view, R.id.ibtn_play, "field 'playButton'", ImageButton.class);
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // menuLayout is bound for clicks only; no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.menuLayout, "method 'onViewClicked'");
    view2131231030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_previous, "method 'onViewClicked'");
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_next, "method 'onViewClicked'");
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeLayout, "method 'onViewClicked'");
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceLayout, "method 'onViewClicked'");
    view2131231402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speedLayout, "method 'onViewClicked'");
    view2131231197 = view;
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
    // Throws when the bindings were already cleared, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bookvagueIconIV = null;
    target.titleTv = null;
    target.shareIv = null;
    target.bookiconIv = null;
    target.shapterNameTv = null;
    target.desTv = null;
    target.musicCoverView = null;
    target.playButton = null;

    // Listeners are detached before the held views are dropped, so after unbind the views no
    // longer call into the activity.
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131231402.setOnClickListener(null);
    view2131231402 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231027.setOnClickListener(null);
    view2131231027 = null;

    // Clearing target last means a later unbind call hits the check above.
    this.target = null;
  }
}
