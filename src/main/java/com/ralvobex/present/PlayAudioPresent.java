/*
 * Supports the audio player with chapter lookup, shelf actions and a VIP validity check. Chapters
 * come from the local database through EntityManager and are cached after the first lookup. Adding
 * to the shelf and checking shelf membership both end in the view's addSelfSuccess, so the view
 * reaches the same state whether the book was just added or was already there. isLegalVip compares
 * a stored expiry time with the current clock.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.XApi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvobex.activity.PlayaudioActivity;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.net.Api;

import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;

/**
 * describe: PlayAudioPresent
 */
public class PlayAudioPresent extends BasePresent<PlayaudioActivity> {
    /**
     * Filled on the first getChpaterByPosition call from that call's bookId, then reused for later
     * calls.
     */
    List<ChapterInfo> chapterInfoList;
    /**
     * 通过位置获取图书章节的信息（这里是从数据库获取的）
     * @param bookId
     * @param position
     * @return
     */
    public ChapterInfo getChpaterByPosition(String bookId,int position){
        if (chapterInfoList==null) {//从数据库中获取图书信息，目录（id）
            chapterInfoList=EntityManager.getInstance().queryChapterListBean(bookId);
        }
        // An index at or beyond the list size returns null. For example, position 10 with 10
        // chapters gives null.
        if (chapterInfoList.size()>position) {
            return chapterInfoList.get(position);
        }
        return null;
    }

    /**
     * 添加我的藏书
     * @param bid
     */
    public void userAddShelf(String bid) {
        // A logged-out user is sent to login, and neither the dialog nor the request is started.
        if (!isLogin()) {
            getV().toLogin();
            return;
        }
        getV().showLoadDialog();
        FormBody body=new FormBody.Builder().add("bid",bid).build();
        Api.getApiService().userAddShelf(body).compose(XApi.<Object>getApiTransformer())
                .compose(XApi.<Object>getScheduler())
                .compose(getV().<Object>bindToLifecycle())
                .subscribe(new SuccessConsumer<Object>() {
                    @Override
                    public void acceptData(Object o) {
                        getV().addSelfSuccess();
                    }
                }, failNeedLoginConsumer);
    }

    /**
     * 我的藏书查看
     * @param bid
     */
    public void isOnShelf(String bid) {
        FormBody body=new FormBody.Builder().add("bid",bid).build();
        Api.getApiService().isOnShelf(body).compose(XApi.<JsonObject>getApiTransformer())
                .compose(XApi.<JsonObject>getScheduler())
                .compose(getV().<JsonObject>bindToLifecycle())
                .subscribe(new SuccessConsumer<JsonObject>() {
                    @Override
                    public void acceptData(JsonObject jsonObject) {
                        JsonElement element=jsonObject.get("onshelf");
                        // A missing "onshelf" field or a value of 0 leaves the view untouched. Any
                        // other number marks the book as on the shelf.
                        if (element != null && element.getAsInt() != 0) {
                            getV().addSelfSuccess();
                        }
                    }
                }, failNeedLoginConsumer);
    }

    /**
     * 判断购买vip时间还在有效期内
     */
    public boolean isLegalVip(){
        // The stored expiry is in seconds and is scaled to milliseconds to match Calendar. With
        // nothing stored, the default 0 makes the result false. Example: a stored 2000000000
        // becomes 2000000000000 ms, which is compared with the current time in ms.
        long time=SharedPref.getInstance(getV()).getLong("expries_time",0L)*1000L;
        return time>Calendar.getInstance().getTimeInMillis();
    }
}
