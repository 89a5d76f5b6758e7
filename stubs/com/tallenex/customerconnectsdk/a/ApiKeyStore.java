// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.a;

import android.content.Context;
import android.text.TextUtils;

/** Keeps the parts of the API key in the SDK's preferences. */
public class ApiKeyStore {
    public static boolean save(Context context, String[] apiKeyParts) {
        if (apiKeyParts.length == 0 || TextUtils.isEmpty(apiKeyParts[0])) return false;
        return context.getSharedPreferences("tallenex_api_key", Context.MODE_PRIVATE).edit()
                .putString("api_key", TextUtils.join(":", apiKeyParts))
                .commit();
    }
}
