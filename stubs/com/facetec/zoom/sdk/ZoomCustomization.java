// Stand-in for the FaceTec ZoOm SDK, which no registry serves: only the members the app calls.
package com.facetec.zoom.sdk;

import java.util.HashMap;

/** The look of the scan screens. */
public class ZoomCustomization {
    public static int activityThemeId;

    public final HashMap<String, String> backendConfig;
    public int exitAnimationSuccessResourceID;
    public int exitAnimationUnsuccessResourceID;
    public ZoomResultScreenCustomization resultScreenCustomization;
    public ZoomOverlayCustomization overlayCustomization;
    public ZoomOvalCustomization ovalCustomization;
    public ZoomFrameCustomization frameCustomization;
    public ZoomFeedbackCustomization feedbackCustomization;
    public ZoomCancelButtonCustomization cancelButtonCustomization;
    public ZoomGuidanceCustomization guidanceCustomization;
    public ZoomExitAnimationStyle exitAnimationSuccess = ZoomExitAnimationStyle.NONE;
    public ZoomExitAnimationStyle exitAnimationUnsuccess = ZoomExitAnimationStyle.NONE;

    public ZoomCustomization(HashMap<String, String> backendConfig) {
        this.backendConfig = backendConfig;
    }

    public void setResultScreenCustomization(ZoomResultScreenCustomization value) { resultScreenCustomization = value; }

    public void setOverlayCustomization(ZoomOverlayCustomization value) { overlayCustomization = value; }

    public void setOvalCustomization(ZoomOvalCustomization value) { ovalCustomization = value; }

    public void setFrameCustomization(ZoomFrameCustomization value) { frameCustomization = value; }

    public void setFeedbackCustomization(ZoomFeedbackCustomization value) { feedbackCustomization = value; }

    public void setCancelButtonCustomization(ZoomCancelButtonCustomization value) { cancelButtonCustomization = value; }

    public void setGuidanceCustomization(ZoomGuidanceCustomization value) { guidanceCustomization = value; }

    public void setExitAnimationSuccessCustom(ZoomExitAnimationStyle value) { exitAnimationSuccess = value; }

    public void setExitAnimationUnsuccessCustom(ZoomExitAnimationStyle value) { exitAnimationUnsuccess = value; }
}
