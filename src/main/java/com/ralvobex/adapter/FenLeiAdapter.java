/*
 * Lists categories in one item_fenlei layout, binding each CategoryInfo's name, description text
 * and icon URL into its row; this adapter sets up no click handling.
 */
package com.ralvobex.adapter;

import android.content.Context;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;

import com.ralvobex.R;
import com.ralvobex.beans.CategoryInfo;

/**
 * 分类
 */

public class FenLeiAdapter extends BaseRecyclerAdapter<CategoryInfo> {
    public FenLeiAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_fenlei;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position) {
        super.bindData(holder, position);
        CategoryInfo info = getItemByPosition(position);
        holder.setText(R.id.categoryTv, info.getName());
        holder.setText(R.id.categoryDesTv, info.getContent());
        // Loads the icon without load or error options, unlike the book adapters' placeholder
        // covers.
        holder.setImagePic(R.id.iconIv, info.getUrl());
    }
}
