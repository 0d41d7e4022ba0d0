/*
 * Sends a signed error report about one chapter, with its type, book id and chapter id, and tells
 * the view when the report is accepted.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.ChapterFeedBackActivity;
import com.ralvobex.net.Api;

import java.util.Calendar;

import okhttp3.FormBody;

public class ChapterFeedBackPresent extends BasePresent<ChapterFeedBackActivity> {
    public void feedback(String content, final String contact, final String type, String bid, String bookCid) {
        getV().showLoadDialog();
        // Timestamp in seconds pushed five minutes ahead: a clock at 1,000,000,000 ms gives
        // 1,000,000 + 300 = 1,000,300.
        long st = Calendar.getInstance().getTimeInMillis() / 1000 + 60 * 5;
        // The signature covers only st, bid and bookCid joined without separators; content,
        // contact and type are sent unsigned.
        String paramStr = String.valueOf(st) + bid + bookCid;
        String sign = getSign(paramStr);
        FormBody formBody = new FormBody.Builder()
                .add("content", content)
                .add("contact", contact)
                .add("type", type)
                .add("bid", bid)
                .add("book_cid", bookCid)
                .add("sign", sign)
                .add("st", String.valueOf(st))
                .build();

        Api.getApiService().feedback(formBody)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<Object>() {
                    @Override
                    public void acceptData(Object o) {
                        getV().submitSuccess();
                    }
                }, failNeedLoginConsumer);
    }
}
