// Stand-in for the FaceTec ZoOm SDK, which no registry serves: only the members the app calls.
package com.facetec.zoom.sdk;

public enum ZoomAuditTrailType {
    HEIGHT_640, FULL_RESOLUTION
}
