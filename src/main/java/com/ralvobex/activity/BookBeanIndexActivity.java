/*
 * Shows the user's balance in one of two modes, book beans or today's reading time, next to a grid
 * of goods that can be exchanged against it. The type extra read in getIntentData picks the mode.
 * getDataFromServer asks the presenter for the index, and setDataToView stores the balance, rule
 * text and link, then hands the goods list to the base list. Each bound goods row compares its
 * price with currentCount to enable or disable its exchange button. exchangeSuccess and
 * onActivityResult change currentCount and redraw the grid so those buttons follow the new
 * balance.
 */
package com.ralvobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.BaseListActivity;
import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.view.FullyGridLayoutManager;

import com.ralvobex.R;
import com.ralvobex.beans.GoodsInfo;
import com.ralvobex.event.UserStatusEvent;
import com.ralvobex.present.BookBeanIndexPresent;
import com.ralvobex.response.MyEgoldIndexResponse;


public class BookBeanIndexActivity extends BaseListActivity<GoodsInfo, BookBeanIndexPresent> {

    @BindView(R.id.countTv)
    TextView countTv;
    @BindView(R.id.urlNameBtn)
    Button urlNameBtn;
    @BindView(R.id.ruleTv)
    TextView ruleTv;
    @BindView(R.id.currentMidou)
    TextView currentMidou;
    @BindView(R.id.myQuanTv)
    TextView myQuanTv;

    /**
     * Label and address of the link button, filled by setDataToView and opened in WebActivity when
     * the button is clicked.
     */
    private String currentName;
    private String currentUrl;
    /**
     * Balance in display units: beans when type is 0, whole minutes otherwise. Every price
     * comparison in bindData uses the same units.
     */
    private int currentCount;
    boolean hadBuy;
    //0:书豆，1:今日阅读时长
    private int type;

    @Override
    public BookBeanIndexPresent newP() {
        return new BookBeanIndexPresent();
    }

