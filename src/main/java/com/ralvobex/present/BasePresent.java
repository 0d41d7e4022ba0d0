/*
 * Shared presenter base that turns network results into view updates. SuccessConsumer hides the
 * loading dialog, shows the main view and unwraps the response data for the subclass, while the
 * failure consumers hide the dialog, mark the load as failed and toast the error. Login state is
 * the string stored under the "token" key, which a NetError of type -1002 clears, and
 * failNeedLoginConsumer then also sends the view to login.
 */
package com.ralvobex.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.kit.NToast;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.NetError;

import com.ralvobex.activity.FictionApplication;
import com.ralvobex.net.BaseObjBean;

import io.reactivex.functions.Consumer;

public class BasePresent<V extends IView> extends XPresent<V> {

    public BasePresent() {
    }

    public Consumer getFailNeedLoginConsumer(){
        return failNeedLoginConsumer;
    }

    /**
     * Only hides the loading dialog and does not unwrap data or call showMainView, so subclasses
     * override accept, call super first and read the BaseObjBean themselves.
     */
    public abstract class MessageSuccessConsumer<T> implements Consumer<BaseObjBean> {
        @Override
        public void accept(BaseObjBean t) {
            getV().disLoadDialog();
        }
    }

    public abstract class SuccessConsumer<T> implements Consumer<BaseObjBean> {

        public SuccessConsumer() {
        }

        @Override
        public void accept(BaseObjBean t) {
            getV().disLoadDialog();
            getV().showMainView();
            // This cast is unchecked, so the subclass's type argument must match what the server
            // puts in data or a ClassCastException is thrown when acceptData is called.
            acceptData((T) t.getData());
        }

        public abstract void acceptData(T t);


    }

    public Consumer failNotDealConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {

        }
    };

    public Consumer failConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            if (throwable != null && throwable instanceof NetError) {
                dealFailResult((NetError) throwable);
            }
            throwable.printStackTrace();
            getV().disLoadDialog();
            getV().loadFail();
        }
    };

    public Consumer failNeedLoginConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            if (throwable != null && throwable instanceof NetError) {
                NetError netError = (NetError) throwable;
                dealFailResult(netError);
                if (netError.getType() == -1002) {
                    SharedPref.getInstance(FictionApplication.getContext()).putString("token", "");
                    getV().toLogin();
                }
            }
            getV().disLoadDialog();
            getV().loadFail();
        }
    };

    /**
     * Type -1002 only clears the stored token, which makes isLogin return false, and shows no
     * toast; any other type toasts its message unless it is empty.
     */
    private void dealFailResult(NetError netError) {
        netError.printStackTrace();
        if (netError.getType() == -1002) {
            SharedPref.getInstance(FictionApplication.getContext()).putString("token", "");
        } else {
            String msg = netError.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                NToast.shortToast(msg);
            }
        }
    }


    public String getSign(String paramStr) {
        String sign = Codec.BASE64.encodeToString(Codec.MD5.getBytesMD5(paramStr + " com.ralvobex"));
        NLog.e("NewReadPresent", "sign- =" + sign);
        // Makes the Base64 text URL-safe: '+' and '/' become '-' and '_' and padding is dropped,
        // so a padded 24-character encoding of the 16-byte MD5 digest ends up 22 characters long.
        sign = sign.replace("+", "-").replace("/", "_").replace("=", "").trim();
        NLog.e("NewReadPresent", "signreplace =" + sign);
        return sign;

    }

    public String getToken() {
        return SharedPref.getInstance(FictionApplication.getContext()).getString("token", "");
    }

    public boolean isLogin() {
        boolean isLogin = false;
        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            isLogin = true;
        }
        return isLogin;
    }
}
