/*
 * Wires a LoginActivity's views and clicks to a layout. The constructor looks up the phone and
 * code inputs and the two buttons, stores them in the target's fields, and routes clicks on those
 * buttons and on the wechatIv view to target.onViewClicked. unbind undoes this and may run only
 * once per instance. The view references kept here exist so unbind can still detach the listeners
 * after the target's fields are cleared.
 */
package com.ralvobex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvobex.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is what marks the binding as
     * already cleared.
     */
    protected T target;
    private View getCodeBtnViewRef;
    private View submitBtnViewRef;
    private View wechatIvRef;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.codeEt, "field 'codeEt'", EditText.class);
        View view;
        // findRequiredView throws if the id is absent from source, putting the description string
        // in its message; castView then throws if the found view is not a Button.
        view = Utils.findRequiredView(source, R.id.getCodeBtn, "field 'getCodeBtn' and method 'onViewClicked'");
        target.getCodeBtn = Utils.castView(view, R.id.getCodeBtn, "field 'getCodeBtn'", Button.class);
        getCodeBtnViewRef = view;
        // The debouncing listener drops rapid repeat clicks before doClick runs. All three
        // listeners pass the clicked view, so onViewClicked has to tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
        submitBtnViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // wechatIv has no matching field on the target, so only its listener and the local
        // reference are kept.
        view = Utils.findRequiredView(source, R.id.wechatIv, "method 'onViewClicked'");
        wechatIvRef = view;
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
        // Guards against a second unbind, which would otherwise fail on the already-nulled view
        // references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.phoneEt = null;
        target.codeEt = null;
        target.getCodeBtn = null;
        target.submitBtn = null;

        // Clearing the listeners releases the anonymous listeners, each of which captures the
        // target.
        getCodeBtnViewRef.setOnClickListener(null);
        getCodeBtnViewRef = null;
        submitBtnViewRef.setOnClickListener(null);
        submitBtnViewRef = null;
        wechatIvRef.setOnClickListener(null);
        wechatIvRef = null;

        this.target = null;
    }
}