    /**
     * Started for a result, so the caller's onActivityResult can react when this screen finishes.
     * Type 0 selects the bean mode and any other value the reading-time mode.
     */
    public static void lunch(Fragment fragment, int type, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), BookBeanIndexActivity.class);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bookbeanindex;
    }

    @Override
    public void getDataFromServer() {
        getP().myEgoldIndex(type);
    }

    @Override
    public void initRecyclerView() {
        mRecyclerview = findViewById(R.id.recyclerview);
        // Three goods per row.
        GridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3);
        mRecyclerview.setLayoutManager(gridLayoutManager);
    }

    public void setDataToView(MyEgoldIndexResponse response) {
        if (type == 0) {
            countTv.setText(String.valueOf(response.getCurrent()));
            currentCount = response.getCurrent();
        } else {
            // Reading time arrives in seconds and integer division cuts it to whole minutes, e.g.
            // 125 becomes 2.
            currentCount = response.getCurrent() / 60;
            countTv.setText(currentCount+"分钟");
        }
        ruleTv.setText(response.getRule());
        currentName = response.getCurrentName();
        currentUrl = response.getCurrentUrl();
        urlNameBtn.setText(currentName);
        // The goods list goes to the base list only after currentCount is set, so rows bound from
        // it compare against the new balance.
        onSuccess(response.getList());

    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        // A refresh reloads the whole index, not only the list, so the balance and rule text
        // update too.
        getDataFromServer();
    }

    @Override
    public BaseRecyclerAdapter<GoodsInfo> getAdapter() {
        BaseRecyclerAdapter<GoodsInfo> adapter = new BaseRecyclerAdapter<GoodsInfo>
                (this) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_quan_goods;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position) {
                super.bindData(holder, position);
                GoodsInfo goodsInfo = getItemByPosition(position);
                holder.setImagePic(R.id.iconIv, goodsInfo.getThumb());
                holder.setText(R.id.titleTv, goodsInfo.getTitle());
                // The price comes as a string, and a value that is not a whole number throws
                // NumberFormatException here.
                long counts = Long.parseLong(goodsInfo.getPrice());
                //书豆类型
                if (type == 0) {
                    holder.setText(R.id.priceTv, counts + "书豆");
                } else {
                    //转化为分钟
                    counts = counts / 60;
                    holder.setText(R.id.priceTv, counts + "分钟");
                }
                int rest = Integer.parseInt(goodsInfo.getStock());
                if (rest > 0) {
                    holder.setText(R.id.stockTv, "还剩" + rest + "件");
                } else {
                    holder.setText(R.id.stockTv, "库存不足");
                }
                // An equal price and balance still counts as affordable: with 30 minutes and a
                // 30-minute item the button is enabled. Stock is not checked here.
                if (counts <= currentCount) {
                    holder.setText(R.id.buyTv, "点击兑换");
                    holder.getTextView(R.id.buyTv).setClickable(true);
                    // Only affordable rows get the child listener, which leads to itemChildClick
                    // and the presenter's exchange call.
                    holder.setChildOnClick(position, R.id.buyTv, mChildClickListener);
                } else {
                    if (type == 0) {
                        holder.setText(R.id.buyTv, "书豆不足");
                    } else {
                        holder.setText(R.id.buyTv, "时间不足");
                    }
                    holder.getTextView(R.id.buyTv).setClickable(false);
                }
            }
        };
        return adapter;
    }

    /**
     * Passes the current balance along with the item so the detail screen has it.
     */
    @Override
    public void itemClick(int position) {
        GoodsInfo goodsInfo = mBaseAdapter.getItemByPosition(position);
        GoodsDetailActivity.lunch(this, currentCount, goodsInfo);
    }

    @Override
    public void itemChildClick(int position, int childViewId) {
        GoodsInfo goodsInfo = mBaseAdapter.getItemByPosition(position);
        getP().exchange(goodsInfo);
    }

    /**
     * Deducts the price in the same units as currentCount. For example, a balance of 30 minutes
     * minus a price of 600 seconds (10 minutes) leaves 20. It then rebinds every row so items that
     * are no longer affordable lose their button, and posts UserStatusEvent on the bus.
     */
    public void exchangeSuccess(GoodsInfo goodsInfo) {
        long price = Long.parseLong(goodsInfo.getPrice());
        if(type!=0){
            price=price/60;
        }
        currentCount -= price;
        countTv.setText(type == 0 ? String.valueOf(currentCount) : currentCount + "分钟");
        mBaseAdapter.notifyDataSetChanged();
        hadBuy=true;
        BusProvider.getBus().post(new UserStatusEvent());
    }

    @Override
    public void getIntentData() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the balance unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        // The returned count is taken as is, without the division by 60, and defaults to 0 when
        // the extra is missing.
        currentCount= data.getIntExtra("currentcount",0);
        countTv.setText(type == 0 ? String.valueOf(currentCount) : currentCount + "分钟");
        mBaseAdapter.notifyDataSetChanged();
        hadBuy=true;
    }

    @Override
    public void initView() {
        super.initView();
        if(type==0){
            titleTv.setText("我的书豆");
            rightTv.setText("书豆明细");
            currentMidou.setText("当前书豆");
            rightTv.setVisibility(View.VISIBLE);
        }else{
            titleTv.setText("今日阅读");
            currentMidou.setText("今日阅读");
            // INVISIBLE hides the coupon link in time mode while keeping its layout space.
            myQuanTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the bean history. The right text is only made visible in bean mode.
     */
    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        BookBeanListActivity.lunch(this);
    }

    @OnClick({R.id.myQuanTv, R.id.urlNameBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myQuanTv:
                BookTicketListActivity.lunch(this);
                break;
            case R.id.urlNameBtn:
                WebActivity.lunch(this, currentName, currentUrl);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
