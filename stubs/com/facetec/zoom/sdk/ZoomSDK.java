// Stand-in for the FaceTec ZoOm SDK, which no registry serves: only the members the app calls.
package com.facetec.zoom.sdk;

import android.content.Context;

/**
 * The face-scan SDK. Its licence is checked against FaceTec's servers, which are served nowhere
 * here: initialization fails and the status stays NETWORK_ISSUES, so no scan can start.
 */
public final class ZoomSDK {
    private static ZoomAuditTrailType auditTrailType = ZoomAuditTrailType.HEIGHT_640;
    private static ZoomCustomization customization;
    private static ZoomCustomization lowLightCustomization;
    private static ZoomSDKStatus status = ZoomSDKStatus.NEVER_INITIALIZED;

    public interface InitializeCallback {
        void onCompletion(boolean success);
    }

    private ZoomSDK() {
    }

    public static String version() {
        return "8.12.1";
    }

    public static void preload(Context context) {
    }

    public static void setAuditTrailType(ZoomAuditTrailType type) {
        auditTrailType = type;
    }

    public static void setCustomization(ZoomCustomization value) {
        customization = value;
    }

    public static void setLowLightCustomization(ZoomCustomization value) {
        lowLightCustomization = value;
    }

    public static void initializeWithLicense(Context context, String licenseKey, String licenseText, String publicKey,
                                             boolean preloadSdk, InitializeCallback callback) {
        status = ZoomSDKStatus.NETWORK_ISSUES;
        callback.onCompletion(false);
    }

    public static ZoomSDKStatus getStatus(Context context) {
        return status;
    }
}
