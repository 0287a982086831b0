package in.co.gallavel.datalib.api;

import rx.Subscriber;

/**
 * Subscriber with empty callbacks, so subclasses override only what they need.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    /**
     * Every callback is empty, so a Throwable passed here is dropped unless a subclass overrides
     * this method.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {

    }
}
