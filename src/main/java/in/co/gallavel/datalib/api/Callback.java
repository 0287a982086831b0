package in.co.gallavel.datalib.api;

/**
 * Receives settings along with a completion listener, then a separate finish notice.
 */
public interface Callback {

    interface CompletionListener {

        void onComplete();

    }

    void onResult(Settings settings, CompletionListener listener);

    void onFinished();
}
