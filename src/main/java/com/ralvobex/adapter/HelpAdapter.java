/*
 * Shows help questions as an expandable list: group entries use view type 0 and item_helpquest,
 * child questions type 1 and item_helpquestchild. open inserts a group's fd_list entries directly
 * after it and colose removes them, each also setting the group's expand flag.
 */
package com.ralvobex.adapter;

import android.content.Context;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;

import com.ralvobex.R;
import com.ralvobex.beans.HelpQuestion;

import java.util.List;

/**
 * help
 */

public class HelpAdapter extends BaseRecyclerAdapter<HelpQuestion> {
    public HelpAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        HelpQuestion question = getItemByPosition(position);
        // Groups bind their name and children their question text, both into itemNameTv.
        if (question.isGroup()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position) {
        super.bindData(holder, position);
        HelpQuestion question = getItemByPosition(position);
        if (question.isGroup()) {
            holder.setText(R.id.itemNameTv, question.getName());
        } else {
            holder.setText(R.id.itemNameTv, question.getQuestion());
        }
    }

    public void open(int position) {
        HelpQuestion helpQuestion = getItemByPosition(position);
        helpQuestion.setExpand(true);
        List<HelpQuestion> list = helpQuestion.getFd_list();
        // Children go in order right after the group: opening position 2 with three children puts
        // them at 3, 4 and 5.
        int index = position;
        for (HelpQuestion hq : list) {
            add(++index, hq);
        }
    }

    public void colose(int position) {
        HelpQuestion helpQuestion = getItemByPosition(position);
        helpQuestion.setExpand(false);

        List<HelpQuestion> list = helpQuestion.getFd_list();
        // Removes the same child objects that open inserted.
        remove(list);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.item_helpquest;
        } else {
            return R.layout.item_helpquestchild;
        }
    }
}
