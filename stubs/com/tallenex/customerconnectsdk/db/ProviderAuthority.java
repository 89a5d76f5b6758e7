// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.db;

import android.content.Context;

/** The content provider's authority: the app's package name and the SDK's suffix. */
public class ProviderAuthority {
    private final String authority;

    private ProviderAuthority(Context context) {
        authority = context.getPackageName() + ".ccprovider";
    }

    public static ProviderAuthority getInstance(Context context) {
        return new ProviderAuthority(context);
    }

    public String getAuthority() {
        return authority;
    }
}
