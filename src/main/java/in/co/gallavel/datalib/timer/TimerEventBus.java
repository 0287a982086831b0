/*
 * Holds one shared RxJava PublishSubject on which TimerManager posts each TimerTask that reaches
 * its duration.
 */
package in.co.gallavel.datalib.timer;

import rx.subjects.PublishSubject;

public enum TimerEventBus {

    INSTANCE;

    private static final String TAG = TimerEventBus.class.getSimpleName();

    PublishSubject<Object> events = PublishSubject.create();

    public PublishSubject<Object> getEvents() {
        return events;
    }

}
