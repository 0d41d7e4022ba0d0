/*
 * Shows one VIP product's price and title for payment and sends the purchase through the presenter
 * with the chosen pay type. initView reads vipProductInfo and monkey, so it depends on
 * getIntentData having set them already. The presenter reports back through payAliySuccess, which
 * returns RESULT_OK to the caller that used lunch, or through payAliyFail.
 */
package com.ralvobex.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.ralvobex.R;
import com.ralvobex.beans.VipProductInfo;
import com.ralvobex.present.PayPresent;

public class PayActivity extends XActivity<PayPresent> {
    @BindView(R.id.descTv)
    TextView descTv;
    @BindView(R.id.monkeyTv)
    TextView monkeyTv;
    @BindView(R.id.payTypeRg)
    RadioGroup payTypeRg;

    int id;
    float monkey;
    String title;

    VipProductInfo vipProductInfo;

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("订单支付");
        monkeyTv.setText("¥" + monkey);
        descTv.setText(vipProductInfo.getTitle());
    }

    @Override
    public PayPresent newP() {
        return new PayPresent();
    }

    @Override
    public void getIntentData() {
        vipProductInfo = getIntent().getParcelableExtra("vipproductinfo");
        // The id and price arrive as strings; parseInt throws NumberFormatException on non-numeric
        // text, and getMoney treats the price as hundredths.
        id = Integer.parseInt(vipProductInfo.getId());
        monkey = getMoney(Integer.parseInt(vipProductInfo.getPrice()));
        title = vipProductInfo.getTitle();
    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay;
    }

    /**
     * Started for a result, so the caller learns of a successful payment through RESULT_OK with
     * the given request code.
     */
    public static void lunch(Activity context, VipProductInfo vipProductInfo, int REQUEST_PAY) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("vipproductinfo", vipProductInfo);
        context.startActivityForResult(intent, REQUEST_PAY);
    }


    @OnClick(R.id.submitBtn)
    public void onViewClicked() {
        // "1" pays with WeChat, "2" with the other option
        if (payTypeRg.getCheckedRadioButtonId() == R.id.wechatRb) {
            getP().userBuy(vipProductInfo.getId(), "1");
        } else {
            getP().userBuy(vipProductInfo.getId(), "2");
        }
    }

    /**
     * Converts a price in hundredths to a decimal amount by building a string. For example, 1234
     * gives yuan 12, fen 34 and "12.34", and 905 gives "9.05" because fen is written as two
     * digits.
     */
    public float getMoney(int price) {
        int yuan = price / 100;
        int fen = price - yuan * 100;
        String monkeyStr = yuan + "." + fen / 10 + fen % 10;
        return Float.parseFloat(monkeyStr);
    }

    public void payAliySuccess() {
        showToast("支付成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void payAliyFail() {
        showToast("支付失败");
    }
}
