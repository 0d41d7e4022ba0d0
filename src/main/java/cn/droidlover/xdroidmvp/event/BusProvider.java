/*
 * Event bus built on one shared PublishSubject. post pushes an event to the current subscribers,
 * and toObservable filters that stream by class. A subscriber only receives events posted after it
 * subscribes, because nothing is replayed.
 */
package cn.droidlover.xdroidmvp.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * cn.droidlover.xdroidmvp.event.BusProvider
 * 基于 RxJava 的事件总线
 */
public class BusProvider implements IBus {

    private static BusProvider bus;

    /**
     * toSerialized lets post be called from several threads while downstream observers still
     * receive events one at a time.
     */
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static BusProvider getBus() {
        if (bus == null) {
            synchronized (BusProvider.class) {
                if (bus == null) {
                    bus = new BusProvider();
                }
            }
        }
        return bus;
    }

    @Override
    public void post(IEvent event) {
        subject.onNext(event);
    }

    @Override
    public <T extends IEvent> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes events whose class is a subclass of eventType.
        return subject.ofType(eventType);
    }
}
