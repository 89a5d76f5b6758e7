// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.sdk.provider;

/** The face-scan licence and settings the host app gives the SDK. */
public interface ZoomProvider {
    int getZoomMaxAttempts();

    byte[] getZoomPublicKey();

    String getZoomKey();

    String getZoomToken();

    boolean isConsentRequired();

    String getConsentHtml();
}
