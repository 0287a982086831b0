/*
 * Tests when AdsProvider, installed through AdManager, shows an interstitial, varying the Settings
 * passed to showAdWithCallback. Only retry count 4, timeout 61 and enabled false together show the
 * ad. Lowering the count to 3, lowering the timeout to 60, or setting enabled all suppress it. In
 * every case the callback must still run.
 */
package in.co.gallavel.datalib.services;

import java.lang.reflect.Field;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.co.gallavel.datalib.api.Settings;
import in.co.gallavel.tvshows.RoboTestBase;

import static org.junit.Assert.*;

public class AdsProviderTest extends RoboTestBase {

    private final AdsProvider provider = new AdsProvider(RuntimeEnvironment.getApplication(), "unit");

    /** Answers whether an ad loaded by showAd() was shown; fails unless the listener ran. */
    private boolean adShown(int retries, long watched, boolean enabled) throws Exception {
        // The ad is loaded first, so that "no longer loaded" afterwards can only mean
        // showAdWithCallback displayed it.
        AdManager.showAd();
        boolean[] completed = {false};
        AdManager.showAdWithCallback(new Settings.Builder().setRetryCount(retries).setTimeoutMillis(watched)
                .setEnabled(enabled).build(), () -> completed[0] = true);
        // The callback runs whether or not an ad was shown, and it has run by the time the call
        // returns.
        assertTrue(completed[0]);
        // Reads the provider's private field by name, so renaming interstitialAd in AdsProvider
        // breaks this helper.
        Field ad = AdsProvider.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        return !((InterstitialAd) ad.get(provider)).isLoaded();
    }

    @Test
    public void adShowsOnlyAboveTheLimits() throws Exception {
        AdManager.setAdProvider(provider);
        assertTrue(adShown(4, 61, false));
        assertFalse(adShown(3, 61, false));
        assertFalse(adShown(4, 60, false));
        assertFalse(adShown(4, 61, true));
    }
}
