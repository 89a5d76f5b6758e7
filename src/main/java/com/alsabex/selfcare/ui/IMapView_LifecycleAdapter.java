package com.alsabex.selfcare.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.k_2;

import navigation.MapViewEvents;

/**
 * Forwards resume and pause lifecycle events to the map view and ignores all others.
 */
public class IMapView_LifecycleAdapter implements k_2 {
    public final MapViewEvents view;

    public IMapView_LifecycleAdapter(final MapViewEvents view) {
        this.view = view;
    }

    @Override
    public final void a(final Lifecycle.Event event, final boolean hasPrev,
            final e0_2 subscribers) {
        boolean hasSubscribers = subscribers != null;
        // When hasPrev is true, no callback runs for any event.
        if (hasPrev) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // Without a subscribers object the call always runs; otherwise d decides by method
            // name.
            if (!hasSubscribers || subscribers.d("onResumeMapView")) {
                view.onResumeMapView();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasSubscribers || subscribers.d("onPauseMapView")) {
                view.onPauseMapView();
            }
        }
    }
}
