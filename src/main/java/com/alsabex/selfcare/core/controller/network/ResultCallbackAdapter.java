package com.alsabex.selfcare.core.controller.network;

import com.alsabex.selfcare.ui.dashboard.other.OtherRoamingCardViewGraphApi;

/**
 * Carries the object that owns a running operation; kind tells which owner it is (0 for a
 * download manager, 2 for a dashboard card container). Callers cast delegate back to that type.
 */
public final class ResultCallbackAdapter implements DownloadManager2.DownloadOwner,
        OtherRoamingCardViewGraphApi.CardCallback {
    public final int kind;
    public final Object delegate;

    public ResultCallbackAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
