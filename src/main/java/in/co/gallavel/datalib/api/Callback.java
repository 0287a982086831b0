package in.co.gallavel.datalib.api;

/**
 * The ad provider: loads an ad; shows it when the settings allow, then tells the listener.
 */
public interface Callback {

    interface CompletionListener {

        void onComplete();

    }

    void showAd(Settings settings, CompletionListener listener);

    void loadAd();
}
