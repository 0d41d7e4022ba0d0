/*
 * One category page: onAttach reads childType from the arguments, getDataFromServer asks the
 * presenter for that type's categories, and the adapter shows them in a two-column grid. Refresh
 * and load-more are both off, so the list comes from that single request. Tapping an item opens
 * BookListActivity for that category.
 */
package com.ralvobex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.droidlover.xdroidmvp.base.BaseListFragment;
import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.view.MarginDecoration;

import com.ralvobex.R;
import com.ralvobex.activity.BookListActivity;
import com.ralvobex.adapter.FenLeiAdapter;
import com.ralvobex.beans.CategoryInfo;
import com.ralvobex.present.FenLeiChildPresent;

public class FenleiChildFragment extends BaseListFragment<CategoryInfo, FenLeiChildPresent> {
    /**
     * Filled in onAttach(Activity) and later passed to getCategory; it holds whatever
     * FenLeiFragment put under "childType".
     */
    private String childType;

    @Override
    public void initRecyclerView(View view) {
        mRecyclerview = view.findViewById(R.id.recyclerview);
        mRecyclerview.setBackgroundColor(getResources().getColor(R.color.fenlei_bg));
        // 两列
        GridLayoutManager storeLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerview.addItemDecoration(new MarginDecoration(getActivity()));
        mRecyclerview.setLayoutManager(storeLayoutManager);
    }

    @Override
    public void initRefreshLayout(View view) {
        super.initRefreshLayout(view);
        // Both gestures are switched off after the base setup, so the whole list comes from the
        // one request.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void itemChildClick(int position, int id) {
        super.itemChildClick(position, id);
    }

    @Override
    public void itemClick(int position) {
        // Takes the name and id of the tapped category; the trailing 4 is passed through
        // unchanged.
        CategoryInfo item = mBaseAdapter.getItemByPosition(position);
        BookListActivity.lunch(getActivity(), item.getName(), item.getId(), 4);
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return new FenLeiAdapter(getActivity());
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void getDataFromServer() {
        getP().getCategory(childType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The support Fragment's onAttach(Context) calls this variant when the host is an
        // Activity, so childType is read before the data request.
        childType = getArguments().getString("childType");

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void twinkCompleted() {

    }

    @Override
    public boolean showNoDataPage() {
        return true;
    }

    @Override
    public FenLeiChildPresent newP() {
        return new FenLeiChildPresent();
    }
}
