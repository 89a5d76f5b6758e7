// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.firebase;

import android.content.Context;

/** Push for the SDK: it hands out no token, so the SDK's instance id stays missing. */
public class FirebaseManager {
    private static final FirebaseManager instance = new FirebaseManager();

    public interface FirebaseTokenCallback {
        void onResult(String token, Throwable error);
    }

    public static FirebaseManager getInstance() {
        return instance;
    }

    public void fetchToken(Context context, boolean forceRefresh, FirebaseTokenCallback callback) {
        callback.onResult(null, new IllegalStateException("No push token is handed out"));
    }

    public boolean isInstanceIdMissing(Context context) {
        return true;
    }

    public void onTokenObtained(Context context) {
    }
}
