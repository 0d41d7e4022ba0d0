/*
 * Marker event with tag 0, posted on the bus when the user logs out.
 */
package com.ralvobex.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class AddSelfEvent implements IBus.IEvent{
    @Override
    public int getTag() {
        return 0;
    }
}
