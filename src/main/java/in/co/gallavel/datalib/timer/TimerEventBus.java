package in.co.gallavel.datalib.timer;

public enum TimerEventBus {

    INSTANCE;

    private static final String TAG = TimerEventBus.class.getSimpleName();

    /**
     * TimerManager hands each completed TimerTask to this object, and as an enum constant there is
     * one per process.
     */
    rx.subjects.PublishSubject<Object> events = rx.subjects.PublishSubject.create();

    public rx.subjects.PublishSubject<Object> getEvents() {
        return events;
    }

}
