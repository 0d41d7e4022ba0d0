/*
 * Sends general feedback with contact details, signed over a timestamp and the contact string, and
 * reports success to the view.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.FeedBackActivity;
import com.ralvobex.net.Api;

import java.util.Calendar;

import okhttp3.FormBody;

public class FeedBackPresent extends BasePresent<FeedBackActivity> {
    public void feedback(final String content, final String contact) {
        getV().showLoadDialog();
        // Same five-minute-ahead seconds value as chapter feedback; the server receives the same
        // st that was signed.
        long st = Calendar.getInstance().getTimeInMillis() / 1000 + 60 * 5;
        // Only st and contact are signed, so the content text is not covered; an empty contact
        // signs just the timestamp.
        String paramStr = String.valueOf(st) + contact;
        String sign = getSign(paramStr);
        // Logs the raw inputs, the signature and the timestamp through NLog.
        NLog.e("FeedBackPresent", "content=" + content);
        NLog.e("FeedBackPresent", "contact=" + contact);
        NLog.e("FeedBackPresent", "sign=" + sign);
        NLog.e("FeedBackPresent", "st=" + st);
        FormBody formBody = new FormBody.Builder()
                .add("content", content)
                .add("contact", contact)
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
