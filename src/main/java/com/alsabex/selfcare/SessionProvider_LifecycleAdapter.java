/*
 * Routes lifecycle events to a SessionProvider: ON_START calls onMoveToForeground and ON_STOP
 * calls onMoveToBackground, each gated the same way by an optional call logger.
 */
package com.alsabex.selfcare;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SessionProvider_LifecycleAdapter implements GeneratedAdapter {
    public final SessionProvider provider;

    public SessionProvider_LifecycleAdapter(SessionProvider sessionProvider) {
        this.provider = sessionProvider;
    }

    @Override
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean z, MethodCallsLogger logger) {
        boolean z2 = logger != null;
        // When z is true, no callback runs for any event.
        if (!z) {
            if (event == Lifecycle.Event.ON_START) {
                // With a logger, the call runs only if logger.approveCall returns true for the method name.
                // Without a logger it always runs.
                if (!z2 || logger.approveCall("onMoveToForeground", 1)) {
                    this.provider.onMoveToForeground();
                }
            } else if (event == Lifecycle.Event.ON_STOP && (!z2 || logger.approveCall("onMoveToBackground", 1))) {
                this.provider.onMoveToBackground();
            }
        }
    }
}
