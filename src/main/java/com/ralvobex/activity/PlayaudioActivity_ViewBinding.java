/*
 * Connects PlayaudioActivity's view fields and share click to the views of an inflated layout. The
 * constructor looks up each id in source and fails if a view is missing or has the wrong type. The
 * share icon also gets a click listener that calls onViewClicked. unbind reverses this by nulling
 * every field and the listener, and it may run only once.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andremion.music.MusicCoverView;
import com.ralvobex.R;
import com.ralvobex.views.AdvancedMediaController;

public class PlayaudioActivity_ViewBinding<T extends PlayaudioActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the share icon.
   */
  private View shareIvView;

  @UiThread
  public PlayaudioActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bookvagueIconIV = Utils.findRequiredViewAsType(source, R.id.bookvagueIconIV, "field 'bookvagueIconIV'", ImageView.class);
    target.leftIv = Utils.findRequiredViewAsType(source, R.id.leftIv, "field 'leftIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shareIv, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.shareIv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the share dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bookiconIv = Utils.findRequiredViewAsType(source, R.id.bookiconIv, "field 'bookiconIv'", ImageView.class);
    target.shapterNameTv = Utils.findRequiredViewAsType(source, R.id.shapterNameTv, "field 'shapterNameTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.playCountTv = Utils.findRequiredViewAsType(source, R.id.playCountTv, "field 'playCountTv'", TextView.class);
    target.fromTv = Utils.findRequiredViewAsType(source, R.id.fromTv, "field 'fromTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.addBoolshelfTv = Utils.findRequiredViewAsType(source, R.id.addBoolshelfTv, "field 'addBoolshelfTv'", TextView.class);
    target.musicCoverView = Utils.findRequiredViewAsType(source, R.id.musicCoverView, "field 'musicCoverView'", MusicCoverView.class);
    target.mediaControllerBar = Utils.findRequiredViewAsType(source, R.id.media_controller_bar, "field 'mediaControllerBar'", AdvancedMediaController.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bookvagueIconIV = null;
    target.leftIv = null;
    target.titleTv = null;
    target.shareIv = null;
    target.bookiconIv = null;
    target.shapterNameTv = null;
    target.typeTv = null;
    target.playCountTv = null;
    target.fromTv = null;
    target.desTv = null;
    target.addBoolshelfTv = null;
    target.musicCoverView = null;
    target.mediaControllerBar = null;

    // Removing the listener stops the view from holding the activity through the anonymous class.
    shareIvView.setOnClickListener(null);
    shareIvView = null;

    // Clearing the target makes any later unbind call hit the check above.
    this.target = null;
  }
}
