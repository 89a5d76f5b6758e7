// Stand-in for the FaceTec ZoOm SDK, which no registry serves: only the members the app calls.
package com.facetec.zoom.sdk;

public class ZoomFeedbackCustomization {
    public int backgroundColors;
    public int textColor;
}
