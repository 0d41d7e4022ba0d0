/*
 * Backs the profile fragment: it loads user info, submits a sign-in and checks for a new app
 * version. The user request is skipped when there is no token. Sign-in errors go to
 * failNeedLoginConsumer. The version check always reports back, either with the update dialog or
 * with a toast saying the app is already the latest version.
 */
package com.ralvobex.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.beans.UserInfo;
import com.ralvobex.fragments.MineFragment;
import com.ralvobex.net.Api;
import com.ralvobex.version.VersionInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * describe: MinePresent
 */
public class MinePresent extends BasePresent<MineFragment> {
    /**
     * 获取用户信息
     */
    public void getUserInfo(){
        // Without a token nothing is requested and the view is not called.
        if (TextUtils.isEmpty(getToken()))
            return;
        Api.getApiService().getUserInfo().compose(XApi.<UserInfo>getApiTransformer())
                .compose(XApi.<UserInfo>getScheduler())
                .compose(getV().<UserInfo>bindToLifecycle())
                .subscribe(new SuccessConsumer<UserInfo>() {
                    @Override
                    public void acceptData(UserInfo userInfo) {
                        getV().setUserInfoToView(userInfo);
                    }
                }, failConsumer);
    }

    //用户签到
    public void userSign(){
        getV().showLoadDialog();
        // The returned UserInfo is not used. The view is only told that signing in succeeded.
        Api.getApiService().userSign().compose(XApi.<UserInfo>getApiTransformer())
                .compose(XApi.<UserInfo>getScheduler())
                .compose(getV().<UserInfo>bindToLifecycle())
                .subscribe(new SuccessConsumer<UserInfo>() {
                    @Override
                    public void acceptData(UserInfo userInfo) {
                        getV().signSuccess();
                    }
                }, failNeedLoginConsumer);
    }

    //app版本更新请求
    public void checkVersion(){
        // Runs on the io scheduler and returns on the main thread, without the XApi transformers
        // or lifecycle binding used elsewhere.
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

    private void checkVersionResult(VersionInfo info){
        // The view is a fragment, so its host activity supplies the context for reading the
        // installed version code and name.
        int versionCode=Kits.Package.getVersionCode(getV().getActivity());
        String versionName=Kits.Package.getVersionName(getV().getActivity());
        int code=info.getVersion();
        String name=info.getVersion_info();
        // Same rule as on the main screen: a higher server code, or an equal code with a different
        // name, counts as newer. For example, installed 7 "1.7" against server 7 "1.7" gives
        // false, so the toast is shown instead of the dialog.
        boolean isUpdate=code>versionCode||(code==versionCode&&!TextUtils.equals(versionName,name));
        if (isUpdate) {
            getV().showDialogUpdate(name,info.getInfo(),info.getUrl());
        }else {
            getV().showToast("已是最新版本");
        }
    }
}
