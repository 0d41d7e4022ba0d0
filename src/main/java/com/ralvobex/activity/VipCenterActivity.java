/*
 * Member center screen with three non-scrolling lists for products, perks and agreements.
 * getDataFromServer asks VipCenterPresent for memberIndex, and setDataToView fills the lists, the
 * user header and the rules. Tapping a product opens PayActivity for a result. A RESULT_OK return,
 * or paySuccess, reloads member data and posts UserStatusEvent. A payment callback can bring an
 * existing instance back through onNewIntent with an order number. The right title button opens
 * the purchase records.
 */
package com.ralvobex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.ListViewItemClickListener;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.view.FullyGridLayoutManager;
import cn.droidlover.xdroidmvp.view.FullyLinearLayoutManager;

import com.ralvobex.R;
import com.ralvobex.beans.AgreementInfo;
import com.ralvobex.beans.RuleInfo;
import com.ralvobex.beans.UserInfo;
import com.ralvobex.beans.VipPowerInfo;
import com.ralvobex.beans.VipProductInfo;
import com.ralvobex.event.UserStatusEvent;
import com.ralvobex.present.VipCenterPresent;

import java.util.ArrayList;

/**
 * 会员中心
 */
public class VipCenterActivity extends XActivity<VipCenterPresent> {
    /**
     * Request code for PayActivity; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_PAY = 1;

    @BindView(R.id.iconIv)
    ImageView iconIv;
    @BindView(R.id.unameTv)
    TextView unameTv;
    @BindView(R.id.vipTimeTv)
    TextView vipTimeTv;
    @BindView(R.id.productRecyclerView)
    RecyclerView productRecyclerView;
    @BindView(R.id.powerRecyclerView)
    RecyclerView powerRecyclerView;
    @BindView(R.id.agreementRecyclerView)
    RecyclerView agreementRecyclerView;
    @BindView(R.id.ruleTitleTv)
    TextView ruleTitleTv;
    @BindView(R.id.ruleTv)
    TextView ruleTv;

    /**
     * Created in initView and refilled every time setDataToView runs.
     */
    BaseRecyclerAdapter<VipProductInfo> productAdapter;
    BaseRecyclerAdapter<VipPowerInfo> powerAdapter;
    BaseRecyclerAdapter<AgreementInfo> agreementAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_vipcenter;
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("会员中心");
        rightTv.setText("购买记录");
        rightTv.setVisibility(View.VISIBLE);

