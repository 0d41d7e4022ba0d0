/*
 * Shows a confirmation dialog with a title, a message and submit and cancel buttons. The
 * constructor sets the layout and wires both buttons. display() later fills in the texts, centres
 * the window vertically and shows it. Either button calls its listener method and then dismisses.
 * display() also turns off cancelling, so back presses and outside taps don't close the dialog.
 */
package com.ralvobex.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvobex.R;

public class TipDialog extends Dialog {
    private TextView tipmessage_tv, submit_tv, cancel_tv, titleTv;
    RecyclerView.OnScrollListener onScrollListener;
    private String message;
    SlectClickListener mSlectClickListener;

    public TipDialog(Context context, SlectClickListener mSlectClickListener, String msg) {
        super(context, R.style.WinDialog);
        this.mSlectClickListener = mSlectClickListener;
        this.message = msg;
        // Content is set before init() so its findViewById lookups find the layout's views. msg
        // stays visible until display() replaces it.
        this.setContentView(R.layout.dialog_tip);
        init();
    }

    public void display(String title, String msg, String cancel, String submit) {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clears any vertical offset so the centre-vertical gravity places the dialog exactly in
        // the middle.
        lp.y = 0;
        window.setAttributes(lp);
        show();
        cancel_tv.setText(cancel);
        submit_tv.setText(submit);
        titleTv.setText(title);
        tipmessage_tv.setText(msg);
        // A null or empty cancel label hides the cancel button, leaving submit as the only choice.
        cancel_tv.setVisibility(TextUtils.isEmpty(cancel) ? View.GONE : View.VISIBLE);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    private void init() {
        submit_tv = this.findViewById(R.id.submit_tv);
        cancel_tv = this.findViewById(R.id.cancel_tv);
        titleTv=this.findViewById(R.id.titleTv);
        tipmessage_tv = this.findViewById(R.id.tipmessage_tv);
        tipmessage_tv.setText(message);
        setOnlistener();
    }

    /**
     * Hides cancel until a later display() call with a non-empty cancel label shows it again.
     */
    public void onlyCommitBtn(){
        cancel_tv.setVisibility(View.GONE);
    }

    private void setOnlistener() {
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss(), and it must be non-null or the click
                // throws.
                mSlectClickListener.submitClick();
                dismiss();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSlectClickListener.cancelClick();
                dismiss();
            }
        });
    }

    public interface SlectClickListener {

        public void submitClick();

        public void cancelClick();
    }

}
