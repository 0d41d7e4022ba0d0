/*
 * Binds a MainActivity to its layout. The constructor fills the target's radio group, radio
 * buttons, cover view, labels, bar and container fields from source. It attaches debouncing click
 * listeners to the cover view, shareTv and deleteTv, each calling target.onViewClicked with the
 * clicked view. unbind clears those fields and listeners once. The three view references are kept
 * here so unbind can reach the share and delete views, which have no field on the target, and the
 * cover view after its field is cleared.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andremion.music.MusicCoverView;
import com.ralvobex.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;
    private View musicCoverViewRef;
    private View shareTvRef;
    private View deleteTvRef;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view has another
        // type, and the message names the field.
        target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
        target.rb_chujie = Utils.findRequiredViewAsType(source, R.id.rb_chujie, "field 'rb_chujie'", RadioButton.class);
        View view;
        // The cover view needs both a field and a listener, so it is fetched once untyped and then
        // cast.
        view = Utils.findRequiredView(source, R.id.musicCoverView, "field 'musicCoverView' and method 'onViewClicked'");
        target.musicCoverView = Utils.castView(view, R.id.musicCoverView, "field 'musicCoverView'", MusicCoverView.class);
        musicCoverViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.playingTv = Utils.findRequiredViewAsType(source, R.id.playingTv, "field 'playingTv'", TextView.class);
        target.sharedelLayout = Utils.findRequiredViewAsType(source, R.id.sharedelLayout, "field 'sharedelLayout'", LinearLayout.class);
        target.containerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'containerMain'", FrameLayout.class);
        target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
        target.rbFind = Utils.findRequiredViewAsType(source, R.id.rb_find, "field 'rbFind'", RadioButton.class);
        target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.shareTv, "method 'onViewClicked'");
        shareTvRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteTv, "method 'onViewClicked'");
        deleteTvRef = view;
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
        // A second unbind fails here rather than on the nulled references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rgMain = null;
        target.rb_chujie = null;
        target.musicCoverView = null;
        target.playingTv = null;
        target.sharedelLayout = null;
        target.containerMain = null;
        target.rbHome = null;
        target.rbFind = null;
        target.rbMine = null;

        // Clearing each listener releases the listener, which captures the target.
        musicCoverViewRef.setOnClickListener(null);
        musicCoverViewRef = null;
        shareTvRef.setOnClickListener(null);
        shareTvRef = null;
        deleteTvRef.setOnClickListener(null);
        deleteTvRef = null;

        this.target = null;
    }
}
