/*
 * Event carrying a login status code, which the event bus reads back as its tag.
 */
package com.ralvobex.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * 登录状态的事件
 */
public class LoginStatusEvent implements IBus.IEvent {

    int status;

    public LoginStatusEvent(int status) {
        this.status = status;
    }

    @Override
    public int getTag() {
        return status;
    }
}
