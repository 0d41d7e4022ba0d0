/*
 * Runs one lazily loaded page of the bookstore. It shows a list of book blocks for the childType
 * read from the fragment arguments, a banner, and four shortcut buttons that open ranking lists or
 * the category screen. A refresh asks ShuchengChildPresent for the index of that type, and
 * load-more asks for the next block through getNextBlockId. After every success, load-more is
 * switched on or off by hadMore. Adding a book goes through addSelfTack; addSelfTackSuccess then
 * posts AddSelfEvent, which ShuJiaFragment listens to so it can reload its shelf.
 */
package com.ralvobex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.BaseLazyListFragment;
import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.NLog;

import com.ralvobex.R;
import com.ralvobex.activity.BookAudioDetailActivity;
import com.ralvobex.activity.BookDetailActivity;
import com.ralvobex.activity.RankingListActivity;
import com.ralvobex.activity.VipCenterActivity;
import com.ralvobex.adapter.BookAdapter;
import com.ralvobex.adapter.BookModelAdapter;
import com.ralvobex.beans.BannerInfo;
import com.ralvobex.beans.BookBlockInfo;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.event.AddSelfEvent;
import com.ralvobex.interfaces.MainActivityCallBack;
import com.ralvobex.present.ShuchengChildPresent;
import com.ralvobex.views.MyXBanner;
import com.stx.xhb.xbanner.XBanner;

import java.util.List;

public class ShuchengChildFragment extends BaseLazyListFragment<BookBlockInfo, ShuchengChildPresent> implements BookAdapter.ItemClickListener {

    @BindView(R.id.banner)
    MyXBanner banner;
    /**
     * Read from the arguments in onAttach and sent with every index and ranking request.
     */
    private int childType;
    @BindView(R.id.btnLayout)
    LinearLayout btnLayout;


    MainActivityCallBack callBackListener;

    @OnClick({R.id.wanjieLayout, R.id.paihangbangLayout, R.id.qiangxiankanLayout, R.id.fenleiLayout})
    public void onViewClicked(View view) {
        // The finished and new-book shortcuts pass childType, a list number and a title; the
        // ranking shortcut uses the shorter form with childType only.
        switch (view.getId()) {
            case R.id.wanjieLayout:
                RankingListActivity.lunch(getActivity(), childType, 2, "完结榜");
                break;
            case R.id.paihangbangLayout:
                RankingListActivity.lunch(getActivity(), childType);
                break;
            case R.id.qiangxiankanLayout:
                RankingListActivity.lunch(getActivity(), childType, 3, "新书榜");
                break;
            case R.id.fenleiLayout:
                // Needs callBackListener to have been set through setCallBackListener.
                callBackListener.toFenLei();
                break;
        }
    }

    @Override
    public void itemClick(int position) {

    }

    @Override
    public void itemChildClick(int position, int childViewId) {
        super.itemChildClick(position, childViewId);
        BookBlockInfo bookBlockInfo = mBaseAdapter.getItemByPosition(position);
        switch (childViewId) {
            case R.id.addBookrackTv:
                // The block-level add uses the block's first book, so the block's list must hold
                // at least one book.
                getP().addSelfTack(bookBlockInfo.getList().get(0).getBid());
                break;

            case R.id.repeatLayout:
                    // Reloads just this block by its own id, with true.
                    getP().getBlockById(true,bookBlockInfo.getBlockid());
                break;

        }
    }

    @Override
    public boolean showNoDataPage() {
        return true;
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        // The fragment serves as the adapter's ItemClickListener, so book taps reach
        // itemBookInfoClick. The inner listener handles the add button on a single book and adds
        // that book rather than the block's first.
        return new BookModelAdapter(getActivity(), this, new BookModelAdapter.ItemListViewChildClickListener() {
            @Override
            public void itemChildClick(BookInfo bookInfo, int childViewId) {
                switch (childViewId) {
                    case R.id.addBookrackTv:
                        getP().addSelfTack(bookInfo.getBid());
                        break;

                }
            }
        });
    }

