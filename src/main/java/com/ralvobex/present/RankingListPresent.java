/*
 * Loads the ranking screen's category tabs and the ranked book lists for a chosen category. Both
 * requests share the XApi transformer, scheduler and lifecycle chain and send errors to
 * failConsumer. Categories go to getCategorySuccess, and each page of rankings goes to onSuccess.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.RankingListActivity;
import com.ralvobex.net.Api;
import com.ralvobex.response.RankingListResponse;
import com.ralvobex.response.SearchHotResponse;

/**
 * describe: RankingListPresent
 */
public class RankingListPresent extends BasePresent<RankingListActivity> {

    public void getSearchIndexList() {
        // The category tabs are taken from the rankCategory part of the hot-search response. The
        // rest of that response is not passed to the view.
        Api.getApiService().getSearchIndexList("").compose(XApi.<SearchHotResponse>getApiTransformer())
                .compose(XApi.<SearchHotResponse>getScheduler())
                .compose(getV().<SearchHotResponse>bindToLifecycle())
                .subscribe(new SuccessConsumer<SearchHotResponse>() {
                    @Override
                    public void acceptData(SearchHotResponse searchHotResponse) {
                        getV().getCategorySuccess(searchHotResponse.getRankCategory());
                    }
                }, failConsumer);
    }

    //获取榜单列表
    public void rankingListByCategory(boolean isShowDialog,int code,int page,int type){
        if (isShowDialog)
            getV().showLoadDialog();
        // code, page and type are forwarded to the service unchanged. Only the list inside
        // RankingListResponse reaches onSuccess.
        Api.getApiService().rankingListByCategory(code,page,type).compose(XApi.<RankingListResponse>getApiTransformer())
                .compose(XApi.<RankingListResponse>getScheduler())
                .compose(getV().<RankingListResponse>bindToLifecycle())
                .subscribe(new SuccessConsumer<RankingListResponse>() {
                    @Override
                    public void acceptData(RankingListResponse response) {
                        getV().onSuccess(response.getList());
                    }
                }, failConsumer);
    }
}
