// Stand-in for the FaceTec ZoOm SDK, which no registry serves: only the members the app calls.
package com.facetec.zoom.sdk;

/** How the app answers a scan while the scan screen waits: retry it or cancel it. */
public interface ZoomFaceMapResultCallback {
    void retry();

    void cancel();
}
