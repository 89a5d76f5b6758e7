package app.list;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Runs after a successful remote config fetch and activates the fetched values, so the app reads
 * them from then on. The task it returns tells whether the active values changed.
 */
public final class ProductAccumulator implements SuccessContinuation<Void, Boolean> {
    public final FirebaseRemoteConfig remoteConfig;

    public ProductAccumulator(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final Task<Boolean> then(Void unused) {
        return remoteConfig.activate();
    }
}
