package in.co.gallavel.datalib.api;

import rx.k_2;

/**
 * Subscriber with empty callbacks, so subclasses override only what they need.
 */
public abstract class SimpleSubscriber<T> extends k_2<T> {

    /**
     * Every callback is empty, so a Throwable passed here is dropped unless a subclass overrides
     * this method.
     */
    @Override
    public void a(Throwable e) {

    }

    @Override
    public void p_() {

    }

    @Override
    public void a_(T t) {

    }
}