        productAdapter = new BaseRecyclerAdapter<VipProductInfo>(this) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_vipproduct;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position) {
                VipProductInfo info = getItemByPosition(position);
                holder.setText(R.id.titleTv, info.getTitle());
                // The price string is parsed as an int and formatted by the presenter's getMoney,
                // with the yen sign in front. A price that is not numeric throws
                // NumberFormatException while the row binds.
                holder.setText(R.id.monkeyTv, "\u00a5" + getP().getMoney(Integer.parseInt(info.getPrice())));
            }
        };
        productAdapter.setItemClickListener(new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Started for a result so that onActivityResult can refresh the page after a
                // successful payment.
                PayActivity.lunch(VipCenterActivity.this, productAdapter.getItemByPosition(position), REQUEST_PAY);
            }
        });
        // Three products per row. The full-height manager plus disabled nested scrolling lets the
        // outer page do all the scrolling.
        productRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3));
        productRecyclerView.setNestedScrollingEnabled(false);
        productRecyclerView.setAdapter(productAdapter);

        powerAdapter = new BaseRecyclerAdapter<VipPowerInfo>(this) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_vippower;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position) {
                VipPowerInfo info = getItemByPosition(position);
                // Perk icons load with neither a placeholder nor an error image.
                holder.setImagePic(R.id.iconIv, info.getThumb());
                holder.setText(R.id.titleTv, info.getTitle());
                holder.setText(R.id.desTv, info.getDesc());
            }
        };
        // Four perks per row, measured the same way as the product grid.
        powerRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4));
        powerRecyclerView.setNestedScrollingEnabled(false);
        powerRecyclerView.setAdapter(powerAdapter);

        agreementAdapter = new BaseRecyclerAdapter<AgreementInfo>(this) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_vipagreement;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position) {
                holder.setText(R.id.titleTv, getItemByPosition(position).getTitle());
            }
        };
        agreementAdapter.setItemClickListener(new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                AgreementInfo info = agreementAdapter.getItemByPosition(position);
                // Opens the agreement's URL in WebActivity, titled with the agreement's title.
                WebActivity.lunch(VipCenterActivity.this, info.getTitle(), info.getUrl());
            }
        });
        agreementRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        agreementRecyclerView.setNestedScrollingEnabled(false);
        agreementRecyclerView.setAdapter(agreementAdapter);
    }

    @Override
    public void getDataFromServer() {
        // One call reloads all the page data, and refreshVip reuses the same call.
        getP().memberIndex();
    }

    @Override
    public VipCenterPresent newP() {
        return new VipCenterPresent();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        BuyRecordActivity.lunch(this);
    }

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, VipCenterActivity.class));
    }

    /**
     * 微信支付回调带着订单号回到已打开的会员中心(清掉其上的支付页)
     */
    public static void lunch(Context context, String ordernumber) {
        Intent intent = new Intent(context, VipCenterActivity.class);
        intent.putExtra("ordernumber", ordernumber);
        // If an instance is already in the task, the activities above it are finished and this
        // intent goes to its onNewIntent instead of creating a new screen. If there is none, a new
        // one starts and onNewIntent is not called.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every intent that reaches onNewIntent is treated as a payment return. An intent without
        // the extra passes null as the order number.
        getP().payStatus(intent.getStringExtra("ordernumber"));
    }

    public static void lunch(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), VipCenterActivity.class));
    }

    public static void lunch(Fragment fragment, String id) {
        Intent intent = new Intent(fragment.getActivity(), VipCenterActivity.class);
        intent.putExtra("id", id);
        fragment.startActivity(intent);
    }

    public void setDataToView(UserInfo user, ArrayList<VipProductInfo> list, ArrayList<VipPowerInfo> supervip, ArrayList<AgreementInfo> xieyi, RuleInfo rule) {
        // The avatar is cropped to a circle, and default_mine is shown both while loading and on
        // failure.
        ILFactory.getLoader().loadCircleShapeNet(iconIv, user.getAvatar(), new ILoader.Options(R.mipmap.default_mine, R.mipmap.default_mine));
        unameTv.setText(user.getUname());
        // expries_time is in seconds. A positive value is shown as a formatted date followed by
        // 到期, while 0 or less shows 未开通VIP会员.
        if (user.getExpries_time() > 0) {
            vipTimeTv.setText(Kits.Date.getYmdhm1000(user.getExpries_time()) + "到期");
        } else {
            vipTimeTv.setText("未开通VIP会员");
        }
        //VIP章节的判断依赖本地的过期时间
        SharedPref.getInstance(this).putLong("expries_time", user.getExpries_time());
        // Runs on the first load and again after each payment refresh, passing the same flag to
        // every adapter each time.
        productAdapter.addList(true, list);
        powerAdapter.addList(true, supervip);
        agreementAdapter.addList(true, xieyi);
        // user and rule are used without null checks, so both must be non-null.
        ruleTitleTv.setText(rule.getTitle());
        ruleTv.setText(rule.getContent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed payment comes back with another result code and changes nothing
        // here.
        if (requestCode == REQUEST_PAY && resultCode == Activity.RESULT_OK) {
            refreshVip();
        }
    }

    /**
     * Reloads this page and posts UserStatusEvent on the shared bus, so that subscribers elsewhere
     * can react to the changed member status.
     */
    private void refreshVip() {
        getP().memberIndex();
        BusProvider.getBus().post(new UserStatusEvent());
    }

    /**
     * Shows a toast, then refreshes exactly as a successful PayActivity result does.
     */
    public void paySuccess() {
        showToast("支付成功");
        refreshVip();
    }

    /**
     * Only shows a toast; member data is not reloaded.
     */
    public void payfail() {
        showToast("支付失败");
    }
}
