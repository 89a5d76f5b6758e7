/*
 * Passes lifecycle events on to a MapViewEvents view: callMethods sends ON_RESUME to
 * onResumeMapView and ON_PAUSE to onPauseMapView, and ignores every other event. The lifecycle
 * machinery supplies the owner, the event and an optional MethodCallsLogger. When hasPrev is true
 * the call returns before either callback can run.
 */
package com.alsabex.selfcare.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.GeneratedAdapter;

import navigation.MapViewEvents;

public class IMapView_LifecycleAdapter implements GeneratedAdapter {
    public final MapViewEvents view;

    public IMapView_LifecycleAdapter(final MapViewEvents view) {
        this.view = view;
    }

    @Override
    public final void callMethods(final LifecycleOwner owner, final Lifecycle.Event event, final boolean hasPrev,
            final MethodCallsLogger subscribers) {
        boolean hasSubscribers = subscribers != null;
        // The hasPrev check comes before the event test, so a true value suppresses the resume and
        // pause callbacks alike.
        if (hasPrev) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // Without a subscribers object the call always runs; otherwise approveCall decides by method
            // name.
            if (!hasSubscribers || subscribers.approveCall("onResumeMapView", 1)) {
                view.onResumeMapView();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasSubscribers || subscribers.approveCall("onPauseMapView", 1)) {
                view.onPauseMapView();
            }
        }
    }
}
