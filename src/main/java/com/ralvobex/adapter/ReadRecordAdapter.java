/*
 * Lists reading-history records with cover, title, progress and last-read time, plus a button that
 * adds the book to the shelf or, if it is already shelved, reads 开始阅读 and is made unclickable. It
 * has a select mode with a checkbox per row, a select-all action, a comma-joined bid string for
 * selected records, and removal of the selected records after a delete succeeds.
 */
package com.ralvobex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.Kits;

import com.ralvobex.R;
import com.ralvobex.beans.ReadRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class ReadRecordAdapter extends BaseRecyclerAdapter<ReadRecordInfo> {
    ILoader.Options options = new ILoader.Options(R.mipmap.defaultbook, R.mipmap.defaultbook);
    private boolean isSelectModel;
    private boolean selectAll;

    public ReadRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_record;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position) {
        super.bindData(holder, position);

        ReadRecordInfo info = getItemByPosition(position);
        holder.setImagePic(R.id.bookicon, info.getThumb(), options);
        holder.setText(R.id.nameTv, info.getBook_name());
        // Chapter 0 means not started yet; a chapter string that is not an integer throws
        // NumberFormatException.
        if (Integer.parseInt(info.getChapter()) == 0) {
            holder.setText(R.id.readProgressTv, "未阅读");
        } else {
            holder.setText(R.id.readProgressTv, "读至 " + info.getTitle());
        }

        // read_time is parsed as a long before formatting, so a non-numeric value throws
        // NumberFormatException.
        holder.setText(R.id.timeTv, Kits.Date.getYmdhm1000(Long.parseLong(info.getRead_time())));
        holder.setChildOnClick(position, R.id.addBookrackTv, mChildClickListener);

        TextView addBookrackTv = holder.getTextView(R.id.addBookrackTv);
        // Shelved records (is_shelf 1) show 开始阅读 and are made unclickable, others show 加入书架 and
        // are clickable; both states are set each time because recycled views may carry either
        // one.
        if (1 == info.getIs_shelf()) {
            holder.setText(R.id.addBookrackTv, "开始阅读");
            addBookrackTv.setClickable(false);
        } else {
            holder.setText(R.id.addBookrackTv, "加入书架");
            addBookrackTv.setClickable(true);
        }

        CheckBox checkBox = holder.getView(R.id.checkBox);
        // Leaving select mode clears the flag as each row rebinds.
        if (isSelectModel) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            info.setSelected(false);
            checkBox.setVisibility(View.INVISIBLE);
        }
        checkBox.setChecked(info.isSelected());
    }

    public boolean isSelectModel() {
        return isSelectModel;
    }

    public void setSelectModel(boolean selectModel) {
        isSelectModel = selectModel;
        notifyDataSetChanged();
    }

    public String getSelectList() {
        StringBuilder builder = new StringBuilder();
        for (ReadRecordInfo info : mData) {
            if (info.isSelected()) {
                if (builder.length() == 0) {
                    builder.append(info.getBid());
                } else {
                    builder.append(",");
                    builder.append(info.getBid());
                }
            }
        }

        return builder.toString();
    }

    /**
     * Gathers the selected records first so mData is not changed while it is being iterated.
     */
    public void delSuccess() {
        List<ReadRecordInfo> selected = new ArrayList<ReadRecordInfo>();
        for (ReadRecordInfo info : mData) {
            if (info.isSelected()) {
                selected.add(info);
            }
        }
        remove(selected);
    }

    /**
     * Marks every record and rebinds; outside select mode, bindData clears these flags again as
     * the rows rebind.
     */
    public void selectAll() {
        for (ReadRecordInfo info : mData) {
            info.setSelected(true);
        }
        notifyDataSetChanged();
    }
}
