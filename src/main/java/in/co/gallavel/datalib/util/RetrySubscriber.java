/*
 * An RxJava subscriber that ignores values and completion. It turns any error into an error type
 * and passes that, with the retry count fixed at construction, to an ErrorHandler.
 */
package in.co.gallavel.datalib.util;

import in.co.gallavel.datalib.ui.ErrorHandler;

import java.io.IOException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class RetrySubscriber<T> extends Subscriber<T> {

    protected int retryCount;

    protected ErrorHandler errorHandler;

    public RetrySubscriber(ErrorHandler errorHandler, int retryCount) {
        this.errorHandler = errorHandler;
        this.retryCount = retryCount;
    }

    private void handleError(Throwable e, ErrorHandler.ErrorType errorType) {
        errorHandler.onError(errorType, retryCount);
    }

    private String getDescription() {
        return errorHandler.getClass().getName() + "-" + retryCount;
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Final, so subclasses cannot skip the classification.
     */
    @Override
    public final void onError(Throwable e) {
        // SocketTimeoutException is an IOException, so it is tested first to map to NETWORK rather
        // than NO_NETWORK; anything else is GENERAL.
        ErrorHandler.ErrorType errorType =
                (e instanceof SocketTimeoutException) ? ErrorHandler.ErrorType.NETWORK :
                        ((e instanceof IOException) ? ErrorHandler.ErrorType.NO_NETWORK :
                                ErrorHandler.ErrorType.GENERAL);
        handleError(e, errorType);
    }

    @Override
    public void onNext(T t) {

    }
}
