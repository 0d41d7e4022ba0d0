/*
 * Shows flavor groups, each with a nested three-column grid of CategoryInfo tags the user can
 * toggle. All nested grids share one selectList owned by this adapter, so the limit of five
 * selections counts across every group. The list is brought up to date as tags are rebound after a
 * toggle, and getSelectList turns the selected tags into a comma-separated id string.
 */
package com.ralvobex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.ListViewItemClickListener;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;
import cn.droidlover.xdroidmvp.kit.NToast;
import cn.droidlover.xdroidmvp.view.FullyGridLayoutManager;
import cn.droidlover.xdroidmvp.view.MarginDecoration;

import com.ralvobex.R;
import com.ralvobex.beans.CategoryInfo;
import com.ralvobex.beans.FlavorCategoryInfo;

import java.util.ArrayList;

/**
 * 口味
 */

public class FlavorAdapter extends BaseRecyclerAdapter<FlavorCategoryInfo> {

    public FlavorAdapter(Context context) {
        super(context);
    }


    @Override
    public void bindData(RecyclerViewHolder holder, int position) {
        super.bindData(holder, position);
        FlavorCategoryInfo info = getItemByPosition(position);
        holder.setText(R.id.groupNameTv, info.getName());
        RecyclerView childRecyclerview = holder.getView(R.id.childRecyclerview);
        setChildAdapter(position, childRecyclerview);
    }

    private void setChildAdapter(int position, RecyclerView childRecyclerview) {
        FlavorCategoryInfo info = getItemByPosition(position);
        // Added only when none exists, so rebinding a recycled group row does not stack margins.
        MarginDecoration decoration = new MarginDecoration(mContext);
        if (childRecyclerview.getItemDecorationCount() == 0) {
            childRecyclerview.addItemDecoration(decoration);
        }
        childRecyclerview.setLayoutManager(new FullyGridLayoutManager(mContext, 3));

        final BaseRecyclerAdapter childAdapter = new BaseRecyclerAdapter<CategoryInfo>(mContext) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_flavorcategory;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position) {
                super.bindData(holder, position);
                CategoryInfo info = getItemByPosition(position);
                holder.setText(R.id.itemNameTv, info.getName());
                if (info.isSelect()) {
                    // Rebinding keeps selectList in step with each tag's flag; the contains checks
                    // prevent duplicates and skip removal for tags never added.
                    if (!selectList.contains(info)) {
                        selectList.add(info);
                    }
                    holder.setVisibility(R.id.selectIv, View.VISIBLE);
                    holder.setBackground(R.id.itemNameTv, R.drawable.shape_rect_blue);
                    holder.getTextView(R.id.itemNameTv).setTextColor(mContext.getResources().getColor(R.color.blue));
                } else {
                    if (selectList.contains(info)) {
                        selectList.remove(info);
                    }
                    holder.setVisibility(R.id.selectIv, View.INVISIBLE);
                    holder.setBackground(R.id.itemNameTv, R.color.fenlei_bg);
                    holder.getTextView(R.id.itemNameTv).setTextColor(mContext.getResources().getColor(R.color.black));
                }
            }
        };
        // Deselecting is always allowed; selecting while five tags are listed shows a toast and
        // changes nothing. notifyDataSetChanged rebinds the grid, so bindData updates selectList
        // before the next click is checked.
        childAdapter.setItemClickListener(new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                CategoryInfo info = (CategoryInfo) childAdapter.getItemByPosition(position);
                boolean select = info.isSelect();
                if (select) {
                    info.setSelect(!select);
                    childAdapter.notifyDataSetChanged();
                } else if (selectList.size() == 5) {
                    NToast.shortToast("最多选5个口味调整");
                } else {
                    info.setSelect(!select);
                    childAdapter.notifyDataSetChanged();
                }

            }
        });
        childRecyclerview.setAdapter(childAdapter);
        childAdapter.addList(true, info.getList());
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_flavorgroup;
    }

    /**
     * Shared by all nested grids; it reflects only tags that have been bound since their flag last
     * changed.
     */
    private ArrayList<CategoryInfo> selectList = new ArrayList<>();

    /**
     * Skips entries whose flag is now false and joins ids with commas and no leading separator:
     * selected ids 3 and 7 give "3,7", and no selection gives an empty string.
     */
    public String getSelectList() {
        StringBuilder builder = new StringBuilder();
        for (CategoryInfo info : selectList) {
            if (info.isSelect()) {
                if (builder.length() == 0) {
                    builder.append(info.getId());
                } else {
                    builder.append(",");
                    builder.append(info.getId());
                }
            }
        }

        return builder.toString();
    }
}
