/*
 * Base for screens driven by UserInfoPresent. It creates that presenter and leaves intent
 * handling, server loading and the getCodeSuccess and loginSuccess callbacks empty for subclasses
 * to override.
 */
package com.ralvobex.activity;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.ralvobex.beans.UserInfo;
import com.ralvobex.present.UserInfoPresent;

/**
 * 登录/启动页的公共父类，接收 UserInfoPresent 的回调
 */
public abstract class UserInfoActivity extends XActivity<UserInfoPresent> {

    @Override
    public UserInfoPresent newP() {
        return new UserInfoPresent();
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void getDataFromServer() {

    }

    /**
     * 验证码错误等失败只提示, 表单留在页面上
     */
    @Override
    public void loadFail() {

    }

    /**
     * Empty by default, so a subclass that does not override it ignores this callback.
     */
    public void getCodeSuccess() {

    }

    public void loginSuccess(UserInfo userInfo) {

    }
}
