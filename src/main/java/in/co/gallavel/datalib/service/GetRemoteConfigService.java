/*
 * Fetches Firebase Remote Config values each time the service is started and activates them if the
 * fetch succeeds. onStartCommand calls fetchRemoteConfig, whose completion listener calls stopSelf
 * whether or not the fetch worked, so each start runs one fetch and then stops the service.
 */
package in.co.gallavel.datalib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * Updates remote configuration.
 */
public class GetRemoteConfigService extends Service {

    private static final String TAG = GetRemoteConfigService.class.getSimpleName();
    /**
     * In seconds: fetched values younger than this are served from the cache, so 3600 allows at
     * most one server fetch per hour. The field is static, so once set to 0 it stays 0 for every
     * instance in the process.
     */
    private static long cacheExpiration = 3600;
    private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients cannot bind, so the service only runs through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand:" + intent + ":" + startId);
        fetchRemoteConfig();
        // START_STICKY asks the system to recreate the service after it is killed; the restart
        // calls onStartCommand again with a null intent, which here only shows up in the log.
        return Service.START_STICKY;
    }

    private void fetchRemoteConfig() {

        // A builder with no options set, so the settings applied below are the defaults.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .build();

        // This reads the settings already in effect, because the new ones are only applied
        // afterwards.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        remoteConfig.setConfigSettings(settings);

        Log.i(TAG, "Remote Configuration Fetch started");

        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                        if (task.isSuccessful()) {
                            Log.i(TAG, "Remote Configuration Fetch Successful");
                            // Fetched values stay pending until activated; only then do Remote
                            // Config getters return them.
                            remoteConfig.activateFetched();
                        } else {
                            Log.i(TAG, "Remote Configuration Fetch failed");
                        }

                        stopSelf();
                    }
                });
    }

}
