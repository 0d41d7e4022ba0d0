/*
 * Loads a book's details, chapter list and shelf status for the book detail screen. Unlike the
 * audio presenter, getBookInfo does not chain into the chapter request, so the list is fetched
 * only when getBookListInfo is called; the first non-empty result is cached in chapterInfos and
 * reused after that. Adding to the shelf needs a stored token, and shelf failures go through the
 * login-aware handler.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvobex.activity.BookDetailActivity;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.net.Api;
import com.ralvobex.response.BookDetailResponse;

import java.util.ArrayList;

import okhttp3.FormBody;

public class BookDetailPresent extends BasePresent<BookDetailActivity> {

    /**
     * Filled by the first non-empty chapter response and never cleared, so later calls show the
     * same list without a network request.
     */
    private ArrayList<ChapterInfo> chapterInfos;

    public void getBookInfo(String bid) {
        getV().showLoadDialog();
        Api.getApiService().getBookInfo(bid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<BookDetailResponse>() {
                    @Override
                    public void acceptData(BookDetailResponse bookInfo) {
                        getV().getBookInfoSuccess(bookInfo);
                    }
                }, failConsumer);
    }

    /**
     * @param autoQequest 是否为自动请求，自动请求获取数据后不弹出选集对话框；已有缓存数据时直接弹出
     */
    public void getBookListInfo(String bid, boolean autoQequest) {

        if (chapterInfos != null && chapterInfos.size() > 0) {
            getV().showChapterDialog(chapterInfos);
            return;
        }
        Api.getApiService().getbookListInfo(bid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<ArrayList<ChapterInfo>>() {
                    @Override
                    public void acceptData(ArrayList<ChapterInfo> response) {
                        chapterInfos = response;
                        // With autoQequest true the list is only cached; the dialog appears on the
                        // next call through the cache branch above.
                        if (!autoQequest) {
                            getV().showChapterDialog(chapterInfos);
                        }
                    }
                }, failConsumer);
    }

    public void userAddShelf(String bid) {
        // Checked before the loading dialog is shown, so a logged-out user sees no spinner.
        if (!isLogin()) {
            getV().toLogin();
            return;
        }
        getV().showLoadDialog();
        FormBody formBody = new FormBody.Builder()
                .add("bid", bid)
                .build();
        Api.getApiService().userAddShelf(formBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<Object>() {
                    @Override
                    public void acceptData(Object o) {
                        getV().addSelfSuccess();
                    }
                }, failNeedLoginConsumer);
    }

    public void isOnShelf(String bid) {
        FormBody formBody = new FormBody.Builder()
                .add("bid", bid)
                .build();
        Api.getApiService().isOnShelf(formBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<JsonObject>() {
                    @Override
                    public void acceptData(JsonObject jsonObject) {
                        // Only a present, non-zero onshelf marks the book as added; the view is
                        // never told that the book is off the shelf.
                        JsonElement element = jsonObject.get("onshelf");
                        if (element != null) {
                            int onShelf = element.getAsInt();
                            if (onShelf != 0) {//在书架中了
                                getV().addSelfSuccess();
                            }
                        }
                    }
                }, failNeedLoginConsumer);
    }
}
