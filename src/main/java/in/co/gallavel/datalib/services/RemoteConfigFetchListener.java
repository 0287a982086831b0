/*
 * Forwards the completion of a Remote Config fetch task to onFetchComplete on the RemoteConfig it
 * was made for. Instances come only from create, because the constructor is private.
 */
package in.co.gallavel.datalib.services;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    private final RemoteConfig owner;
    private RemoteConfigFetchListener(RemoteConfig owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<Void> task) {
        owner.onFetchComplete(task);
    }

    public static OnCompleteListener<Void> create(RemoteConfig remoteConfig) {
        return new RemoteConfigFetchListener(remoteConfig);
    }
}
