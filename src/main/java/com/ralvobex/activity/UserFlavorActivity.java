/*
 * Lets a user pick reading-preference categories and submit them. The inherited list loads the
 * categories through ListPresent, and onSuccess preselects the first item in each category before
 * display. The submit button posts the adapter's selection as the form field "category" and closes
 * the screen on success. Refresh and load-more are both turned off, so the user cannot pull to
 * reload.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xdroidmvp.base.BaseListActivity;
import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.R;
import com.ralvobex.adapter.FlavorAdapter;
import com.ralvobex.beans.FlavorCategoryInfo;
import com.ralvobex.interfaces.SuccessConsumer;
import com.ralvobex.net.Api;
import com.ralvobex.present.ListPresent;

import java.util.List;

import okhttp3.FormBody;

public class UserFlavorActivity extends BaseListActivity<FlavorCategoryInfo, ListPresent> {

    /**
     * Assigned in getAdapter; initView and submit both use it, so both depend on the base class
     * having called getAdapter first.
     */
    FlavorAdapter flavorAdapter;

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
        titleTv.setText("阅读口味");
        // Clears the adapter's item-click listener; itemClick is also empty, so taps do nothing at
        // this level.
        flavorAdapter.setItemClickListener(null);
        findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        flavorAdapter = new FlavorAdapter(this);
        return flavorAdapter;
    }

    @Override
    public void getDataFromServer() {
        getP().getFlavorCategory();
    }

    @Override
    public ListPresent newP() {
        return new ListPresent();
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void itemClick(int position) {

    }

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, UserFlavorActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_userflavor;
    }

    private void submit() {
        String categoryIds = flavorAdapter.getSelectList();
        // getSelectList returns the chosen ids as one string; when it is empty, a toast is shown
        // and no request is sent.
        if (TextUtils.isEmpty(categoryIds)) {
            showToast("口味调整不能为空");
            return;
        }
        showLoadDialog();
        FormBody body = new FormBody.Builder()
                .add("category", categoryIds)
                .build();
        // The response goes through the API transformer, the schedulers and the lifecycle binding,
        // so it is dropped if the screen is destroyed; failures go to the presenter's need-login
        // consumer.
        Api.getApiService().userFlavor(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new SuccessConsumer(this) {
                               @Override
                               public void acceptData(Object o) {
                                   UserFlavorActivity.this.showToast("调整成功");
                                   UserFlavorActivity.this.finish();
                               }
                           },
                        getP().getFailNeedLoginConsumer());
    }

    @Override
    public void onSuccess(List<FlavorCategoryInfo> list) {
        // Marks the first item of each non-empty category as selected before the base class shows
        // the list, so the selection starts non-empty unless every category is empty.
        for (FlavorCategoryInfo flavorCategoryInfo : list) {
            if (flavorCategoryInfo.getList().size() > 0) {
                flavorCategoryInfo.getList().get(0).setSelect(true);
            }
        }
        super.onSuccess(list);
    }
}
