/*
 * Shows a paged list of books for a category or for a fixed list, built on the framework's list
 * activity and ListPresent. lunch stores the title, category id and page type as intent extras.
 * getIntentData reads them back according to pageType before initView uses the title and, for type
 * 5, shows a description header and turns off load-more. The initial load, paging and the exchange
 * button all request data through getP().getBookList with the current mStartIndex. Tapping a book
 * opens either the text or the audio detail screen.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.BaseListActivity;
import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;

import com.ralvobex.R;
import com.ralvobex.adapter.BookAdapter;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.present.ListPresent;

public class BookListActivity extends BaseListActivity<BookInfo, ListPresent> {
    /**
     * Defaults to 4 when the extra is absent; 4 and 5 are the only values handled specially here.
     */
    private int pageType;
    private String categoryId;
    private String titleName;
    @BindView(R.id.desLayout)
    LinearLayout desLayout;

    @Override
    public int getContentViewId() {
        return R.layout.activity_booklist;
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        return new BookAdapter(this, 3);
    }

    @Override
    public void getDataFromServer() {
        // The initial fetch passes true as the first argument, while paging in getListDatas passes
        // false.
        getP().getBookList(true, pageType, categoryId, mStartIndex);
    }

    @Override
    public void getIntentData() {
        pageType = getIntent().getIntExtra("pagetype", 4);
        // Type 4 reads a category id and a title, and type 5 reads only a title, leaving
        // categoryId null; any other type leaves both null.
        switch (pageType) {
            case 4:
                categoryId = getIntent().getStringExtra("categoryid");
                titleName = getIntent().getStringExtra("titlename");
                break;
            case 5:
                titleName = getIntent().getStringExtra("titlename");
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText(titleName);
        // Type 5 lists are a single page: the description header is shown and load-more is
        // disabled.
        if (pageType == 5) {
            desLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void hideTitle() {

    }

    @Override
    public ListPresent newP() {
        return new ListPresent();
    }

    @Override
    public void itemClick(int position) {
        BookInfo itemByPosition = mBaseAdapter.getItemByPosition(position);
        // Books flagged by isReadBook open the text detail screen; all others open the audio
        // detail screen.
        if (itemByPosition.isReadBook()) {
            BookDetailActivity.lunch(this, itemByPosition);
        } else {
            BookAudioDetailActivity.lunch(this, itemByPosition);
        }
    }

    @Override
    public void itemChildClick(int position, int childPosition) {
        super.itemChildClick(position, childPosition);
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        // The base call runs first, then the request uses mStartIndex as the base call leaves it.
        getP().getBookList(false, pageType, categoryId, mStartIndex);
    }

    public static void lunch(Context context, String titleName, String categoryid, int pageType) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra("titlename", titleName);
        intent.putExtra("categoryid", categoryid);
        intent.putExtra("pagetype", pageType);
        context.startActivity(intent);
    }

    public static void lunch(Context context, String titleName, int pageType) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra("titlename", titleName);
        intent.putExtra("pagetype", pageType);
        context.startActivity(intent);
    }

    /**
     * Sets isRefresh and re-requests with the current mStartIndex, which this method does not
     * reset.
     */
    @OnClick(R.id.exchangeLayout)
    public void onViewClicked() {
        isRefresh = true;
        getP().getBookList(true, pageType, categoryId, mStartIndex);

    }
}
