/*
 * Hosts three category pages, each a FenleiChildFragment told its kind through the "childType"
 * argument ("1", "2" or "3"), under a CommonTabLayout. Selecting a tab calls switchFragment, which
 * shows the chosen page in R.id.container_main and hides the others in one child-manager
 * transaction. A page is added only the first time its tab is chosen, under the tag "child" plus
 * its index. initView relies on that tag to reuse pages the child manager restored after
 * recreation. The search button opens SearchActivity.
 */
package com.ralvobex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralvobex.R;
import com.ralvobex.activity.SearchActivity;
import com.ralvobex.beans.TabEntity;
import com.ralvobex.present.FenLeiPresent;

import java.util.ArrayList;
import java.util.List;

public class FenLeiFragment extends XFragment<FenLeiPresent> {
    XFragmentAdapter fragmentAdapter;
    List<Fragment> fragmentList;
    @BindView(R.id.tableLayout)
    CommonTabLayout tableLayout;
    /**
     * Tab order must match fragmentList order, since one tab position indexes both lists.
     */
    String[] mTitles = {"男频", "女频", "有声"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    FenleiChildFragment manFragment, womanFragment, youShengFragment;

    @Override
    public void initView() {
        super.initView();
        manFragment = new FenleiChildFragment();
        Bundle manBundle = new Bundle();
        manBundle.putString("childType", "1");
        manFragment.setArguments(manBundle);


        womanFragment = new FenleiChildFragment();
        Bundle womanBundle = new Bundle();
        womanBundle.putString("childType", "2");
        womanFragment.setArguments(womanBundle);

        youShengFragment = new FenleiChildFragment();
        Bundle youShengBundle = new Bundle();
        youShengBundle.putString("childType", "3");
        youShengFragment.setArguments(youShengBundle);

        fragmentList = new ArrayList<>();
        fragmentList.add(manFragment);
        fragmentList.add(womanFragment);
        fragmentList.add(youShengFragment);
        //重建时沿用子页面管理器恢复出的旧页面, 不再叠加新的
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment restored = getChildFragmentManager().findFragmentByTag("child" + i);
            if (restored != null) {
                fragmentList.set(i, restored);
            }
        }
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        tableLayout.setTabData(mTabEntities);
        tableLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Shows the first page on entry; on a fresh start this adds manFragment under tag
        // "child0".
        switchFragment(0);
    }

    /**
     * Walks every page in one transaction: the chosen one is shown, or added if it has never been
     * attached, and the other attached pages are hidden. Pages never added are left alone. For
     * example, with only child0 attached, position 1 hides child0, adds child1 and skips child2. A
     * position outside 0..2 only hides pages.
     */
    public void switchFragment(int position) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (i == position) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.container_main, fragment, "child" + i);
                }
            } else {
                if (fragment.isAdded()) {
                    ft.hide(fragment);
                }
            }
        }
        // commitAllowingStateLoss does not throw if the fragment's state was already saved; the
        // switch may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public FenLeiPresent newP() {
        return new FenLeiPresent();
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_fenlei;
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only searchIBt is bound to this handler, so the id check always matches here.
     */
    @OnClick(R.id.searchIBt)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.searchIBt) {
            SearchActivity.lunch(getActivity());
        }
    }
}
