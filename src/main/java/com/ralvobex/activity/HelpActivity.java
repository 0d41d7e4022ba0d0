/*
 * Help centre list of questions grouped under headings. Refresh and load-more are both turned off,
 * so the list comes only from the single appHelp request. onSuccess marks each returned item as a
 * group and its nested entries as children, then hands the groups to the adapter. itemClick
 * expands or collapses a group, or opens the detail screen for a child.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;

import cn.droidlover.xdroidmvp.base.BaseListActivity;
import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;

import com.ralvobex.adapter.HelpAdapter;
import com.ralvobex.beans.HelpQuestion;
import com.ralvobex.present.ListPresent;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseListActivity<HelpQuestion, ListPresent> {

    /**
     * Created in getAdapter and kept so that itemClick and onSuccess work on the same adapter the
     * list shows.
     */
    HelpAdapter helpAdapter;

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
        titleTv.setText("帮助中心");
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        helpAdapter = new HelpAdapter(this);
        return helpAdapter;

    }

    @Override
    public void getDataFromServer() {
        getP().appHelp();
    }

    @Override
    public ListPresent newP() {
        return new ListPresent();
    }

    @Override
    public void itemClick(int position) {
        HelpQuestion item = helpAdapter.getItemByPosition(position);
        // Groups toggle in place using their expand state, while children leave this screen and
        // pass their question and answer text along.
        if (item.isGroup()) {
            if (item.isExpand()) {
                helpAdapter.colose(position);
            } else {
                helpAdapter.open(position);
            }
        } else {
            HelpQuestDetailActivity.lunch(this,item.getQuestion(),item.getAnswer());
        }
    }

    @Override
    public void onSuccess(List<HelpQuestion> list) {
        for (HelpQuestion helpQuestion : list) {
            helpQuestion.setGroup(true);

            ArrayList<HelpQuestion> fd_list = helpQuestion.getFd_list();

            // Records the child count; for example, a heading whose fd_list holds three questions
            // gets group size 3.
            helpQuestion.setGroupSize(fd_list.size());

            for (HelpQuestion child : fd_list) {
                child.setGroup(false);
            }

        }

        helpAdapter.addList(isRefresh, list);
    }

    public static void lunch(Context context) {

        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);

    }
}