    @Override
    public void getDataFromServer() {
        // The lazy first load passes true, while a refresh through getListDatas passes false.
        getP().getIndex(childType,true);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments must not be null here; a missing "ChildType" key reads as 0.
        childType = getArguments().getInt("ChildType");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shuchengchild;
    }


    @Override
    public ShuchengChildPresent newP() {
        return new ShuchengChildPresent();
    }

    public void loadBanner(final List<BannerInfo> data) {

        // An empty list hides the banner, but data and listeners are set either way, and both
        // handlers index into this same captured list.
        if (data.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
        }

        banner.setData(data, null);
        banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                ILFactory.getLoader().loadNet((ImageView) view, data.get(position).getUrl(), new ILoader.Options(R.mipmap.defaultbook, R.mipmap.defaultbook));
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {

                BannerInfo bannerInfo = data.get(position);
                clickBanner(bannerInfo);

            }
        });
    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        // A refresh starts over from the index, while a load-more asks for the block whose id the
        // presenter holds as next.
        if (isRefresh) {
            getP().getIndex(childType, false);
        } else {
            getP().getBlockById(false, getP().getNextBlockId());
        }
    }

    @Override
    public void onSuccess(List<BookBlockInfo> result) {
        super.onSuccess(result);

        NLog.e("ShuchengChildFragment", "list-getP().hadMore()=" + getP().hadMore());
        // When more blocks exist, pull-up loading is allowed. Otherwise both automatic and manual
        // load-more are turned off, so the list stops asking at its end.
        if (getP().hadMore()) {
            mRefreshLayout.setEnableLoadmore(true);
        } else {
            mRefreshLayout.setAutoLoadMore(false);
            NLog.e("ShuchengChildFragment", "list-getP().hadMore()=" + getP().hadMore());
            mRefreshLayout.setEnableLoadmore(false);
        }

    }

    @Override
    public void onSuccess(BookBlockInfo result) {
        super.onSuccess(result);

        NLog.e("ShuchengChildFragment", "BookBlockInfo-getP().hadMore()=" + getP().hadMore());
        // Applies the same load-more rule after a single block arrives as after a full list.
        if (getP().hadMore()) {
            mRefreshLayout.setEnableLoadmore(true);
        } else {
            mRefreshLayout.setAutoLoadMore(false);
            NLog.e("ShuchengChildFragment", "BookBlockInfo-setEnableLoadmore(false)");
            mRefreshLayout.setEnableLoadmore(false);
        }

    }

    @Override
    public void itemBookInfoClick(BookInfo bookInfo) {
        // Read books open their detail page with the full info; other books open the audio detail
        // page with only the bid.
        if (bookInfo.isReadBook()) {
            BookDetailActivity.lunch(getActivity(), bookInfo);
        } else {
            BookAudioDetailActivity.lunch(getActivity(), bookInfo.getBid());
        }
    }

    public void clickBanner(BannerInfo info) {
        // Only "1" to "4" match, and "4" and any other type do nothing; type "3" passes the
        // banner's id, not its val.
        switch (info.getType()) {
            //1表示书的详情
            case "1":
                BookDetailActivity.lunch(getActivity(), info.getVal());
                break;

            case "2":
                //2表示朗读详情
                BookAudioDetailActivity.lunch(getActivity(), info.getVal());
                break;

            case "3":
                //3表示会员中心
                VipCenterActivity.lunch(this, info.getId());
                break;

            case "4":
                break;
        }
    }

    public void addSelfTackSuccess(String message) {
        showToast(message);
        // The event carries no data; ShuJiaFragment reloads its whole shelf when it arrives.
        BusProvider.getBus().post(new AddSelfEvent());
    }

    public void setCallBackListener(MainActivityCallBack callBackListener) {
        this.callBackListener = callBackListener;
    }
}
