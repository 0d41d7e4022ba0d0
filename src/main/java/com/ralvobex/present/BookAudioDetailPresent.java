/*
 * Loads an audio book's details and chapter list, tracks whether it is on the shelf, and saves the
 * book for playback. getBookAudioInfo chains into getBookListInfo with autoQequest true, so the
 * chapter list is fetched and cached in chapterInfos without opening the dialog, and a later
 * non-automatic call reuses that cache. save writes the book and its chapters on an IO thread and
 * only then tells the view to start playing at the chosen position.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvobex.activity.BookAudioDetailActivity;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.net.Api;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class BookAudioDetailPresent extends BasePresent<BookAudioDetailActivity> {

    /**
     * Chapter list from the last successful fetch; it stays null until then, and once it is
     * non-empty no further list request is made by this presenter.
     */
    private ArrayList<ChapterInfo> chapterInfos;

    public void getBookAudioInfo(String bid) {
        getV().showLoadDialog();
        Api.getApiService().getBookAudioInfo(bid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<BookInfo>() {
                    @Override
                    public void acceptData(BookInfo bookInfo) {
                        getV().getBookInfoSuccess(bookInfo);
                        // Uses the bid from the response rather than the argument, and passes true
                        // so the chapter dialog is not shown when the page loads.
                        getBookListInfo(bookInfo.getBid(), true);

                    }
                }, failNeedLoginConsumer);
    }

    /**
     * @param autoQequest 是否为自动请求，自动请求获取数据后不弹出选集对话框；已有缓存数据时直接弹出
     */
    public void getBookListInfo(String bid, boolean autoQequest) {
        // A cached non-empty list is shown at once even when autoQequest is true; an empty
        // response leaves the cache empty, so the next call asks the server again.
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
                        if (!autoQequest) {
                            getV().showChapterDialog(chapterInfos);
                        }
                    }
                }, failConsumer);
    }

    public void userAddShelf(String bid) {
        // Without a stored token no request is sent and the view goes straight to login.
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
                        // A missing onshelf field or a value of 0 leaves the view unchanged; any
                        // other number counts as on the shelf.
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


    public void save(BookInfo bookInfo, int position) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // Runs on the IO scheduler: marks the chosen chapter and the playing flag, saves
                // the book to get its row id, then stores the chapter list under the same bid.
                bookInfo.setDurChapter(position);
                bookInfo.setIsPlaying(true);
                Long id = EntityManager.getInstance().savePlayBookInfo(bookInfo);
                bookInfo.set_ID(id);
                EntityManager.getInstance().saveChapterList(bookInfo.getBid(), bookInfo.getChapterList());
                // Read back only so that both sizes can be logged side by side.
                List list = EntityManager.getInstance().queryChapterListBean(bookInfo.getBid());
                NLog.e("BookAudioDetailPresent", "bookInfo.getChapterList().size = " + bookInfo.getChapterList().size());
                NLog.e("BookAudioDetailPresent", "list.size = " + list.size());
                // Exactly one value is emitted, so the main-thread consumer calls startPlay once;
                // a database exception goes to failConsumer instead.
                e.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        getV().startPlay(position);
                    }
                }, failConsumer);
    }
}
