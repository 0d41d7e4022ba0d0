/*
 * Shows a paged list of ranked books filtered by a category id and a channel type, bigType, where
 * 1, 2 and 3 match the three tabs. The three lunch variants set which extras are present, and
 * initData picks its starting path from them. It can use a category list passed in, fetch books
 * for a fixed category, or first fetch the categories and continue in getCategorySuccess. Choosing
 * a tab changes bigType, choosing an entry in the left column changes categoryId, and both reload
 * the list. Tapping a book opens the text or the audio detail screen.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.BaseListActivity;
import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.ListViewItemClickListener;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralvobex.R;
import com.ralvobex.adapter.BookAdapter;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.HotRecommendInfo;
import com.ralvobex.beans.TabEntity;
import com.ralvobex.present.RankingListPresent;

import java.util.ArrayList;

public class RankingListActivity extends BaseListActivity<BookInfo, RankingListPresent> {


    /**
     * The intent extra overwrites this default with the same value 1 when no "bigtype" is passed.
     */
    private int bigType=1;
    private int categoryId;

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return new BookAdapter(this,8);
    }

    @Override
    public void getDataFromServer() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With a passed-in list it marks the selection and loads, with only a category id it loads
        // at once, and with neither, as lunch(context, bigType) sends, it fetches categories
        // first.
        if (categoryList != null) {
            loadData();
        }else if(categoryId!=-1) {
            getP().rankingListByCategory(true, categoryId,bigType, mStartIndex);
        }else {
            getP().getSearchIndexList();
        }
    }

    /**
     * A known categoryId marks each matching entry; with -1 the first category is used, so the
     * list must hold at least one entry or get(0) throws.
     */
    private void loadData() {
        if(categoryId!=-1) {
            for (HotRecommendInfo category : categoryList) {
                if (category.getId() == categoryId) {
                    category.setSelected(true);
                }
            }
        }else {
            categoryId=categoryList.get(0).getId();
            categoryList.get(0).setSelected(true);
        }
        leftAdapter.addList(categoryList);
        getP().rankingListByCategory(true, categoryId,bigType, mStartIndex);
    }

    ArrayList<HotRecommendInfo> categoryList;
    private boolean showtitletable;
    private String titleName;

    @Override
    public void getIntentData() {
        categoryList = getIntent().getParcelableArrayListExtra("categorylist");
        // -1 means no category was given and drives the branches in initData and loadData.
        categoryId=getIntent().getIntExtra("categoryid",-1);
        bigType=getIntent().getIntExtra("bigtype",1);
        // Defaults to true, so only the titled lunch variant hides the tabs and the category
        // column.
        showtitletable= getIntent().getBooleanExtra("showtitletable",true);
        titleName= getIntent().getStringExtra("titlename");
    }

    @BindView(R.id.tableLayout)
    CommonTabLayout tableLayout;

    @BindView(R.id.titleNameTv)
    TextView titleNameTv;

    /**
     * Tab position p maps to bigType p + 1 in the switch below.
     */
    String[] mTitles = {"男频", "女频", "有声"};
    @Override
    public void initView() {
        super.initView();
        if(showtitletable) {
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i]));
            }
            tableLayout.setTabData(mTabEntities);
            tableLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Positions outside 0 to 2 leave bigType unchanged; the list is then reloaded
                    // with the new type.
                    switch (position) {
                        case 0:
                            bigType = 1;
                            break;
                        case 1:
                            bigType = 2;
                            break;
                        case 2:
                            bigType = 3;
                            break;
                    }
                    getListDatas(true);

                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            initLeftRecyleView();
        }else {
            // INVISIBLE keeps the tab bar's space in the layout, while the category column is
            // removed with GONE.
            tableLayout.setVisibility(View.INVISIBLE);
            leftRView.setVisibility(View.GONE);
            titleNameTv.setText(titleName);
        }
    }

    @BindView(R.id.leftRView)
    RecyclerView leftRView;
    BaseRecyclerAdapter<HotRecommendInfo> leftAdapter;

    private void initLeftRecyleView() {
        leftAdapter = new BaseRecyclerAdapter<HotRecommendInfo>(this) {

            @Override
            public void bindData(RecyclerViewHolder holder, int position) {
                super.bindData(holder, position);
                HotRecommendInfo hotRecommendInfo = getItemByPosition(position);
                holder.setText(R.id.itemNameTv, hotRecommendInfo.getCategoryName());
                // Selected categories get a white background and the others the page colour, so
                // the selection lives in the model objects, not the adapter.
                if (hotRecommendInfo.isSelected()) {
                    holder.setBackground(R.id.itemNameTv, R.color.white);
                } else {
                    holder.setBackground(R.id.itemNameTv, R.color.page_color);
                }
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_raning_category;
            }
        };
        ListViewItemClickListener itemClickListener = new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Only one entry stays selected: all flags are cleared, the tapped one is set, the
                // column is redrawn and the book list is reloaded.
                categoryId=categoryList.get(position).getId();
                for (HotRecommendInfo category : categoryList) {
                    category.setSelected(false);
                }
                categoryList.get(position).setSelected(true);
                leftAdapter.notifyDataSetChanged();
                getListDatas(true);
            }
        };
        leftAdapter.setItemClickListener(itemClickListener);
        leftRView.setLayoutManager(new LinearLayoutManager(this));
        leftRView.setAdapter(leftAdapter);
    }

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public RankingListPresent newP() {
        return new RankingListPresent();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rankinglist;
    }

    @Override
    public void itemClick(int position) {
        BookInfo bookInfo = mBaseAdapter.getItemByPosition(position);
        // isReadBook decides between the text detail screen and the audio detail screen.
        if (bookInfo.isReadBook()) {
            BookDetailActivity.lunch(this, bookInfo);
        } else {
            BookAudioDetailActivity.lunch(this, bookInfo);
        }
    }

    @Override
    public void getListDatas(boolean isPull) {
        // The base class call runs first, and the request then uses the current categoryId,
        // bigType and mStartIndex, with false as its first argument where the initial loads pass
        // true.
        super.getListDatas(isPull);
        getP().rankingListByCategory(false, categoryId,bigType, mStartIndex);
    }

    @Override
    public int getTitleLayoutResId() {
        return R.layout.activity_ranking_title;
    }

    @Override
    public void hideTitle() {

    }

    /**
     * Category-list variant: the tabs and left column are shown and the given category is
     * preselected.
     */
    public static void lunch(Context context, ArrayList<HotRecommendInfo> hotRecommendInfos, int categoryId) {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra("categorylist", hotRecommendInfos);
        intent.putExtra("categoryid", categoryId);
        intent.putExtra("showtitletable", true);
        context.startActivity(intent);
    }

    /**
     * Fixed-category variant: hides the tabs and the category column and shows titleName instead.
     */
    public static void lunch(Context context, int bigType, int categoryId,String titleName) {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra("bigtype", bigType);
        intent.putExtra("categoryid", categoryId);
        intent.putExtra("showtitletable", false);
        intent.putExtra("titlename", titleName);
        context.startActivity(intent);
    }

    /**
     * Type-only variant: no category id is sent, so initData fetches the categories and
     * getCategorySuccess selects the first one.
     */
    public static void lunch(Context context, int bigType) {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra("bigtype", bigType);
        intent.putExtra("showtitletable", true);
        context.startActivity(intent);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        SearchActivity.lunch(this);
    }

    /**
     * Called with the fetched categories; loadData then selects the first one when no category id
     * was passed and requests its books.
     */
    public void getCategorySuccess(ArrayList<HotRecommendInfo> categoryList) {
        this.categoryList = categoryList;
        loadData();
    }

}
