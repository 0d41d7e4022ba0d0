/*
 * Lists the user's book coupons in two tabs, unused and used, fetched page by page through
 * ListPresent.ecouponList with the selected tab index as the type. Each row uses is_use, the
 * expiry time and the use time to decide whether to show a use button, an expired badge or a used
 * badge. Tapping the use button posts the coupon id to the applyEcoupon endpoint. On success the
 * coupon is marked used, dropped from the list, and a UserStatusEvent is posted on the event bus.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.PageListActivity;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.net.XApi;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralvobex.R;
import com.ralvobex.beans.BookTicketInfo;
import com.ralvobex.beans.TabEntity;
import com.ralvobex.event.UserStatusEvent;
import com.ralvobex.interfaces.SuccessConsumer;
import com.ralvobex.net.Api;
import com.ralvobex.present.ListPresent;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.FormBody;

public class BookTicketListActivity extends PageListActivity<BookTicketInfo, ListPresent> {

    @BindView(R.id.tableLayout)
    CommonTabLayout tableLayout;

    /**
     * Index of the selected tab, sent as the coupon type: 0 for the first title and 1 for the
     * second, in mTitles order.
     */
    private int type = 0;
    String[] mTitles = {
            "未使用",
            "已使用"
    };


    @Override
    public int getContentViewId() {
        return R.layout.activity_bookticket;
    }

    @Override
    public int getTitleLayoutResId() {
        return R.layout.ticketlisttitle;
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("我的书券");

        // One tab entity per title in mTitles order, so tab position i matches mTitles[i] and
        // becomes type i.
        ArrayList<CustomTabEntity> list = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            list.add(new TabEntity(mTitles[i]));
        }
        tableLayout.setTabData(list);

        tableLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs clears the rows before reloading, so coupons from the previous
                // tab are not mixed into the new list.
                type = position;
                mBaseAdapter.removeAll();
                getListDatas(true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public BaseRecyclerAdapter<BookTicketInfo> getAdapter() {
        return new BaseRecyclerAdapter<BookTicketInfo>(this) {

            ILoader.Options options = new ILoader.Options(R.mipmap.defaultbook, R.mipmap.defaultbook);

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_bookticket;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position) {
                super.bindData(holder, position);

                BookTicketInfo itemByPosition = getItemByPosition(position);
                holder.setText(R.id.titleTv, itemByPosition.getTitle());
                holder.setImagePic(R.id.iconIv, itemByPosition.getThumb(), options);
                String is_use = itemByPosition.getIs_use();

                // Both server timestamps are compared in seconds, so the current time is converted
                // from milliseconds; for example 1,500,000 ms becomes 1,500 s.
                long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
                long expries_time = Long.parseLong(itemByPosition.getExpries_time());
                long use_time = Long.parseLong(itemByPosition.getUse_time());

                NLog.e("currentTime", "currentTime = " + currentTime);
                NLog.e("currentTime", "expries_time = " + expries_time);
                NLog.e("currentTime", "useTime = " + use_time);

                // Unused coupon: it stays usable while expries_time is at or after the current
                // second (expires 1500, now 1500 still shows the use button); otherwise it shows
                // the expired badge and hides the button.
                if (TextUtils.equals(is_use, "0")) {
                    if (expries_time >= currentTime) {
                        holder.setVisibility(R.id.useBtn, View.VISIBLE);
                        holder.setVisibility(R.id.statusIv, View.INVISIBLE);
                        holder.setText(R.id.timeTv, "到期时间:" + Kits.Date.getYmdhm1000(expries_time));
                    } else {
                        holder.setText(R.id.timeTv, "已过期");
                        holder.setImageResDrawable(R.id.statusIv, R.mipmap.istimeout);
                        holder.setVisibility(R.id.statusIv, View.VISIBLE);
                        holder.setVisibility(R.id.useBtn, View.INVISIBLE);
                    }
                } else {
                    // Used coupon: the button is always hidden, and the used badge appears only
                    // when use_time is positive; with use_time 0 the badge stays invisible, but
                    // the time text is still formatted from 0.
                    if (use_time > 0) {
                        holder.setImageResDrawable(R.id.statusIv, R.mipmap.isused);
                    }
                    holder.setVisibility(R.id.statusIv, use_time > 0 ? View.VISIBLE : View.INVISIBLE);
                    holder.setVisibility(R.id.useBtn, View.INVISIBLE);
                    holder.setText(R.id.timeTv, "使用时间:" + Kits.Date.getYmdhm1000(use_time));
                }
                // Registered on every row, though the button is visible only on unexpired unused
                // coupons.
                holder.setChildOnClick(position, R.id.useBtn, mChildClickListener);
            }
        };
    }

    @Override
    public void itemClick(int position) {

    }

    @Override
    public void itemChildClick(int position, int id) {

        // useBtn is the only child click registered, so any child click redeems that row's coupon.
        applyEcoupon(mBaseAdapter.getItemByPosition(position));

    }

    @Override
    public ListPresent newP() {
        return new ListPresent();
    }

    @Override
    public void getDataFromServer() {
        // The first load and paging both request with false and the current tab's type.
        getP().ecouponList(false, mStartIndex, type);
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        getP().ecouponList(false, mStartIndex, type);
    }

    public static void lunch(Context context) {
        Intent intent = new Intent(context, BookTicketListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows the loading dialog, then sends the coupon id as a form field; bindToLifecycle ties the
     * request to this activity's lifecycle, and failures go to the presenter's login-aware
     * consumer.
     */
    public void applyEcoupon(final BookTicketInfo info) {
        showLoadDialog();
        FormBody formBody = new FormBody.Builder()
                .add("id", info.getId())
                .build();
        Api.getApiService()
                .applyEcoupon(formBody)
                .compose(XApi.<Object>getApiTransformer())
                .compose(XApi.<Object>getScheduler())
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new SuccessConsumer<Object>(this) {
                    @Override
                    public void acceptData(Object resp) {
                        // Updates the item object itself to is_use "1", then removes it from the
                        // adapter so it leaves the current list.
                        info.setIs_use("1");
                        mBaseAdapter.remove(info);
                        BusProvider.getBus().post(new UserStatusEvent());
                    }
                }, getP().getFailNeedLoginConsumer());

    }
}
