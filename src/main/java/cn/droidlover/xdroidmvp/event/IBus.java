/*
 * Event bus contract: post an event, or get an Observable that carries only the events of one
 * class.
 */
package cn.droidlover.xdroidmvp.event;

import io.reactivex.Observable;

/**
 * cn.droidlover.xdroidmvp.event.IBus
 */
public interface IBus {

    void post(IEvent event);

    <T extends IEvent> Observable<T> toObservable(Class<T> eventType);

    interface IEvent {
        int getTag();
    }
}
