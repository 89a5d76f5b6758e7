// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.firebase;

import android.content.Context;

import com.tallenex.customerconnectsdk.data.SdkPreferences;

/**
 * Push for the SDK. Firebase's servers can't be had, so the instance id that the SDK's push would be addressed
 * to is the SDK's own installation id, made on first use.
 */
public class FirebaseManager {
    private static final FirebaseManager instance = new FirebaseManager();

    public interface FirebaseTokenCallback {
        void onResult(String token, Throwable error);
    }

    public static FirebaseManager getInstance() {
        return instance;
    }

    public void fetchToken(Context context, boolean forceRefresh, FirebaseTokenCallback callback) {
        callback.onResult(SdkPreferences.getInstance(context).getInstallationId(), null);
    }

    public boolean isInstanceIdMissing(Context context) {
        return SdkPreferences.getInstance(context).getInstallationId().isEmpty();
    }

    public void onTokenObtained(Context context) {
    }
}
