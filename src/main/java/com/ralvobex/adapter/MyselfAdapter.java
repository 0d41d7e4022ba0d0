/*
 * Binds the bookshelf: each BookInfo becomes a row, and one extra trailing row links to the
 * bookstore. A select mode shows a checkbox on each book; selected books are read out as a
 * comma-separated bid string and removed together once a delete succeeds. Leaving select mode
 * clears each book's selected flag as its row rebinds.
 */
package com.ralvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.ralvobex.R;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.utils.BookUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架
 */

public class MyselfAdapter extends BaseRecyclerAdapter<BookInfo> {
    ILoader.Options options;

    public MyselfAdapter(Context context) {
        super(context);
    }

    /**
     * Reports one more item than the data holds, so the last position has no BookInfo and bindData
     * must not look one up there.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_myself;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position) {
        super.bindData(holder, position);

        // the extra last item is the "find books" entry
        if (position == getItemCount() - 1) {
            // Hides the book-only views that a recycled book row may have left visible.
            holder.setVisibility(R.id.playiconLayout, View.INVISIBLE);
            holder.setVisibility(R.id.offlineTv, View.INVISIBLE);
            CheckBox checkBox = holder.getView(R.id.checkbox);
            checkBox.setVisibility(View.INVISIBLE);
            holder.setImageResDrawable(R.id.bookicon, R.mipmap.addself);
            holder.setText(R.id.nameTv, "去书城找好书");
            holder.setVisibility(R.id.renqiTv, View.INVISIBLE);
        } else {
            BookInfo info = getItemByPosition(position);
            setBookInfo(holder, info);
        }
    }

    private void setBookInfo(RecyclerViewHolder holder, BookInfo info) {
        if (info.isReadBook()) {
            holder.setVisibility(R.id.playiconLayout, View.INVISIBLE);
            holder.setText(R.id.wordsTv, BookUtils.numToStr(info.getWords()) + "字");
        } else {
            holder.setVisibility(R.id.playiconLayout, View.VISIBLE);
            holder.setText(R.id.wordsTv, BookUtils.numToStr(info.getWords()));
        }
        holder.setImagePic(R.id.bookicon, info.getThumb(), options);
        holder.setText(R.id.nameTv, info.getBook_name());
        // renqiTv shows the title here and is made visible again, because the trailing entry hides
        // it.
        holder.setText(R.id.renqiTv, info.getTitle());
        holder.setVisibility(R.id.renqiTv, View.VISIBLE);
        holder.setText(R.id.desTv, info.getDescription());
        holder.setText(R.id.authNameTv, info.getAuthor());
        holder.setText(R.id.bookStatusTv, TextUtils.equals("1", info.getIs_done()) ? "完结" : "连载");
        holder.setText(R.id.categoryTv, info.getCategory());

        CheckBox checkBox = holder.getView(R.id.checkbox);
        // Outside select mode the flag is cleared during binding, so a book loses its selection
        // when its row is rebound after the mode is turned off.
        if (isSelectModel) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            info.setSelected(false);
            checkBox.setVisibility(View.INVISIBLE);
        }
        checkBox.setChecked(info.isSelected());

        // Only an offline value ending in "1" shows the offline label.
        if (info.getOffline().endsWith("1")) {
            holder.setVisibility(R.id.offlineTv, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.offlineTv, View.INVISIBLE);
        }
    }

    boolean isSelectModel;

    /**
     * Rebinds all rows so checkboxes appear or hide, and so flags are cleared when the mode is
     * turned off.
     */
    public void setSelectModel(boolean selectModel) {
        isSelectModel = selectModel;
        notifyDataSetChanged();
    }

    public boolean isSelectModel() {
        return isSelectModel;
    }

    /**
     * Walks only the real books in mData, so the trailing entry is never included; selected books
     * with bids 12 and 40 give "12,40".
     */
    public String getSelectList() {
        StringBuilder builder = new StringBuilder();
        for (BookInfo info : mData) {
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
     * Collects the selected books first and removes them after the loop, so mData is not changed
     * while it is being iterated.
     */
    public void delSuccess() {
        List<BookInfo> selected = new ArrayList<BookInfo>();
        for (BookInfo info : mData) {
            if (info.isSelected()) {
                selected.add(info);
            }
        }
        remove(selected);
    }
}
