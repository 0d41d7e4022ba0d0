/*
 * Shows a centered, dimmed download progress dialog that cannot be closed by back or outside
 * touches once displayed. setMax and setProgress may be called from any thread, since each value
 * is re-emitted on the Android main thread before it touches the views. The dialog closes itself
 * when progress equals the max, and the cancel button closes it and notifies the listener.
 */
package com.ralvobex.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvobex.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class DownProgressDailog extends Dialog {
    View view;
    private TextView progressTv;
    private ProgressBar progressBar;
    private TextView cancelBtn;
    CancelDialogListener dialogListener;

    public DownProgressDailog(@NonNull Context context, CancelDialogListener dialogListener) {
        super(context, R.style.MyDialog);
        // The content view is set in the constructor, so initView can find the child views before
        // the dialog is ever shown.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_downprogress, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wl.dimAmount = 0.5f;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialogListener = dialogListener;
        initView();
    }
    private void initView(){
        progressTv = view.findViewById(R.id.progressTv);
        progressBar = view.findViewById(R.id.progressBar);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownProgressDailog.this.dismiss();
                // Runs after dismissing. A non-null listener is required, since no null check is
                // made here.
                dialogListener.cancelDialog();
            }
        });
        
    }
    public void setMax(int maxProgress){
        // Emits the single value on the main thread, where the ProgressBar may be updated.
        Observable.just(maxProgress).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                progressBar.setMax(integer);
            }
        });
        
    }
    public void setProgress(int progress){
        Observable.just(progress).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                progressBar.setProgress(integer);
                int max = progressBar.getMax();
                // Integer arithmetic truncates and expects a nonzero max. For example, progress 37
                // of max 200 gives 3700 / 200 = 18%.
                int percent = integer * 100 / max;
                progressTv.setText(percent+"%");
                // Closes only when the value equals the max exactly.
                if (max == integer){
                    DownProgressDailog.this.dismiss();
                }
            }
        });
        
    }
    /**
     * Turning off cancelable after show means back and outside taps are ignored. Only the cancel
     * button or reaching the max closes the dialog.
     */
    public void display(){
        show();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
    }
    public interface CancelDialogListener{
        void cancelDialog();
    }
}
