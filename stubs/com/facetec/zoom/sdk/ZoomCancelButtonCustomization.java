// Stand-in for the FaceTec ZoOm SDK, which no registry serves: only the members the app calls.
package com.facetec.zoom.sdk;

import android.graphics.Rect;

public class ZoomCancelButtonCustomization {
    public enum ButtonLocation { TOP_LEFT, DISABLED, CUSTOM }

    public int customImage;
    public ButtonLocation location = ButtonLocation.TOP_LEFT;
    public Rect customLocation;

    public void setLocation(ButtonLocation location) { this.location = location; }

    public void setCustomLocation(Rect customLocation) { this.customLocation = customLocation; }
}
