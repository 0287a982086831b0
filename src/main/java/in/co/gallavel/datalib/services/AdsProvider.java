/*
 * Provides the ad Callback using an interstitial ad. loadAd creates a new interstitial and starts
 * loading it. showAd later shows it only when the settings and the thresholds read through
 * ConfigHelper allow it, so ConfigHelper needs its provider set first. Every path through showAd
 * ends in the listener's onComplete, either at once or after the shown ad is closed.
 */
package in.co.gallavel.datalib.services;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import in.co.gallavel.datalib.analytics.Analytics;
import in.co.gallavel.datalib.api.Callback;
import in.co.gallavel.datalib.api.Settings;

public class AdsProvider implements Callback {
    /**
     * Keys read through ConfigHelper: whether full ads are on, the minimum timeout, and the
     * minimum retry count.
     */
    public static final String FULL_ADS_ENABLED_KEY = "param_ads_full_enabled";
    public static final String ADS_TIME_LIMIT_KEY = "params_ads_time_limit";
    public static final String ADS_MINIMUM_KEY = "params_ads_minimum";

    private Context context;
    private String adUnitId;
    private InterstitialAd interstitialAd;

    public AdsProvider(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * All four conditions must hold, and both comparisons are strict. Example: with a minimum of 3
     * and a limit of 60000, settings disabled, full ads on, retry 4 and timeout 90000 shows an ad.
     * A retry count of 3 does not. ConfigHelper asks for -1 when a long is missing.
     */
    private boolean shouldShowAd(Settings settings) {
        boolean shouldShow = false;
        boolean isFullAdsEnabled = ConfigHelper.getBoolean(FULL_ADS_ENABLED_KEY);
        long MIN_RETRY_FOR_ADS =  ConfigHelper.getLong(ADS_MINIMUM_KEY);
        long MIN_WATCHED_DURATION_FOR_ADS = ConfigHelper.getLong(ADS_TIME_LIMIT_KEY);

        // The check is negated: an ad can only show when settings.isEnabled() is false.
        if (!settings.isEnabled() && isFullAdsEnabled &&
                settings.getRetryCount() > MIN_RETRY_FOR_ADS &&
                settings.getTimeoutMillis() > MIN_WATCHED_DURATION_FOR_ADS) {
            shouldShow = true;
        }
        return shouldShow;
    }

    @Override
    public void loadAd() {
        // Each call replaces the previous interstitial, even if that one was still loading or
        // already loaded.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        AdRequest adRequest =
                new AdRequest
                        .Builder()
                        .setRequestAgent("android_studio:ad_template")
                        .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void showAd(Settings settings, final Callback.CompletionListener listener) {
        // Check if ad is to be shown
        if (shouldShowAd(settings)) {
            // If loadAd was never called or loading has not finished, no ad is shown and the
            // listener completes at once.
            if (interstitialAd != null &&  interstitialAd.isLoaded()) {
                // The listener is called only when the ad is closed, so the caller waits until the
                // ad is dismissed.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        listener.onComplete();
                    }
                });
                // The event is recorded before show(), together with the timeout value.
                Analytics.trackEvent(Analytics.Event.ADS_SHOWN, "Watched duration " + settings.getTimeoutMillis());
                interstitialAd.show();
            } else {
                listener.onComplete();
            }
        } else {
            listener.onComplete();
        }
    }
}
