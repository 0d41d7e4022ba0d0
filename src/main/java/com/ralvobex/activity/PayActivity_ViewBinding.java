/*
 * Binds a PayActivity's amount label, description label and pay-type radio group from source, and
 * routes debounced submitBtn clicks to the no-argument onViewClicked. unbind clears these once and
 * throws if it is called again.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
    protected T target;
    private View submitBtnRef;

    @UiThread
    public PayActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.monkeyTv = Utils.findRequiredViewAsType(source, R.id.monkeyTv, "field 'monkeyTv'", TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
        target.payTypeRg = Utils.findRequiredViewAsType(source, R.id.payTypeRg, "field 'payTypeRg'", RadioGroup.class);
        View view;
        // submitBtn has no field on the target, so this reference is the only one unbind can use
        // to detach its listener.
        view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onViewClicked'");
        submitBtnRef = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.monkeyTv = null;
        target.descTv = null;
        target.payTypeRg = null;

        // Clearing the listener releases the anonymous listener, which captures the target.
        submitBtnRef.setOnClickListener(null);
        submitBtnRef = null;

        this.target = null;
    }
}
