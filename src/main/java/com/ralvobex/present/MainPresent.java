/*
 * Runs the main screen's session and version checks. isLogin decides from the locally stored token
 * and, when one exists, also fires a server login check whose errors go to failConsumer.
 * checkVersion and checkFirstVersion both feed the server's VersionInfo into checkVersionResult.
 * That method stores the qq field in shared preferences, compares the server version with the
 * installed package and asks the view for the update dialog when the server is newer.
 */
package com.ralvobex.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.MainActivity;
import com.ralvobex.net.Api;
import com.ralvobex.net.BaseObjBean;
import com.ralvobex.version.VersionInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * describe: MainPresent
 */
public class MainPresent extends BasePresent<MainActivity>{
    //判断是否已经登录
    @Override
    public boolean isLogin(){
        // With no token this returns false at once and sends nothing. Otherwise it returns true
        // without waiting for the server call below.
        if (TextUtils.isEmpty(getToken()))
            return false;
        Api.getApiService().isLogin().compose(XApi.<BaseObjBean>getApiTransformer())
                .compose(XApi.<BaseObjBean>getScheduler())
                .compose(getV().<BaseObjBean>bindToLifecycle())
                .subscribe(new Consumer<BaseObjBean>() {
                    @Override
                    public void accept(BaseObjBean baseObjBean) throws Exception {

                    }
                }, failConsumer);
        return true;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(){
        if (TextUtils.isEmpty(getToken()))
            return;
    }


    //app版本更新请求
    public void checkVersion(){
        // These version requests skip the XApi transformers and lifecycle binding and only switch
        // threads. The call runs on the io scheduler, the result arrives on the main thread, and
        // errors go to failNotDealConsumer.
        Api.getApiService().isCheckInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<VersionInfo>() {
                    @Override
                    public void acceptData(VersionInfo versionInfo) {
                        checkVersionResult(versionInfo);
                    }
                }, failNotDealConsumer);
    }

    public void checkFirstVersion(){
        // Same flow as checkVersion, but through a different endpoint with the fixed arguments 1
        // and 1.
        Api.getApiService().isFirstCheckInfo(1,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessConsumer<VersionInfo>() {
                    @Override
                    public void acceptData(VersionInfo versionInfo) {
                        checkVersionResult(versionInfo);
                    }
                }, failNotDealConsumer);
    }

    private void checkVersionResult(VersionInfo info){
        String qq=info.getQq();
        // The value is written under the "qq" key only when non-empty, so an empty field never
        // overwrites a value saved earlier.
        if (!TextUtils.isEmpty(qq)) {
            SharedPref.getInstance(getV()).putString("qq",qq);
        }
        int versionCode= Kits.Package.getVersionCode(getV());
        String versionName=Kits.Package.getVersionName(getV());
        int code=info.getVersion();
        String name=info.getVersion_info();
        NLog.e("checkVersionResult","versionCode="+versionCode);
        NLog.e("checkVersionResult","versionName="+versionName);
        NLog.e("checkVersionResult","serverCode="+code);
        NLog.e("checkVersionResult","serverName="+name);
        // An update is offered when the server code is higher, or when the codes match but the
        // names differ. Example: installed 12 "2.1.0" against server 12 "2.1.1" gives true. Server
        // 11 gives false whatever its name.
        boolean isUpdate=code>versionCode||(code==versionCode&&!TextUtils.equals(versionName,name));
        if (isUpdate) {
            // The last argument is true only when is_update equals 1. Any other value passes
            // false.
            getV().showDialogUpdate(name,info.getInfo(),info.getUrl(),info.getIs_update()==1?true:false);
        }
    }
}
