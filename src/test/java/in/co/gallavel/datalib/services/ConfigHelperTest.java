package in.co.gallavel.datalib.services;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.co.gallavel.tvshows.RoboTestBase;

import static org.junit.Assert.*;

public class ConfigHelperTest extends RoboTestBase {

    @Test
    public void readsRemoteConfigAndPreferences() {
        // the app sets RemoteConfig in onCreate
        assertEquals("local-stub-key", ConfigHelper.getString("youtube_api_key"));
        // Numbers and booleans come through typed getters from the same remote values the
        // application installed at start-up.
        assertEquals(3, ConfigHelper.getLong(AdsProvider.ADS_MINIMUM_KEY));
        assertTrue(ConfigHelper.getBoolean(AdsProvider.FULL_ADS_ENABLED_KEY));
        assertEquals("", ConfigHelper.getString("missing"));
        // Under the remote provider, a missing string reads as "" and a missing long as 0.
        assertEquals(0, ConfigHelper.getLong("missing"));

        SharedPreferencesConfig preferences = new SharedPreferencesConfig(
                RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE));
        // setConfigProvider is a static call, so every ConfigHelper read from here on goes to
        // these preferences instead of remote config.
        ConfigHelper.setConfigProvider(preferences);
        preferences.putString("name", "value");
        assertEquals("value", ConfigHelper.getString("name"));
        assertEquals("", ConfigHelper.getString("missing"));
        // Unlike the remote provider, a missing long reads as -1 here, while a missing string is
        // still "" and a missing boolean is false.
        assertEquals(-1, ConfigHelper.getLong("missing"));
        assertFalse(ConfigHelper.getBoolean("missing"));
    }
}
