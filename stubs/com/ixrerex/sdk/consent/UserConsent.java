// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.sdk.consent;

import android.content.Context;

import com.ixrerex.sdk.provider.ZoomProvider;

public final class UserConsent {
    private UserConsent() {
    }

    /** The consent text the provider gives, or null when no consent is required. */
    public static String getHtmlText(Context context, ZoomProvider provider) {
        return provider.isConsentRequired() ? provider.getConsentHtml() : null;
    }
}
