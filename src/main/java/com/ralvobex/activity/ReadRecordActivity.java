/*
 * Shows the user's reading history as a paged list backed by ReadRecordPresent, with an edit mode
 * for picking entries to delete. The right title button toggles a select mode that the adapter
 * shares. In that mode a tap flips an entry's selection; otherwise it opens the reader at the
 * saved chapter and page. The presenter reports finished requests through delSuccess and
 * addSelfTackSuccess.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.PageListActivity;
import cn.droidlover.xdroidmvp.event.BusProvider;

import com.ralvobex.R;
import com.ralvobex.adapter.ReadRecordAdapter;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ReadRecordInfo;
import com.ralvobex.event.AddSelfEvent;
import com.ralvobex.present.ReadRecordPresent;
import com.ralvobex.read.NewReadActivity;

public class ReadRecordActivity extends PageListActivity<ReadRecordInfo, ReadRecordPresent>{

    @BindView(R.id.sharedelLayout)
    LinearLayout sharedelLayout;

    ReadRecordAdapter recordAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_readrecord;
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("阅读记录");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("编辑");
    }

    @Override
    public BaseRecyclerAdapter<ReadRecordInfo> getAdapter() {
        recordAdapter = new ReadRecordAdapter(this);
        return recordAdapter;
    }

    @Override
    public void getDataFromServer() {
        // The initial load passes true and getListDatas passes false. Both send the current
        // mStartIndex, and the presenter decides what the flag changes.
        getP().myHistory(true,mStartIndex);
    }

    @Override
    public ReadRecordPresent newP() {
        return new ReadRecordPresent();
    }

    @Override
    public void itemClick(int position) {
        ReadRecordInfo recordInfo = mBaseAdapter.getItemByPosition(position);
        // In select mode the row tap only toggles selection, so no reader opens while editing.
        if(recordAdapter.isSelectModel()){
            recordInfo.setSelected(!recordInfo.isSelected());
            recordAdapter.notifyDataSetChanged();
        }else {
            // An is_shelf of 1 marks a book already on the shelf; any other value is passed on as
            // not shelved.
            boolean isShelf = recordInfo.getIs_shelf() == 1;
            BookInfo info = new BookInfo();
            info.setBook_name(recordInfo.getBook_name());
            info.setBid(recordInfo.getBid());
            // Chapter and paragraph arrive as strings and must parse as decimal integers.
            // Otherwise Integer.parseInt throws NumberFormatException before the reader launches.
            info.setDurChapter(Integer.parseInt(recordInfo.getChapter()));
            info.setDurChapterPage(Integer.parseInt(recordInfo.getParagraph()));
            NewReadActivity.lunch(this,info,isShelf);
        }
    }

    @Override
    public void itemChildClick(int position, int childViewId) {
        super.itemChildClick(position, childViewId);
        if (childViewId == R.id.addBookrackTv) {
            /**
             * 添加入书架
             */
            getP().userAddShelf(mBaseAdapter.getItemByPosition(position));
        }
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        getP().myHistory(false,mStartIndex);
    }

    public static void lunch(Context context){
        context.startActivity(new Intent(context,ReadRecordActivity.class));
    }

    public void delSuccess(){
        // Fires the right title button's click listener, then asks for a refreshed list.
        rightTv.callOnClick();
        getListDatas(true);
    }

    @Override
    public void onRightClick(View v) {
        // The button label, the adapter mode and the select-all/delete bar change together, so the
        // label reads 取消 exactly while entries are selectable.
        if (recordAdapter.isSelectModel()) {
            rightTv.setText("编辑");
            recordAdapter.setSelectModel(false);
            sharedelLayout.setVisibility(View.GONE);
        } else {
            rightTv.setText("取消");
            recordAdapter.setSelectModel(true);
            sharedelLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.allBtn, R.id.deleteTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.allBtn:
                recordAdapter.selectAll();
                break;
            case R.id.deleteTv:
                // The adapter returns the selected ids as one string, which goes to the presenter
                // unchanged.
                String ids = recordAdapter.getSelectList();
                getP().userRemoveHistory(ids);
                break;
        }
    }

    /**
     * 收藏成功
     */
    public void addSelfTackSuccess(String msg) {
        // Redraws the rows so the new shelf state shows, then posts AddSelfEvent on the shared bus
        // for any subscribers.
        mBaseAdapter.notifyDataSetChanged();
        showToast(msg);
        BusProvider.getBus().post(new AddSelfEvent());
    }

    public void addSelfSuccess(){

    }
}
