/*
 * Renders a flat list of BookInfo rows whose layout is fixed per adapter by the template number
 * given at construction. Each bind fills the row's cover, title, author, popularity, category and
 * status text, and sends taps on the add-to-shelf child view through the inherited child click
 * listener. When built with an ItemClickListener, whole-row clicks become a callback carrying the
 * tapped BookInfo.
 */
package com.ralvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.ListViewItemClickListener;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.ralvobex.R;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.utils.BookUtils;

public class BookAdapter extends BaseRecyclerAdapter<BookInfo> {
    /**
     * Picks the row layout for every item; it is set once in the constructor, so all rows of one
     * adapter share the same layout.
     */
    int templateId;
    ItemClickListener itemClickListener;

    ILoader.Options options;

    public BookAdapter(Context context, int templateId) {
        super(context);
        options = new ILoader.Options(R.mipmap.defaultbook, R.mipmap.defaultbook);
        this.templateId = templateId;
    }

    public BookAdapter(Context context, int templateId, ItemClickListener itemClickListener) {
        super(context);
        options = new ILoader.Options(R.mipmap.defaultbook, R.mipmap.defaultbook);
        this.templateId = templateId;
        this.itemClickListener = itemClickListener;
        // Turns the base adapter's position-only click into the caller's BookInfo callback; only
        // this constructor installs it, so the two-argument constructor sets up no row click
        // handler.
        mClickListener = new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                BookAdapter.this.itemClickListener.itemBookInfoClick(getItemByPosition(position));
            }
        };
    }

    @Override
    public int getItemLayoutId(int position) {
        // The position argument is ignored and only templateId is used: 6 falls back to the same
        // layout as 0, 7 uses item_book6, 8 the ranking row, and any unknown value item_book0.
        switch (templateId) {
            case 0:
                return R.layout.item_book0;
            case 1:
                return R.layout.item_book1;
            case 2:
                return R.layout.item_book2;
            case 3:
                return R.layout.item_book3;
            case 4:
                return R.layout.item_book4;
            case 5:
                return R.layout.item_book5;
            case 6:
                return R.layout.item_book0;
            case 7:
                return R.layout.item_book6;
            case 8:
                return R.layout.item_ranking;
            default:
                return R.layout.item_book0;
        }
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position) {
        super.bindData(holder, position);
        BookInfo info = getItemByPosition(position);
        setBookInfo(position, holder, info);
    }

    private void setBookInfo(int position, RecyclerViewHolder holder, BookInfo info) {
        // Read books hide the play icon and show the word count with a 字 suffix; other books keep
        // the icon visible and put the raw words value in chapterTv.
        if (info.isReadBook()) {
            holder.setVisibility(R.id.playiconLayout, View.INVISIBLE);
            holder.setText(R.id.wordsTv, BookUtils.numToStr(info.getWords()) + "字");
        } else {
            holder.setVisibility(R.id.playiconLayout, View.VISIBLE);
            holder.setText(R.id.chapterTv, info.getWords());
        }
        holder.setImagePic(R.id.bookicon, info.getThumb(), options);
        holder.setText(R.id.nameTv, info.getBook_name());
        holder.setText(R.id.renqiTv, BookUtils.numToStr(info.getPops()) + "人气");
        holder.setText(R.id.desTv, info.getDescription());
        holder.setText(R.id.authNameTv, info.getAuthor());
        // TextUtils.equals is null-safe, so a missing is_done value shows as 连载 rather than
        // throwing.
        holder.setText(R.id.bookStatusTv, TextUtils.equals("1", info.getIs_done()) ? "完结" : "连载");
        holder.setText(R.id.categoryTv, info.getCategory());

        // Reports the item position so the listener can look up this row's BookInfo.
        holder.setChildOnClick(position, R.id.addBookrackTv, mChildClickListener);
    }


    public interface ItemClickListener {
        void itemBookInfoClick(BookInfo bookInfo);
    }
}
