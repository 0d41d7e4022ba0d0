/*
 * Hosts a tab strip and a pager with one ShuchengChildFragment per title. Each child gets its tab
 * position as the "ChildType" argument, along with the callback that this fragment holds. The
 * search button opens SearchActivity. The other framework hooks are empty or return fixed values,
 * so this fragment loads no data of its own.
 */
package com.ralvobex.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.ralvobex.R;
import com.ralvobex.activity.SearchActivity;
import com.ralvobex.interfaces.MainActivityCallBack;
import com.ralvobex.present.ShuChengPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城：推荐、男生、女生、有声 四个 ShuchengChildFragment
 */
public class ShuChengFragment extends XFragment<ShuChengPresent> {
    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The order fixes each child's type: position 0 gets ChildType 0, and so on up to 3; the same
     * array is passed to the adapter for the tabs.
     */
    String[] mTitles = {"推荐", "男生", "女生", "有声"};
    XFragmentAdapter fragmentAdapter;
    MainActivityCallBack callBackListener;

    @Override
    public void initView() {
        super.initView();
        // The callback is handed to each child when the child is created, so setCallBackListener
        // must be called before initView; otherwise every child keeps null.
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            ShuchengChildFragment childFragment = new ShuchengChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ChildType", i);
            childFragment.setArguments(bundle);
            childFragment.setCallBackListener(callBackListener);
            fragmentList.add(childFragment);
        }
        // Uses the child fragment manager, so the pages are managed inside this fragment rather
        // than by the activity.
        fragmentAdapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, mTitles);
        viewPager.setAdapter(fragmentAdapter);
        // Must come after setAdapter, because TabLayout builds its tabs from the pager's current
        // adapter.
        tableLayout.setupWithViewPager(viewPager);
    }

    public void setCallBackListener(MainActivityCallBack callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public ShuChengPresent newP() {
        return new ShuChengPresent();
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shucheng;
    }

    @Override
    public boolean isNotWorkConnect() {
        return true;
    }

    @Override
    public void twinkCompleted() {

    }

    @Override
    public boolean showNoDataPage() {
        return true;
    }

    /**
     * Bound by ShuChengFragment_ViewBinding; the view argument goes unused because only the search
     * button routes here.
     */
    @OnClick(R.id.searchIBt)
    public void onViewClicked(View view) {
        SearchActivity.lunch(getActivity());
    }
}
