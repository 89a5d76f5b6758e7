// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.updatesdk.b.a.b;

import android.security.keystore.KeyGenParameterSpec;

/** Requires authentication by the user for the key the builder makes. */
public class d_2 {
    public static KeyGenParameterSpec.Builder a(KeyGenParameterSpec.Builder builder) {
        return builder.setUserAuthenticationRequired(true);
    }
}
