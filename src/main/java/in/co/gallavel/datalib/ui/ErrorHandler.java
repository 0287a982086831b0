/*
 * UI callback used to report a categorized error with a message resource id and to supply its
 * Context.
 */
package in.co.gallavel.datalib.ui;

import android.content.Context;

public interface ErrorHandler<T> {
    public enum ErrorType{
        GENERAL, NETWORK, NO_NETWORK
    }
    void onError(ErrorType errorType, int messageResourceId);
    Context getContext();
}
