/*
 * Shows the paged history of book bean changes, one row per record with title, signed amount,
 * description and time. Pages are fetched from the presenter starting at the base class's
 * mStartIndex.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.PageListActivity;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;

import com.ralvobex.R;
import com.ralvobex.beans.BookBeanInfo;
import com.ralvobex.present.ListPresent;

public class BookBeanListActivity extends PageListActivity<BookBeanInfo,ListPresent> {


    /**
     * A plain start with no extras, so getIntentData has nothing to read.
     */
    public static void lunch(Context context){
        Intent intent = new Intent(context, BookBeanListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public BaseRecyclerAdapter<BookBeanInfo> getAdapter() {
        BaseRecyclerAdapter<BookBeanInfo> adapter = new BaseRecyclerAdapter<BookBeanInfo>
                (this) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_bookbean;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position) {
                super.bindData(holder,position);
                BookBeanInfo bookBeanInfo = getItemByPosition(position);
                holder.setText(R.id.titleTv, bookBeanInfo.getTitle());
                // Prefix "0" marks a gain and shows a plus sign. Any other value shows a minus,
                // null included, since TextUtils.equals accepts null.
                if(TextUtils.equals("0",bookBeanInfo.getPrefix())){
                    holder.setText(R.id.egoldTv,"+"+bookBeanInfo.getEgold());
                }else{
                    holder.setText(R.id.egoldTv,"-"+bookBeanInfo.getEgold());
                }
                holder.setText(R.id.descTv, bookBeanInfo.getDesc());
                holder.setText(R.id.create_timeTv, bookBeanInfo.getCreate_time());
            }
        };
        return adapter;

    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("书豆明细");
    }

    @Override
    public void getIntentData() {

    }

    /**
     * Rows do nothing when tapped.
     */
    @Override
    public void itemClick(int position) {

    }

    @Override
    public void getDataFromServer() {
        getP().egoldList(mStartIndex);
    }

    /**
     * Both this method and getDataFromServer request the page at mStartIndex, which the base class
     * keeps as the paging position.
     */
    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        getP().egoldList(mStartIndex);
    }

    @Override
    public ListPresent newP() {
        return new ListPresent();
    }
}
