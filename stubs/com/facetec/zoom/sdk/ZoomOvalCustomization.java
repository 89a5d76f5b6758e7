// Stand-in for the FaceTec ZoOm SDK, which no registry serves: only the members the app calls.
package com.facetec.zoom.sdk;

public class ZoomOvalCustomization {
    public int progressColor1;
    public int progressColor2;
    public int strokeColor;
    public int strokeWidth;
}
