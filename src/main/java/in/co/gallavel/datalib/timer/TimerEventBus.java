package in.co.gallavel.datalib.timer;

public enum TimerEventBus {

    INSTANCE;

    private static final String TAG = TimerEventBus.class.getSimpleName();

    /**
     * TimerManager hands each completed TimerTask to this object, and as an enum constant there is
     * one per process.
     */
    rx.j.c_2<Object> events = rx.j.c_2.K();

    public rx.j.c_2<Object> getEvents() {
        return events;
    }

}
