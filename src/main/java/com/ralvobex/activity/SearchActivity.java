/*
 * Drives a book search screen that switches between three panels: an initial page (search history,
 * hot and recommended lists), an auto-suggest list, and the inherited result list mRecyclerview.
 * The presenter holds the data and builds the adapters, and the four setXxxAdapter methods attach
 * them to the matching lists. Presenter-facing methods such as controlOpenLayout, recordIsEmpty,
 * shwoAutoSearchResult and onSuccess only toggle visibility. Text edits either fetch suggestions
 * or return to the initial page, and onRightClick runs a full search. The alowAutoGet flag lets
 * setSearchEdit fill the box without triggering suggestions.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.BaseListActivity;
import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.view.FullyGridLayoutManager;
import cn.droidlover.xdroidmvp.view.FullyLinearLayoutManager;

import com.ralvobex.R;
import com.ralvobex.adapter.BookAdapter;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.present.SearchPresent;

import java.util.List;

public class SearchActivity extends BaseListActivity<BookInfo, SearchPresent> {
    @BindView(R.id.autoRecyclerView)
    RecyclerView autoRecyclerView;
    @BindView(R.id.recordRecyclerView)
    RecyclerView recordRecyclerView;
    @BindView(R.id.repeatLayout)
    LinearLayout repeatLayout;
    @BindView(R.id.tuijianRecyclerView)
    RecyclerView tuijianRecyclerView;
    @BindView(R.id.hotRecyclerView)
    RecyclerView hotRecyclerView;
    @BindView(R.id.hotbookLayout)
    LinearLayout hotbookLayout;
    @BindView(R.id.shuhuangLayout)
    LinearLayout shuhuangLayout;
    @BindView(R.id.initPageLayout)
    NestedScrollView initPageLayout;
    @BindView(R.id.clearTv)
    TextView clearTv;
    @BindView(R.id.shwoAllTv)
    TextView showAllTv;
    @BindView(R.id.arrowIv)
    ImageView arrowIv;
    @BindView(R.id.openLayout)
    LinearLayout openLayout;
    @BindView(R.id.clearItn)
    ImageButton clearItn;
    @BindView(R.id.searchEt)
    EditText searchEt;

    /**
     * Whether the full history list is expanded; flipped by changeArrow and reset to false when
     * history is cleared.
     */
    private boolean showAllRecord;
    /**
     * setSearchEdit sets this to false so the next text change skips auto-suggest; the watcher's
     * else branch sets it back to true, so it suppresses only one change.
     */
    boolean alowAutoGet = true;

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return new BookAdapter(this, 3);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Loads the stored search history as soon as the data phase starts, so the initial page
        // has records to show.
        getP().getSearchRecord();
    }

    @Override
    public void initView() {
        super.initView();
        setSearchListener();
        // The lists inside the NestedScrollView initPageLayout use the library's "Fully" layout
        // managers: history is vertical, hot is horizontal and recommended is a two-column grid,
        // while the suggest list uses a plain LinearLayoutManager.
        recordRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this, FullyLinearLayoutManager.VERTICAL, false));

        hotRecyclerView.setLayoutManager(new

                FullyLinearLayoutManager(this,

                FullyLinearLayoutManager.HORIZONTAL, false));
        tuijianRecyclerView.setLayoutManager(new

                FullyGridLayoutManager(this, 2));
        autoRecyclerView.setLayoutManager(new

                LinearLayoutManager(this));
        initAdapter();
    }

    /**
     * Asks the presenter for the four adapters; the public setXxxAdapter methods below are the
     * matching hooks that put them into the views.
     */
    private void initAdapter() {
        getP().setRecordAdapter();
        getP().setHotAdapter();
        getP().setAutoAdapter();
        getP().setTuijianAdapter();
    }

    public void setSearchListener() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int
                    count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text with auto-suggest allowed fetches suggestions; anything else
                // reloads history and shows the initial page. Example: "  " trims to length 0 and
                // takes the else branch, and setSearchEdit("abc") clears alowAutoGet, so "abc"
                // also takes the else branch once.
                if (s.toString().trim().length() > 0 && alowAutoGet) {
                    //自动获取数据
                    getP().autoSearch(s.toString());
                } else {
                    // Re-arms auto-suggest so that only the single change made by setSearchEdit is
                    // skipped.
                    alowAutoGet = true;
                    getP().getSearchRecord();
                    initPageLayout.setVisibility(View.VISIBLE);
                    mRecyclerview.setVisibility(View.GONE);
                    autoRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts the screen with no extras, which matches the empty getIntentData.
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }


    @Override
    public void getDataFromServer() {
        // Loads the initial-page index with an empty keyword; tapping repeatLayout runs this
        // again.
        getP().getSearchIndexList("");
    }

    @Override
    public SearchPresent newP() {
        return new SearchPresent();
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void itemClick(int position) {
        // Opens the detail screen for the book at that position in the inherited result adapter.
        BookDetailActivity.lunch(this, mBaseAdapter.getItemByPosition(position));
    }

    /**
     * Each of these four setters attaches one adapter to its list and matches one of the presenter
     * requests in initAdapter.
     */
    public void setAutoAdapter(BaseRecyclerAdapter autoAdapter) {
        this.autoRecyclerView.setAdapter(autoAdapter);
    }

    public void setRecordAdapter(BaseRecyclerAdapter recordAdapter) {
        this.recordRecyclerView.setAdapter(recordAdapter);
    }

    public void setTuijianAdapter(BaseRecyclerAdapter tuijianAdapter) {
        this.tuijianRecyclerView.setAdapter(tuijianAdapter);
    }

    public void setHotAdapter(BaseRecyclerAdapter hotAdapter) {
        this.hotRecyclerView.setAdapter(hotAdapter);
    }

    @OnClick({R.id.repeatLayout, R.id.shuhuangLayout, R.id.clearTv, R.id.openLayout, R.id.clearItn})
    public void onViewClicked(View view) {
        // Dispatches on the view id, using the same ids listed in @OnClick; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.repeatLayout:
                getDataFromServer();
                break;
            case R.id.shuhuangLayout:
                //书荒
                BookListActivity.lunch(this, "书荒书单", 5);
                break;
            case R.id.clearTv:
                // Clearing collapses the history: the flag resets so the next openLayout tap
                // expands it, and the clear button, show-all text and list are hidden.
                showAllRecord = false;
                getP().clearRecord();
                showAllTv.setVisibility(View.GONE);
                clearTv.setVisibility(View.GONE);
                recordRecyclerView.setVisibility(View.GONE);
                break;
            case R.id.openLayout:
                // clearTv is shown here, but changeArrow then sets its final visibility from the
                // new state and hides it again when collapsing.
                clearTv.setVisibility(View.VISIBLE);
                changeArrow();
                break;
            case R.id.clearItn:
                // Emptying the box fires the watcher's else branch, which reloads history and
                // returns to the initial page.
                searchEt.setText("");
                break;
        }
    }

    private void changeArrow() {
        // Flips the expanded state and mirrors it in the UI: expanded shows clear and rotates the
        // arrow 180 degrees, collapsed shows show-all and resets the rotation. The pivot is the
        // arrow's centre, so a 48-pixel-wide arrow gets pivot X 24 and spins in place.
        showAllRecord = !showAllRecord;
        arrowIv.setPivotX(arrowIv.getWidth() / 2);
        arrowIv.setPivotY(arrowIv.getHeight() / 2);
        if (!showAllRecord) {
            showAllTv.setVisibility(View.VISIBLE);
            arrowIv.setRotation(0);
            clearTv.setVisibility(View.GONE);
        } else {
            clearTv.setVisibility(View.VISIBLE);
            showAllTv.setVisibility(View.GONE);
            arrowIv.setRotation(180);
        }
        //改变搜索记录展示数量
        getP().changeRecordShowCount(showAllRecord);
    }

    /**
     * Always makes the history list visible; needOpen affects only the expand row.
     */
    public void controlOpenLayout(boolean needOpen) {
        recordRecyclerView.setVisibility(View.VISIBLE);
        if (needOpen) {
            openLayout.setVisibility(View.VISIBLE);
        } else {
            openLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every part of the history UI (list, expand row and clear button) when there are no
     * records.
     */
    public void recordIsEmpty() {
        openLayout.setVisibility(View.GONE);
        clearTv.setVisibility(View.GONE);
        recordRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public int getTitleLayoutResId() {
        return 0;
    }

    @Override
    public void onSuccess(List<BookInfo> bookInfos) {
        // The base class fills the result adapter first; the results then replace both the initial
        // page and the suggestions.
        super.onSuccess(bookInfos);
        mRecyclerview.setVisibility(View.VISIBLE);
        initPageLayout.setVisibility(View.GONE);
        autoRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Empties the current results before requesting a full search for the text now in the box.
        mBaseAdapter.removeAll();
        String value = searchEt.getText().toString();
        getP().getSearchList(value);
    }

    /**
     * Switches to the suggestion panel and hides both the initial page and the results.
     */
    public void shwoAutoSearchResult() {
        initPageLayout.setVisibility(View.GONE);
        mRecyclerview.setVisibility(View.GONE);
        autoRecyclerView.setVisibility(View.VISIBLE);
    }

    public void setSearchEdit(String value) {
        //填入历史记录时不触发自动联想，直接搜索
        isRefresh = true;
        // Must be set before setText, because setText runs afterTextChanged at once; that call
        // then skips auto-suggest and resets the flag.
        alowAutoGet = false;
        searchEt.setText(value);
        getP().getSearchList(value);
    }
}
