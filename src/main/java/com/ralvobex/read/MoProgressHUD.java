/*
 * Shows a two-button prompt by adding a view directly onto the activity's decor view instead of
 * using a dialog. isShowing keeps add and remove paired, and onKeyDown lets the activity route the
 * back key to close the prompt first.
 */
package com.ralvobex.read;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvobex.R;

/**
 * 盖在 DecorView 上的提示层
 */
public class MoProgressHUD {

    private ViewGroup decorView;
    private View hudView;
    private TextView tvMsg;
    private TextView tvCancel;
    private TextView tvOk;
    private boolean isShowing;

    public MoProgressHUD(Context context) {
        // The context must be an Activity, or this cast fails.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        hudView = LayoutInflater.from(context).inflate(R.layout.mo_progress_hud, decorView, false);
        tvMsg = hudView.findViewById(R.id.tv_hud_msg);
        tvCancel = hudView.findViewById(R.id.tv_hud_cancel);
        tvOk = hudView.findViewById(R.id.tv_hud_ok);
    }

    /**
     * Can be called while already shown: texts and listeners are replaced but the view is not
     * added a second time.
     */
    public void showTwoButton(String msg, String cancelText, final View.OnClickListener cancelListener, String okText, final View.OnClickListener okListener) {
        tvMsg.setText(msg);
        tvCancel.setText(cancelText);
        tvOk.setText(okText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before running the caller's listener, so that listener may open the
                // prompt again.
                dismiss();
                cancelListener.onClick(v);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                okListener.onClick(v);
            }
        });
        if (!isShowing) {
            decorView.addView(hudView);
            isShowing = true;
        }
    }

    public void dismiss() {
        if (isShowing) {
            decorView.removeView(hudView);
            isShowing = false;
        }
    }

    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back only while shown; otherwise false tells the caller to handle the key
        // itself.
        if (isShowing && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }
}
