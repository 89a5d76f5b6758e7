// Stand-in for the FaceTec ZoOm SDK, which no registry serves: only the members the app calls.
package com.facetec.zoom.sdk;

public class ZoomFrameCustomization {
    public int backgroundColor;
    public int cornerRadius;
    public int borderWidth;
    public int elevation;
}
