/*
 * Shows a paged list of VIP purchase records using BuyRecordPresent. Each row formats the VIP
 * start, VIP end and creation timestamps with Kits.Date.getYmdhm1000 and shows source, order
 * number and title as plain text. The money field, given in fen, is rendered as a yuan amount
 * through getMoney. The first load and paging both go through vipBuyList with the current
 * mStartIndex.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.PageListActivity;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;
import cn.droidlover.xdroidmvp.kit.Kits;

import com.ralvobex.R;
import com.ralvobex.beans.BuyRecordInfo;
import com.ralvobex.present.BuyRecordPresent;

public class BuyRecordActivity extends PageListActivity<BuyRecordInfo, BuyRecordPresent> {

    @BindView(R.id.sharedelLayout)
    LinearLayout sharedelLayout;


    @Override
    public int getContentViewId() {
        return R.layout.activity_readrecord;
    }

    @Override
    public BaseRecyclerAdapter<BuyRecordInfo> getAdapter() {
        return new BaseRecyclerAdapter<BuyRecordInfo>(this) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_buyrecord;
            }

            @Override
            public void bindData(RecyclerViewHolder recyclerViewHolder, int position) {
                super.bindData(recyclerViewHolder, position);
                BuyRecordInfo itemByPosition = getItemByPosition(position);
                // Timestamps arrive as strings and are parsed to long before formatting, so each
                // must be a decimal number or Long.parseLong throws.
                recyclerViewHolder.setText(R.id.value0Tv, Kits.Date.getYmdhm1000(Long.parseLong(itemByPosition.getVip_begin_time())));
                recyclerViewHolder.setText(R.id.value1Tv, Kits.Date.getYmdhm1000(Long.parseLong(itemByPosition.getVip_end_time())));
                recyclerViewHolder.setText(R.id.value2Tv, Kits.Date.getYmdhm1000(Long.parseLong(itemByPosition.getCreate_time())));
                recyclerViewHolder.setText(R.id.value3Tv, itemByPosition.getSource());
                recyclerViewHolder.setText(R.id.value4Tv, itemByPosition.getOrderno());
                recyclerViewHolder.setText(R.id.titleTv, itemByPosition.getTitle());
                recyclerViewHolder.setText(R.id.monkeyTv, "\u00a5" + getMoney(Integer.parseInt(itemByPosition.getMoney())));
            }
        };
    }

    @Override
    public void getDataFromServer() {
        // The first load passes true, while getListDatas passes false.
        getP().vipBuyList(true, mStartIndex);
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("购买记录");
    }

    @Override
    public BuyRecordPresent newP() {
        return new BuyRecordPresent();
    }

    @Override
    public void itemClick(int position) {

    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        getP().vipBuyList(false, mStartIndex);
    }

    public static void lunch(Context context) {
        Intent intent = new Intent(context, BuyRecordActivity.class);
        context.startActivity(intent);
    }


    /**
     * Splits an amount in fen into yuan, jiao and fen to produce a string with exactly two decimal
     * digits; for example 1234 gives yuan 12, jiao 3 and fen 4, so "12.34", and 5 gives "0.05".
     */
    public String getMoney(int fen) {

        int yuan = fen / 100;

        fen = fen - yuan * 100;

        int jiao = fen / 10;
        fen = fen % 10;

        return yuan + "." + jiao + "" + fen;
    }
}
