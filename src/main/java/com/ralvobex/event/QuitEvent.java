/*
 * Quit event for the event bus, whose tag is always zero.
 */
package com.ralvobex.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * 退出的事件
 */
public class QuitEvent implements IBus.IEvent {

    @Override
    public int getTag() {
        return 0;
    }
}
