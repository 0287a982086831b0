// Stand-in for Firebase Remote Config: fetch reads the file named by system property firebase.remoteconfig.file, activateFetched makes it current.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Properties fetched;
    private Properties active = new Properties();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        // Only kept for getInfo; developer mode changes no fetch behavior here, unlike the SDK.
        this.settings = settings;
    }

    /**
     * Ignores cacheExpirationSeconds and rereads the file on every call, where the SDK throttles
     * and caches fetches.
     */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("firebase.remoteconfig.file", "stubs/data/remote_config.properties"))) {
            values.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        fetched = values;
        return Tasks.forResult(null);
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "").trim();
    }

    /** The second argument is the config namespace; the stand-in has one. */
    public String getString(String key, String namespace) {
        return getString(key);
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return getString(key).matches("(?i)1|true|t|yes|y|on");
    }
}
