/*
 * Marker event with tag 0 that makes MineFragment reload user info.
 */
package com.ralvobex.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class UserStatusEvent implements IBus.IEvent{
    @Override
    public int getTag() {
        return 0;
    }
}
