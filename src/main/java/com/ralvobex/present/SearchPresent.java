/*
 * Runs the search screen: it builds four list adapters (search history, live suggestions, hot
 * ranking categories and recommended books), passes each to the activity, and fills them from
 * local storage or the API. Each setXxxAdapter method must run before the methods that load data
 * into that adapter, because those methods use the adapter field directly. Keystrokes go from
 * autoSearch into a debounced subject, and only then does toSearch fetch suggestions. History is
 * read and written through EntityManager, and getSearchList saves every submitted key before it
 * fetches results. The showAllRecord flag decides whether the history list is cut to three rows.
 */
package com.ralvobex.present;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.base.BaseRecyclerAdapter;
import cn.droidlover.xdroidmvp.base.ListViewChildClickListener;
import cn.droidlover.xdroidmvp.base.ListViewItemClickListener;
import cn.droidlover.xdroidmvp.base.RecyclerViewHolder;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.R;
import com.ralvobex.activity.BookAudioDetailActivity;
import com.ralvobex.activity.BookDetailActivity;
import com.ralvobex.activity.RankingListActivity;
import com.ralvobex.activity.SearchActivity;
import com.ralvobex.beans.AutoSearchInfo;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.HotRecommendInfo;
import com.ralvobex.beans.SearchRecordInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.net.Api;
import com.ralvobex.response.SearchHotResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchPresent extends BasePresent<SearchActivity> {

    /**
     * False by default, so the history list shows at most three rows until
     * changeRecordShowCount(true) expands it.
     */
    private boolean showAllRecord;
    BaseRecyclerAdapter<SearchRecordInfo> recordAdapter;
    BaseRecyclerAdapter<AutoSearchInfo> autoAdapter;
    BaseRecyclerAdapter<HotRecommendInfo> hotAdapter;
    BaseRecyclerAdapter<BookInfo> tuijianAdapter;


    /**
     * Carries each raw query from autoSearch; the constructor's subscription turns the stream into
     * suggestion requests.
     */
    PublishSubject<String> subject =  PublishSubject.create();

    public SearchPresent() {
        // Only the last key after 500 ms of quiet gets through: typing "a", "ab" and "abc" within
        // that window causes one toSearch("abc"). The timed debounce emits off the main thread, so
        // observeOn moves toSearch back to the main thread before it touches the view and
        // adapters.
        subject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        SearchPresent.this.toSearch(s);
                    }
                });
    }

    /**
     * Needs setRecordAdapter to have run first. The adapter is refilled from storage, and the view
     * learns either that history is empty or whether an expand control is needed: 5 records gives
     * true, while 3 records gives false because all three already fit.
     */
    public void getSearchRecord() {
        List<SearchRecordInfo> searchRecord = EntityManager.getInstance().querySearchRecord();
        recordAdapter.addList(true, searchRecord);
        if(searchRecord.size() == 0){
            getV().recordIsEmpty();
        }else {
            getV().controlOpenLayout(searchRecord.size()>3);
        }
    }


    public void setRecordAdapter() {
        // The delete icon removes the record from storage first and then from the adapter, so the
        // two stay in step.
        ListViewChildClickListener listener = new ListViewChildClickListener() {
            @Override
            public void itemChildClick(int position, int id) {
                SearchRecordInfo searchRecordInfo = recordAdapter.getItemByPosition(position);
                EntityManager.getInstance().delSearchRecord(searchRecordInfo);
                recordAdapter.remove(searchRecordInfo);
                // This uses the capped count, but min(n, 3) is zero only when the list itself is
                // empty, so the empty callback still fires at the right time.
                if (recordAdapter.getItemCount() == 0){
                    getV().recordIsEmpty();
                }

            }
        };

        // Tapping a history row only fills the search box; it does not start a search.
        ListViewItemClickListener itemClickListener = new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                String content = recordAdapter.getItemByPosition(position).getContent();
                getV().setSearchEdit(content);
            }
        };

        recordAdapter = new BaseRecyclerAdapter<SearchRecordInfo>(getV()) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_search_record;
            }

            // Caps the visible rows while collapsed: with 7 records it returns 3, with 2 it
            // returns 2, and when expanded it returns 7.
            @Override
            public int getItemCount() {
                int itemCount = super.getItemCount();
                if(showAllRecord){
                    return itemCount;
                }else {
                    return itemCount>=3?3:itemCount;
                }
            }

            @Override
            public void bindData(RecyclerViewHolder recyclerViewHolder, int pos) {
                recyclerViewHolder.setText(R.id.itemNameTv, getItemByPosition(pos).getContent());
                recyclerViewHolder.setChildOnClick(pos, R.id.deleteIv, listener);
            }
        };
        recordAdapter.setItemClickListener(itemClickListener);
        getV().setRecordAdapter(recordAdapter);
    }

    /**
     * Clicks and row labels check isAuth before type, so an author suggestion is always treated as
     * an author, whatever its type is.
     */
    public void setAutoAdapter() {

        ListViewItemClickListener itemClickListener = new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                AutoSearchInfo autoSearchInfo = autoAdapter.getItemByPosition(position);
                String type = autoSearchInfo.getType();

                // An author suggestion fills the search box with the author name instead of
                // opening a detail page.
                if(autoSearchInfo.getIsAuth() == 1){
                    //作者联想只按作者搜索
                    getV().setSearchEdit(autoSearchInfo.getAuthor());
                    return;
                }

                // Type "1" opens the book detail screen; any other type, including null, opens the
                // audio detail screen.
                if(TextUtils.equals("1", type)){
                    BookDetailActivity.lunch(getV(), autoSearchInfo.getBid());
                }else {
                    BookAudioDetailActivity.lunch(getV(), autoSearchInfo.getBid());
                }
            }
        };

        autoAdapter = new BaseRecyclerAdapter<AutoSearchInfo>(getV()) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_autosearch;
            }

            @Override
            public void bindData(RecyclerViewHolder recyclerViewHolder, int pos) {
                AutoSearchInfo autoSearchInfo = getItemByPosition(pos);
                String author = autoSearchInfo.getAuthor();
                String type = autoSearchInfo.getType();

                // Same priority as the click handler: isAuth first, then type "1", and every other
                // case falls into the last branch.
                if(autoSearchInfo.getIsAuth() == 1){
                    recyclerViewHolder.setText(R.id.styleTv,"作者");
                    recyclerViewHolder.setImageResDrawable(R.id.iconIv,R.mipmap.ou);
                }else if(TextUtils.equals("1", type)){
                    recyclerViewHolder.setText(R.id.styleTv,"图书");
                    recyclerViewHolder.setImageResDrawable(R.id.iconIv,R.mipmap.ov);
                }else{
                    recyclerViewHolder.setText(R.id.styleTv,"有声");
                    recyclerViewHolder.setImageResDrawable(R.id.iconIv,R.mipmap.m2);
                }

                // The name line always shows getBook_name, even on author rows.
                recyclerViewHolder.setText(R.id.nameTv, autoSearchInfo.getBook_name());
            }
        };
        autoAdapter.setItemClickListener(itemClickListener);
        getV().setAutoAdapter(autoAdapter);
    }

    public void setHotAdapter() {

        ListViewItemClickListener itemClickListener = new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                HotRecommendInfo hotRecommendInfo = hotAdapter.getItemByPosition(position);

                // Hands the ranking screen a new ArrayList with every loaded category, plus the id
                // of the tapped one.
                ArrayList<HotRecommendInfo> hotList = new ArrayList<>();
                hotList.addAll(hotAdapter.getmList());

                RankingListActivity.lunch(getV(), hotList, hotRecommendInfo.getId());

            }
        };

        hotAdapter = new BaseRecyclerAdapter<HotRecommendInfo>(getV()) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_hotrecommend;
            }

            @Override
            public void bindData(RecyclerViewHolder recyclerViewHolder, int pos) {
                recyclerViewHolder.setText(R.id.nameTv, getItemByPosition(pos).getCategoryName());
                int drawableId;
                // The background cycles through five drawables by row: row 7 gives 7 % 5 = 2, the
                // third drawable. Positions are not negative, so default is reached only as a
                // fallback.
                switch (pos % 5 ){
                    case 0:
                        drawableId = R.mipmap.oo;
                        break;
                    case 1:
                        drawableId = R.mipmap.op;
                        break;
                    case 2:
                        drawableId = R.mipmap.oq;
                        break;
                    case 3:
                        drawableId = R.mipmap.or;
                        break;
                    case 4:
                        drawableId = R.mipmap.os;
                        break;
                    default:
                        drawableId = R.mipmap.oo;
                }
                Drawable drawable = getV().getResources().getDrawable(drawableId);

                recyclerViewHolder.getTextView(R.id.nameTv).setBackground(drawable);

            }

        };
        hotAdapter.setItemClickListener(itemClickListener);
        getV().setHotAdapter(hotAdapter);
    }

    public void setTuijianAdapter() {

        // Tapping a recommended book only puts its name into the search box.
        ListViewItemClickListener itemClickListener = new ListViewItemClickListener() {
            @Override
            public void itemClick(int position) {
                String bookName = tuijianAdapter.getItemByPosition(position).getBook_name();
                getV().setSearchEdit(bookName);
            }
        };

        tuijianAdapter = new BaseRecyclerAdapter<BookInfo>(getV()) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_tuijian;
            }

            @Override
            public void bindData(RecyclerViewHolder recyclerViewHolder, int pos) {
                // Rows 0 to 2 each get their own index background and all later rows share a
                // fourth one. The index text is 1-based, so row 0 shows "1".
                switch (pos){
                    case 0:
                        recyclerViewHolder.getTextView(R.id.indexTv).setBackground(getV().getResources().getDrawable(R.drawable.shape_tuiian_1));
                        break;
                    case 1:
                        recyclerViewHolder.getTextView(R.id.indexTv).setBackground(getV().getResources().getDrawable(R.drawable.shape_tuiian_2));
                        break;
                    case 2:
                        recyclerViewHolder.getTextView(R.id.indexTv).setBackground(getV().getResources().getDrawable(R.drawable.shape_tuiian_3));
                        break;
                    default:
                        recyclerViewHolder.getTextView(R.id.indexTv).setBackground(getV().getResources().getDrawable(R.drawable.shape_tuiian_4));
                        break;

                }
                int index = pos + 1;
                BookInfo bookInfo = getItemByPosition(pos);
                recyclerViewHolder.setText(R.id.indexTv, String.valueOf(index));
                recyclerViewHolder.setText(R.id.nameTv, bookInfo.getBook_name());
            }
        };
        tuijianAdapter.setItemClickListener(itemClickListener);
        getV().setTuijianAdapter(tuijianAdapter);

    }

    /**
     * Clears storage and then the adapter; this path does not call recordIsEmpty.
     */
    public void clearRecord() {
        EntityManager.getInstance().delSearchRecord();
        recordAdapter.removeAll();
    }

    /**
     * notifyDataSetChanged makes the adapter ask getItemCount again, so the three-row cap is
     * applied or removed at once.
     */
    public void changeRecordShowCount(boolean open) {
        showAllRecord = open;
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * Sends no request itself; the debounced subscription set up in the constructor calls
     * toSearch.
     */
    public void autoSearch(String key) {
        subject.onNext(key);
    }

    /**
     * Called from the debounced subscription. On success the suggestion list is replaced and the
     * view is told to show it; errors go to the shared failConsumer.
     */
    public void toSearch(String key) {
        Api.getApiService().autoSearch(key)
        .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<ArrayList<AutoSearchInfo>>() {
                    @Override
                    public void acceptData(ArrayList<AutoSearchInfo> response) {
                        autoAdapter.addList(true, response);

                        getV().shwoAutoSearchResult();
                    }
                }, failConsumer);
    }


    /**
     * One response fills two adapters (getList goes to the recommended list, getRankCategory to
     * the hot list), so both setters must have run.
     */
    public void getSearchIndexList(String bookAuthor) {
        Api.getApiService().getSearchIndexList(bookAuthor)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<SearchHotResponse>() {
                    @Override
                    public void acceptData(SearchHotResponse response) {
                        tuijianAdapter.addList(true, response.getList());
                        hotAdapter.addList(true, response.getRankCategory());
                    }
                }, failConsumer);
    }

    /**
     * The key is saved before the request, so it is recorded even if the request fails; results go
     * to the activity's onSuccess.
     */
    public void getSearchList(String key) {
        //保存搜索记录
        EntityManager.getInstance().saveSearchReecor(new SearchRecordInfo(key));
        Api.getApiService().getSearchList(key)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<ArrayList<BookInfo>>() {
                    @Override
                    public void acceptData(ArrayList<BookInfo> response) {
                        getV().onSuccess(response);
                    }
                }, failConsumer);
    }
}
