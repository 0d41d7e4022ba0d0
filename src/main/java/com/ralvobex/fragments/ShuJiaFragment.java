/*
 * Runs the bookshelf screen. The user's shelf books fill a four-column grid through myselfAdapter,
 * and a recommended block fills a second four-column grid through childAdapter. Around them sit a
 * banner, a flipping broadcast strip, a read-time figure and a sign-in label. Loading starts with
 * getListDatas, which asks ShuJiaPresent for the shelf, and it runs again whenever an AddSelfEvent
 * arrives on the bus. The public update methods take loaded data and write it into the views, and
 * getDataSuccess also stores bookBlockId, which the repeat button later sends to reload the block.
 * callBackListener must be set through setCallBackListener before initView and before any shelf
 * tap, since both use it.
 */
package com.ralvobex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.BaseListFragment;
import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.ListViewItemClickListener;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.NToast;
import cn.droidlover.xdroidmvp.view.FullyGridLayoutManager;
import cn.droidlover.xdroidmvp.view.MarginDecoration;

import com.ralvobex.R;
import com.ralvobex.activity.BookAudioDetailActivity;
import com.ralvobex.activity.BookBeanIndexActivity;
import com.ralvobex.activity.BookDetailActivity;
import com.ralvobex.activity.ReadRecordActivity;
import com.ralvobex.activity.SearchActivity;
import com.ralvobex.activity.VipCenterActivity;
import com.ralvobex.adapter.BookAdapter;
import com.ralvobex.adapter.MyselfAdapter;
import com.ralvobex.beans.BannerInfo;
import com.ralvobex.beans.BookBlockInfo;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.BroadCastInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.event.AddSelfEvent;
import com.ralvobex.interfaces.MainActivityCallBack;
import com.ralvobex.present.ShuJiaPresent;
import com.ralvobex.read.NewReadActivity;
import com.stx.xhb.xbanner.XBanner;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ShuJiaFragment extends BaseListFragment<BookInfo, ShuJiaPresent> {


    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.childRecyclerview)
    RecyclerView bottomRecyclerView;
    @BindView(R.id.readTimeTv)
    TextView readTimeTv;
    @BindView(R.id.groupNameTv)
    TextView groupNameTv;
    @BindView(R.id.signStatusTv)
    TextView signStatusTv;
    @BindView(R.id.viewflipper)
    ViewFlipper viewflipper;

    /**
     * Adapter for the recommended block grid, kept apart from mBaseAdapter, which holds the shelf
     * itself.
     */
    BaseRecyclerAdapter<BookInfo> childAdapter;
    /**
     * Id of the block last shown by getDataSuccess; it stays null until a non-null block arrives,
     * and the repeat button sends it as it is.
     */
    String bookBlockId;

    MainActivityCallBack callBackListener;
    /**
     * The same instance that getAdapter returns, kept with its own type so select mode, the
     * selection list and deletion can be reached.
     */
    MyselfAdapter myselfAdapter;


    @Override
    public BaseRecyclerAdapter<BookInfo> getAdapter() {
        // A new adapter is built on each call and replaces the stored field, so the field always
        // matches the adapter last handed out.
        myselfAdapter = new MyselfAdapter(getActivity());
        return myselfAdapter;
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_shujia;
    }



    @Override
    public void initRecyclerView(View view) {
        mRecyclerview.setLayoutManager(new FullyGridLayoutManager(getActivity(), 4));
        mRecyclerview.addItemDecoration(new MarginDecoration(getActivity()));


        bottomRecyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(),4));
        bottomRecyclerView.addItemDecoration(new MarginDecoration(getActivity()));


        childAdapter = new BookAdapter(getActivity(),0);
        bottomRecyclerView.setAdapter(childAdapter);
        childAdapter.setItemClickListener(new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                BookInfo bookInfo  = childAdapter.getItemByPosition(position);
                // An offline flag of exactly "1" blocks opening and shows a toast. Any other
                // value, null included, opens the book: read books go to the detail page and all
                // others to the audio detail page.
                if(TextUtils.equals(bookInfo.getOffline(),"1")){
                    NToast.shortToast("该书籍已下架");
                }else{
                    if(bookInfo.isReadBook()){
                        BookDetailActivity.lunch(getActivity(),bookInfo);
                    }else{
                        BookAudioDetailActivity.lunch(getActivity(),bookInfo);
                    }
                }
            }
        });


    }

    @Override
    public void itemClick(int position) {
        // The adapter's final position is treated as a trailing entry, not a book. With a count of
        // 5, tapping position 4 calls toShuCheng and positions 0 to 3 are books.
        if (position == myselfAdapter.getItemCount() - 1) {
            callBackListener.toShuCheng();
        } else {
            // In select mode a tap only flips that book's selected flag and redraws; nothing is
            // opened.
            if (myselfAdapter.isSelectModel()) {
                BookInfo bookInfo = myselfAdapter.getItemByPosition(position);
                bookInfo.setSelected(!bookInfo.isSelected());
                myselfAdapter.notifyDataSetChanged();
            } else {
                BookInfo newsBookInfo = myselfAdapter.getItemByPosition(position);
                // Prefers the locally stored record for this bid but copies the list item's
                // chapter and paragraph onto it, so the reader opens at the position held in the
                // shelf list. Without a stored record the list item itself is used.
                BookInfo bookInfo = EntityManager.getInstance().queryBookInfo(newsBookInfo.getBid());
                if(bookInfo!=null){
                    bookInfo.setChapter(newsBookInfo.getChapter());
                    bookInfo.setParagraph(newsBookInfo.getParagraph());
                    newsBookInfo = bookInfo;
                }
                // Read books open straight in the reader with true as the last argument; all other
                // books go to the audio detail page, whichever record was chosen.
                if (newsBookInfo.isReadBook()) {
                    NewReadActivity.lunch(getActivity(), newsBookInfo, true);
                } else {
                    if (bookInfo!=null){
                        BookAudioDetailActivity.lunch(getActivity(), newsBookInfo);
                    } else{
                        BookAudioDetailActivity.lunch(getActivity(), newsBookInfo);
                    }
                }
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void initView() {
        super.initView();
        // The shelf is loaded in one piece, so pull-up loading is turned off and only
        // pull-to-refresh remains.
        mRefreshLayout.setEnableLoadmore(false);
        // The listener is passed by reference at this moment, so a callBackListener set later is
        // not seen by the adapter.
        mBaseAdapter.setLongClickListener(callBackListener);
        viewflipper.startFlipping();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getListDatas(true);
        // Each AddSelfEvent reloads the shelf on the main thread; the subscription ends when the
        // fragment's view is destroyed.
        BusProvider.getBus().toObservable(AddSelfEvent.class).compose(this.<AddSelfEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AddSelfEvent>() {
            @Override
            public void accept(AddSelfEvent addSelfEvent) throws Exception {
                getListDatas(true);
            }
        });

    }

    @Override
    public void getListDatas(boolean isRefresh) {
        super.getListDatas(isRefresh);
        // The base list handling runs first, then the shelf request with false; isRefresh is not
        // passed on, so every call asks for the whole shelf again.
        getP().myShelf(false);
    }


    @Override
    public void getDataFromServer() {

    }

    @Override
    public void getIntentData() {

    }

    @Override
    public boolean showNoDataPage() {
        return true;
    }

    @Override
    public ShuJiaPresent newP() {
        return new ShuJiaPresent();
    }

    public void loadBanner(final List<BannerInfo> data) {

        // An empty list hides the banner, but the data, image adapter and click listener below are
        // set either way.
        if(data.size()==0){
            banner.setVisibility(View.GONE);
        }else{
            banner.setVisibility(View.VISIBLE);
        }

        banner.setData(data, null);
        // Both the image loader and the click handler read positions from the same captured list,
        // so the caller must not change that list after handing it over. The defaultbook image is
        // given for both image slots of the loader options.
        banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                ILFactory.getLoader().loadNet((ImageView) view, data.get(position).getUrl(),new ILoader.Options(R.mipmap.defaultbook,R.mipmap.defaultbook));
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {

                BannerInfo bannerInfo = data.get(position);
                clickBanner(bannerInfo.getType(),bannerInfo.getVal());

            }
        });
    }

    public void loadViewFlipper(List<BroadCastInfo> data) {
        // Old children are removed and flipping is stopped before rebuilding, so entries from an
        // earlier call never stay in the rotation; an empty list leaves the strip empty.
        viewflipper.removeAllViews();
        viewflipper.stopFlipping();

        LayoutInflater inflater= LayoutInflater.from(getActivity());
        for (BroadCastInfo broadCastInfo : data) {
            // The item layout's root must be a TextView for this cast; it is inflated without a
            // parent and attached by addView below.
            TextView textView = (TextView) inflater.inflate(R.layout.item_viewflipper,null,false);
            textView.setText(broadCastInfo.getTitle());
            setBroadCastClick(textView,broadCastInfo);
            viewflipper.addView(textView);
        }

        viewflipper.startFlipping();
    }

    /**
     * Broadcast entries use the same type and val routing as banner items, through clickBanner.
     */
    public void setBroadCastClick(final TextView textView,final BroadCastInfo broadCastInfo) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBanner(broadCastInfo.getType(),broadCastInfo.getVal());
            }
        });
    }


    public void getDataSuccess(int readtime, int signstatus, BookBlockInfo bookBlockInfo) {
        // Integer division by 60 drops the remainder: 150 shows "2" and 59 shows "0".
        readTimeTv.setText(String.valueOf(readtime/60));


        //signstatus
        //1，已签到
        if(signstatus == 1){
            signStatusTv.setText("已签到");
        }else {
            signStatusTv.setText("签到");
        }
        //没有推荐栏目
        if (bookBlockInfo == null) {
            // A null block returns here, so the group name, bookBlockId and block grid keep
            // whatever an earlier call set.
            return;
        }

        groupNameTv.setText(bookBlockInfo.getName());
        bookBlockId = bookBlockInfo.getBlockid();

        onGroupSuccess(bookBlockInfo.getList());
    }




    public void onGroupSuccess(List<BookInfo> list) {
        this.childAdapter.addList(true, list);
    }


    @OnClick({R.id.searchLayout, R.id.readRecordLayout, R.id.readTimeLayout, R.id.vipCenterLayout, R.id.signStatusLayout,R.id.repeatLayout})
    public void onViewClicked(View view) {
        // Search and member center open without a login check. Reading record, reading time and
        // sign-in first check login, and when logged out they go to login and return before
        // anything opens.
        switch (view.getId()) {
            case R.id.searchLayout:
                // 搜索
                SearchActivity.lunch(getActivity());
                break;

            case R.id.readRecordLayout:
                // 阅读记录
                if(!getP().isLogin()){
                    toLogin();
                    return;
                }

                ReadRecordActivity.lunch(getActivity());
                break;

            case R.id.readTimeLayout:
                // 阅读时长
                if(!getP().isLogin()){
                    toLogin();
                    return;
                }

                BookBeanIndexActivity.lunch(this,1,3);
                break;

            case R.id.vipCenterLayout:
                //会员中心
                VipCenterActivity.lunch(this);

                break;

            case R.id.signStatusLayout:
                // 签到
                if(!getP().isLogin()){
                    toLogin();
                    return;
                }
                getP().userSign();
                break;

            case R.id.repeatLayout:
                // Reloads the recommended block by the stored id with true; before any block has
                // arrived the id is null.
                getP().getBlockById(true,bookBlockId);
                break;
        }
    }


    public void setCallBackListener(MainActivityCallBack callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void toDel() {
        // The adapter returns the whole selection as one string. A null or empty string means
        // nothing is selected, so a toast is shown and no removal is requested.
        String del = myselfAdapter.getSelectList();
        if(TextUtils.isEmpty(del)){
            showToast("请选择书籍后删除");
            return;
        }
        getP().userRemoveShelf(del);
    }

    public void toChangeSelectModel(boolean selectModel) {
        myselfAdapter.setSelectModel(selectModel);
    }

    public void delSuccess() {
        // The adapter updates itself first, then the host is told through operateSuccess, which
        // needs callBackListener to be set.
        myselfAdapter.delSuccess();
        callBackListener.operateSuccess();
    }

    public void toShare() {
    }


    public void clickBanner(String type,String val){
        // Matching is on the exact strings "1" to "4"; "4" and any other value do nothing, and
        // type "3" passes val to the member center.
        switch (type){
            //1表示书的详情
            case "1":
                BookDetailActivity.lunch(getActivity(),val);
                break;

            case "2":
                //2表示朗读详情
                BookAudioDetailActivity.lunch(getActivity(),val);
                break;

            case "3":
                //3表示会员中心
                VipCenterActivity.lunch(this,val);
                break;

            case "4":
                break;
        }
    }

    public void signSuccess() {
        signStatusTv.setText("已签到");
        // Makes the label show the signed-in text and stops the text view itself from taking
        // clicks.
        signStatusTv.setClickable(false);
    }
}
