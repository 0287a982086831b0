/*
 * Serves Firebase Remote Config values through PreferenceStore. The constructor starts an
 * asynchronous fetch. RemoteConfigFetchListener passes the result to onFetchComplete, which
 * activates the new values. Until then, getters return whatever values were active before. Reads
 * go straight to the Firebase instance, and the put methods store nothing.
 */
package in.co.gallavel.datalib.services;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Set;

import in.co.gallavel.datalib.api.PreferenceStore;

public class RemoteConfig implements PreferenceStore {
    private final static String tag = RemoteConfig.class.getSimpleName();

    private final FirebaseRemoteConfig firebaseConfig;

    public RemoteConfig() {
        // Shared Firebase instance, obtained before the fetch starts.
        firebaseConfig = FirebaseRemoteConfig.getInstance();
        fetchConfig();
    }

    private void fetchConfig() {
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        long cacheExpiration = 3600; // 1 hour in seconds.

        // In developer mode the cache is skipped, so that each fetch goes to the server.
        if (firebaseConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        firebaseConfig.setConfigSettings(settings);
        Log.i(tag, "Remote Configuation Fetch started");
        // Returns at once. The constructor finishes before the fetch completes, and the result
        // arrives through the listener.
        firebaseConfig.fetch(cacheExpiration).addOnCompleteListener(RemoteConfigFetchListener.create(this));
    }

    @Override
    public long getLong(String keyName, long defaultValue) {
        return firebaseConfig.getLong(keyName);
    }

    @Override
    public String getString(String key) {
        return firebaseConfig.getString(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return firebaseConfig.getString(key,defaultValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        return null;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return firebaseConfig.getBoolean(key);
    }

    @Override
    public void putString(String key, String value) {

    }

    @Override
    public void putStringSet(String key, Set<String> value) {

    }

    /**
     * Package-private so RemoteConfigFetchListener in the same package can call it when the fetch
     * task completes.
     */
    void onFetchComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // After config data is successfully fetched, it must be activated before newly fetched
            // values are returned.
            Log.i(tag, "Remote Configuation Fetched Successfully");
            firebaseConfig.activateFetched();
        } else {
            // After a failed fetch the values that were already active stay in use.
            Log.i(tag, "Remote Configuation Fetched failed");
        }
    }
}
