/*
 * Static entry point that passes ad requests to one Callback held in a static field. setAdProvider
 * must be called before showAd or showAdWithCallback, because both use that field directly.
 */
package in.co.gallavel.datalib.services;

import in.co.gallavel.datalib.api.Callback;
import in.co.gallavel.datalib.api.Settings;

public class AdManager {
    private final static String tag =AdManager.class.getSimpleName();

    public static void showAd() {
        adProvider.loadAd();
    }

    public static void showAdWithCallback(Settings settings,Callback.CompletionListener listener) {
        adProvider.showAd(settings, listener);
    }

    public static void setAdProvider(Callback provider) {
        // Null is refused, so once a provider is set the field is never cleared.
        if (provider == null) {
            throw new NullPointerException("ad provider == null");
        }
        adProvider = provider;
    }
    private static Callback adProvider;
}
