/*
 * Wraps the WeChat open SDK to register the app, share a book as a web link to a chat or the
 * timeline, and request a login authorization. The single instance holds one IWXAPI set by init,
 * which must run before sharing or login. Sharing first compresses the book cover to a temporary
 * file with Tiny. It reads that file into bytes on an IO thread and deletes it, then sends the
 * request on the main thread. If compression fails, a 150×150 copy of the app logo becomes the
 * thumbnail instead.
 */
package com.ralvobex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.NLog;

import com.ralvobex.R;
import com.ralvobex.activity.FictionApplication;
import com.ralvobex.beans.BookInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WechatUtil {


    /**
     * Null until init runs; shareToWechat and loginByWx use it without a check.
     */
    private IWXAPI api;

    static WechatUtil instance;

    private WechatUtil() {

    }

    public static WechatUtil getInstance() {
        if (instance == null) {
            instance = new WechatUtil();
        }
        return instance;
    }


    /**
     * Registers with WeChat and installs a refresh receiver. Each call registers one more
     * receiver, so call it once, typically with a long-lived context.
     */
    public void init(Context mContext) {
        regToWx(mContext);
    }

    private void regToWx(Context mContext) {
        // The final true asks the SDK to verify WeChat's signature before talking to it.
        api = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_PLACEHOLDER", true);
        // 将应用的appId注册到微信
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        // Re-registers whenever WeChat broadcasts a refresh. The receiver is not unregistered
        // here, so it lives as long as the context it was registered on.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Builds the web-page message from the book name, a fixed description and the thumbnail bytes,
     * then hands it to WeChat.
     */
    private void shareToWechat(BookInfo bookInfo, String clickUrl, String shareWay, byte[] tiBuffer) {
        //初始化一个WXWebpageObject网页对象

        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = clickUrl;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = bookInfo.getBook_name();
        msg.description = "我在“爱尚阅读”看到这本书，特推荐给你！";
        msg.thumbData = tiBuffer;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp serves as the transaction tag, which the SDK returns with the
        // response so the reply can be matched.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // "1" sends to a chat session; any other value, including null, posts to the timeline.
        if (TextUtils.equals("1",shareWay)){//微信好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        //调用api接口，发送数据到微信
        boolean result = api.sendReq(req);
        // The result only says whether the request was dispatched to WeChat, not whether the user
        // completed the share.
        NLog.e("WechatUtil", "result = " + result);
    }

    /**
     * Builds the click URL from the book ID and share way. For bid 42 and shareWay "1", the query
     * is "bid=42&appSource=…&shareWay=1". It then prepares a thumbnail asynchronously and calls
     * the private overload once bytes are ready.
     */
    public void shareToWechat(BookInfo bookInfo, String shareWay) {
        String shareParam = "bid=" + bookInfo.getBid();
        String clickUrl = "https://m.novelshare.example" + "/share_novel_reader?" + shareParam + "&appSource=360" + "&shareWay=" + shareWay;
        Uri uri = Uri.parse(bookInfo.getThumb());
        //压缩图片
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // Asks Tiny for an output file of about 30 KB, keeping the thumbnail bytes small.
        options.size = 30;
        Tiny.getInstance().source(uri).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                if (isSuccess) {

                    Observable.create(new ObservableOnSubscribe<byte[]>() {
                        @Override
                        public void subscribe(ObservableEmitter<byte[]> e) throws Exception {

                            // Reads the compressed file in 1 KB chunks. The finally block deletes
                            // it whether or not reading succeeds. On an IO error the exception is
                            // printed and nothing is emitted, so no share request is sent.
                            File file = new File(outfile);
                            try {
                                //压缩完毕，转化压缩文件为byte[]
                                FileInputStream fis = new FileInputStream(file);
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                byte[] b = new byte[1024];
                                int n;
                                while ((n = fis.read(b)) != -1) {
                                    bos.write(b, 0, n);
                                }
                                fis.close();
                                bos.close();
                                e.onNext(bos.toByteArray());

                            } catch (FileNotFoundException ex) {
                                ex.printStackTrace();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            } finally {
                                file.delete();
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<byte[]>() {
                                @Override
                                public void accept(final byte[] thumbData) {
                                    shareToWechat(bookInfo, clickUrl, shareWay, thumbData);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });
                } else {


                    Observable.create(new ObservableOnSubscribe<byte[]>() {
                        @Override
                        public void subscribe(ObservableEmitter<byte[]> e) throws Exception {

                            // Fallback when cover compression fails: decode the app logo, scale it
                            // to 150×150 and convert it with Util.bmpToByteArray.
                            Bitmap logo = BitmapFactory.decodeResource(FictionApplication.getContext().getResources(), R.mipmap.applogo);
                            int thumbSize = 150;
                            Bitmap thumb = Bitmap.createScaledBitmap(logo, thumbSize, thumbSize, true);
                            // The full-size logo is released once the scaled copy exists.
                            logo.recycle();

                            byte[] tiBuffer = Util.bmpToByteArray(thumb,true);
                            e.onNext(tiBuffer);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<byte[]>() {
                                @Override
                                public void accept(final byte[] thumbData) {
                                    shareToWechat(bookInfo, clickUrl, shareWay, thumbData);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                }
                            });

                }
            }
        });
    }

    /**
     * Asks WeChat for an authorization code with the user-info scope. The state value comes back
     * with the response, so the reply can be matched to this request.
     */
    public void loginByWx(){
        //获取微信授权码
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "aishang";
        api.sendReq(req);//发送请求
    }
}
