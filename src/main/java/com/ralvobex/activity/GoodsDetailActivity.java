/*
 * Shows one exchangeable goods item and lets the user redeem it against a balance passed in by the
 * caller. getIntentData reads the item and the balance, and initView fills the title and image
 * from that copy. getDataFromServer asks the presenter for the full item, and setDataToView
 * replaces the stored item and decides whether the buy button works. A buy click goes to the
 * presenter's exchange, whose success callback lowers the balance locally and posts a
 * UserStatusEvent.
 */
package com.ralvobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.ralvobex.R;
import com.ralvobex.beans.GoodsInfo;
import com.ralvobex.event.UserStatusEvent;
import com.ralvobex.present.GoodsDetailPresent;

public class GoodsDetailActivity extends XActivity<GoodsDetailPresent> {


    @BindView(R.id.iconIv)
    ImageView iconIv;
    @BindView(R.id.titleNameTv)
    TextView titleNameTv;
    @BindView(R.id.descTv)
    TextView descTv;
    @BindView(R.id.stockTv)
    TextView stockTv;
    @BindView(R.id.buyTv)
    Button buyTv;
    @BindView(R.id.ruleTv)
    TextView ruleTv;
    @BindView(R.id.saledTv)
    TextView saledTv;

    GoodsInfo goodsInfo;

    /**
     * Balance taken from the intent extra "count", 0 when the extra is absent, and lowered locally
     * after each successful exchange.
     */
    private int currentCount;


    @Override
    public void getIntentData() {
        // initView reads this item's title and thumbnail, so the caller must put the item in the
        // intent.
        goodsInfo = getIntent().getParcelableExtra("goodsinfo");
        currentCount = getIntent().getIntExtra("count", 0);

    }

    @Override
    public void initView() {
        super.initView();

        titleTv.setText(goodsInfo.getTitle());

        ILFactory.getLoader().loadNet(iconIv, goodsInfo.getThumb(), null);

        titleNameTv.setText(goodsInfo.getTitle());


    }

    @Override
    public void getDataFromServer() {

        getP().getGoodsById(Integer.parseInt(goodsInfo.getId()));
    }

    @Override
    public GoodsDetailPresent newP() {
        return new GoodsDetailPresent();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_goodsdetail;
    }


    public void setDataToView(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
        descTv.setText(goodsInfo.getDesc());
        // A stock of exactly "0" hides the stock label instead of showing a zero count.
        if (!TextUtils.equals("0", goodsInfo.getStock())) {
            stockTv.setText("还剩" + goodsInfo.getStock());
        }else {
            stockTv.setVisibility(View.GONE);
        }
        ruleTv.setText(goodsInfo.getRuledesc());
        saledTv.setText("近30天内兑换" + goodsInfo.getSaled() + "次");


        String price = goodsInfo.getPrice();

        int needPirce = 0;

        // For type "0" the cost is the price divided by 60 using integer division, so price "150"
        // gives 2; any other type uses the price unchanged.
        if (TextUtils.equals(goodsInfo.getType(), "0")) {
            needPirce = Integer.parseInt(price)/60;
        } else {
            needPirce = Integer.parseInt(price);
        }

        // Example: balance 3 against cost 2 allows redemption; balance 1 against cost 2 shows the
        // shortfall text for the item type and stops clicks.
        if (currentCount>=needPirce){
            buyTv.setText("立即兑换");
        }else {
            if (TextUtils.equals("0",goodsInfo.getType())){
                buyTv.setText("阅读时间不足");
            }else {
                buyTv.setText("书豆不足");
            }

            buyTv.setClickable(false);
        }

    }


    /**
     * Started for a result with request code 1, so the caller's onActivityResult receives this
     * screen's return.
     */
    public static void lunch(Activity activity, int count, GoodsInfo goodsInfo) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("count", count);
        intent.putExtra("goodsinfo", goodsInfo);
        activity.startActivityForResult(intent,1);

    }

    boolean hadBuy;

    public void exchangeSuccess() {

        String price = goodsInfo.getPrice();

        // Uses the same cost rule as setDataToView, so the local balance is lowered by the amount
        // the button check required.
        if (TextUtils.equals(goodsInfo.getType(), "0")) {
            currentCount -= Integer.parseInt(price)/60;
        } else {
            currentCount -= Integer.parseInt(price);
        }



        // Tells bus subscribers that the user's status has changed.
        BusProvider.getBus().post(new UserStatusEvent());

        hadBuy=true;
    }


    @OnClick(R.id.buyTv)
    public void onViewClicked() {


        getP().exchange(goodsInfo);


    }
}
