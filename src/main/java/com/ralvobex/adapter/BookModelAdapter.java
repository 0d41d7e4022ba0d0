/*
 * Renders the bookstore home as a list of blocks, each a BookBlockInfo whose templateid string
 * picks both the block's outer layout and the layout of a nested RecyclerView of books. For
 * templates 0 and 6 with data, the block also shows a featured title book above the nested list.
 * Each nested list is a BookAdapter built with the same template number and fed the block's books,
 * and clicks from the featured book and from nested rows are forwarded to the two listeners given
 * to the constructor.
 */
package com.ralvobex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.ListViewChildClickListener;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.view.FullyGridLayoutManager;
import cn.droidlover.xdroidmvp.view.FullyLinearLayoutManager;
import cn.droidlover.xdroidmvp.view.MarginDecoration;

import com.ralvobex.R;
import com.ralvobex.beans.BookBlockInfo;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.utils.BookUtils;

/**
 * 书籍板块
 */

public class BookModelAdapter extends BaseRecyclerAdapter<BookBlockInfo> {
    /**
     * Passed down into every nested BookAdapter, so row taps in any block reach this one callback.
     */
    BookAdapter.ItemClickListener itemClickListener;

    public BookModelAdapter(Context context, BookAdapter.ItemClickListener itemClickListener, ItemListViewChildClickListener listviewChildclickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
        this.mItemChildClickListener = listviewChildclickListener;
    }

    @Override
    public int getItemViewType(int position) {
        BookBlockInfo info = getItemByPosition(position);
        // A non-numeric templateid throws NumberFormatException here; the parsed number becomes
        // the view type that getItemLayoutId receives.
        return Integer.parseInt(info.getTemplateid());

    }

    @Override
    public int getItemLayoutId(int type) {
        // The argument is the template number from getItemViewType: 0 and 6 get their own block
        // layouts, and every other value shares bookmodule_1.
        switch (type) {
            case 0:
                return R.layout.bookmodule_0;
            case 1:
                return R.layout.bookmodule_1;
            case 6:
                return R.layout.bookmodule_2;
            default:
                return R.layout.bookmodule_1;
        }
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position) {
        super.bindData(holder, position);
        BookBlockInfo info = getItemByPosition(position);
        holder.setText(R.id.groupNameTv, info.getName());
        String templateid = info.getTemplateid();
        // The size check keeps an empty block from asking for a title book; templates other than 0
        // and 6 never show the featured book.
        if ((TextUtils.equals("0", templateid) || TextUtils.equals("6", templateid)) && info.getBlockdata().size() > 0) {
            BookInfo bookInfo = info.getTitleBook();
            setBookInfo(holder, bookInfo);

            holder.setChildOnClick(position, R.id.singleBookLayout, new ListViewChildClickListener() {
                @Override
                public void itemChildClick(int position, int childPosition) {
                    // Captures this block's title book, so the callback reports it whatever
                    // positions are passed in.
                    itemClickListener.itemBookInfoClick(bookInfo);
                }
            });

            // Add-to-shelf on the featured book reports the title book together with the child
            // position.
            holder.setChildOnClick(0, R.id.addBookrackTv, new ListViewChildClickListener() {
                @Override
                public void itemChildClick(int position, int childPosition) {
                    mItemChildClickListener.itemChildClick(bookInfo, childPosition);
                }
            });
        }
        RecyclerView childRecyclerView = holder.getView(R.id.childRecyclerview);
        setChildAdapter(position, childRecyclerView);

        // Taps on repeatLayout go to the inherited child listener with this block's position.
        holder.setChildOnClick(position, R.id.repeatLayout, mChildClickListener);
    }

    /**
     * Sets up the nested list for one block and gives it a fresh BookAdapter on every bind.
     * Templates 0, 4 and 6 use a 4-column grid, 5 a 2-column grid, and all others a vertical
     * linear list; for example templateid "8" yields a linear list of item_ranking rows.
     */
    private void setChildAdapter(int position, RecyclerView childRecyclerview) {
        final BookBlockInfo info = getItemByPosition(position);

        int gridnum = 4;
        int templateid = Integer.parseInt(info.getTemplateid());
        switch (templateid) {
            case 6:
            case 0:
            case 4: {
                // Recycled views keep their decorations, so adding one only when none exists stops
                // margins from stacking each time the row is rebound.
                if (childRecyclerview.getItemDecorationCount() == 0) {
                    childRecyclerview.addItemDecoration(new MarginDecoration(mContext));
                }
                childRecyclerview.setLayoutManager(new FullyGridLayoutManager(mContext, gridnum));
                break;
            }
            case 5: {
                if (childRecyclerview.getItemDecorationCount() == 0) {
                    childRecyclerview.addItemDecoration(new MarginDecoration(mContext));
                }
                gridnum = 2;
                childRecyclerview.setLayoutManager(new FullyGridLayoutManager(mContext, gridnum));
                break;
            }
            default: {
                MarginDecoration decoration = new MarginDecoration(mContext);
                if (childRecyclerview.getItemDecorationCount() == 0) {
                    childRecyclerview.addItemDecoration(decoration);
                }
                childRecyclerview.setLayoutManager(new FullyLinearLayoutManager(mContext));
                break;
            }
        }


        // The nested adapter gets the same template number, so its row layout matches the block
        // type.
        final BaseRecyclerAdapter childAdapter = new BookAdapter(mContext, templateid, itemClickListener);
        childRecyclerview.setAdapter(childAdapter);
        // Nested add-to-shelf taps arrive with a nested item position, which is resolved to that
        // row's BookInfo before forwarding.
        childAdapter.setChildClickListener(new ListViewChildClickListener() {
            @Override
            public void itemChildClick(int position, int childPosition) {
                BookInfo bookInfo = (BookInfo) childAdapter.getItemByPosition(position);
                mItemChildClickListener.itemChildClick(bookInfo, childPosition);
            }
        });
        childAdapter.addList(true, info.getBlockdata());
    }

    private void setBookInfo(RecyclerViewHolder holder, BookInfo info) {
        // Follows the same rules as BookAdapter's row binding, except the non-read branch writes
        // the raw words value to wordsTv and a new Options object is built on each call.
        if (info.isReadBook()) {
            holder.setVisibility(R.id.playiconLayout, View.INVISIBLE);
            holder.setText(R.id.wordsTv, BookUtils.numToStr(info.getWords()) + "字");
        } else {
            holder.setVisibility(R.id.playiconLayout, View.VISIBLE);
            holder.setText(R.id.wordsTv, info.getWords());
        }
        holder.setImagePic(R.id.bookicon, info.getThumb(), new ILoader.Options(R.mipmap.defaultbook, R.mipmap.defaultbook));
        holder.setText(R.id.nameTv, info.getBook_name());
        holder.setText(R.id.renqiTv, BookUtils.numToStr(info.getPops()) + "人气");
        holder.setText(R.id.desTv, info.getDescription());
        holder.setText(R.id.authNameTv, info.getAuthor());
        holder.setText(R.id.bookStatusTv, TextUtils.equals("1", info.getIs_done()) ? "完结" : "连载");
        holder.setText(R.id.categoryTv, info.getCategory());
    }


    /**
     * Set from the constructor; receives add-to-shelf taps from both the featured book and the
     * nested rows.
     */
    private ItemListViewChildClickListener mItemChildClickListener;

    public interface ItemListViewChildClickListener {
        void itemChildClick(BookInfo bookInfo, int childPosition);
    }
}
