/*
 * Shows a list of strings in a full-width dialog anchored to the screen bottom. Tapping a row
 * passes its text to the listener and closes the dialog. In select mode each row's checkbox is
 * checked only at selectIndex. The adapter is built in onCreate, which Dialog runs on the first
 * show, so disPlay and disSelectPlay call show before touching the adapter.
 */
package com.ralvobex.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.ListViewItemClickListener;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;

import com.ralvobex.R;

import java.util.List;

public class BottomListDialog extends Dialog {
    RecyclerView mRecyclerview;
    BaseRecyclerAdapter<String> mBaseRecyclerAdapter;
    BottomListSelectListener listSelectListener;
    private boolean isSelectModel;
    private int selectIndex;
    public BottomListDialog(Context context, BottomListSelectListener listSelectListener) {
        super(context, R.style.dialogFullscreen);
        this.listSelectListener = listSelectListener;
    }

    public BottomListDialog(Context context,boolean isSelectModel,BottomListSelectListener listSelectListener) {
        super(context, R.style.dialogFullscreen);
        this.listSelectListener = listSelectListener;
        this.isSelectModel = isSelectModel;
    }

    /**
     * Has no listener, so item taps only dismiss. Select mode stays off.
     */
    public BottomListDialog(int style, Context context) {
        super(context, style);
    }

    public BottomListDialog(Context context, int style) {
        super(context, style);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lxwdialog_bottomlist);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Assigning flags replaces any flags already on the window, leaving only dim-behind at
        // half strength.
        wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wl.dimAmount = 0.5f;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(wl);
        // Applied after the attributes, so the dialog spans the full width and only grows as tall
        // as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initRecyclerView();
    }

    public void initRecyclerView() {
        mRecyclerview = this.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        this.mRecyclerview.setLayoutManager(linearLayoutManager);
        this.mBaseRecyclerAdapter = new BaseRecyclerAdapter<String>(this.getContext()) {
            public void bindData(RecyclerViewHolder holder, int position) {
                super.bindData(holder, position);
                holder.setText(R.id.itemNameTv, getItemByPosition(position));
                // Outside select mode the checkbox is left as the item layout defines it.
                if (isSelectModel){
                    CheckBox checkBox = holder.getView(R.id.checkbox);
                    // selectIndex defaults to 0, so the first row is checked until disSelectPlay
                    // sets another index.
                    if (position == selectIndex){
                        checkBox.setChecked(true);
                    }else{
                        checkBox.setChecked(false);
                    }
                }
            }

            public int getItemLayoutId(int viewType) {
                return R.layout.item_dialog_bottomlist;
            }
        };
        this.mRecyclerview.setAdapter(this.mBaseRecyclerAdapter);
        this.mBaseRecyclerAdapter.setItemClickListener(new ListViewItemClickListener() {

            public void itemClick(int position) {
                String itemByPosition = mBaseRecyclerAdapter.getItemByPosition(position);
                // The listener is null when a style-only constructor was used, so the tap then
                // only dismisses.
                if (listSelectListener != null) {
                    listSelectListener.itemClickCallback(itemByPosition);
                }
                BottomListDialog.this.dismiss();
            }
        });
        this.findViewById(R.id.coloseTv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BottomListDialog.this.dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.dismiss();
        return true;
    }

    /**
     * show must come first, because the adapter only exists once onCreate has run on the first
     * show.
     */
    public void disPlay(List<String> itemList) {
        this.show();
        this.mBaseRecyclerAdapter.addList(true, itemList);
    }
    /**
     * Reuses the items already loaded and redraws them so the checkbox moves to the new index.
     * Expects the dialog to have been shown before so the adapter exists.
     */
    public void disSelectPlay(int selectIndex){
        this.selectIndex = selectIndex;
        this.show();
        this.mBaseRecyclerAdapter.notifyDataSetChanged();
    }

    public interface BottomListSelectListener {
        void itemClickCallback(String item);
    }
}
