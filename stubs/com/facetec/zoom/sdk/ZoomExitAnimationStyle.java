// Stand-in for the FaceTec ZoOm SDK, which no registry serves: only the members the app calls.
package com.facetec.zoom.sdk;

public enum ZoomExitAnimationStyle {
    NONE, RIPPLE_IN
}
