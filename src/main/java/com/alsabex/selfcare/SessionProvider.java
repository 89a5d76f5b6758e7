/*
 * Keeps one process-wide session id and replaces it when the app returns to the foreground at
 * least 30 seconds after lastEventTime. That stamp is set at construction and again on each stop,
 * where the time since the previous stamp is also logged; a start only reads it.
 */
package com.alsabex.selfcare;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.session.SessionHolder;
import logging.Logger;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionProvider implements SessionHolder, LifecycleObserver {
    /**
     * Static, so each new SessionProvider swaps the reference that every instance's getSessionId
     * reads.
     */
    public static AtomicReference<String> sessionId;
    public long lastEventTime = System.currentTimeMillis();

    public SessionProvider() {
        sessionId = new AtomicReference<>(UUID.randomUUID().toString());
    }

    @Override
    public final String getSessionId() {
        return sessionId.get();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        final long now = System.currentTimeMillis();
        Logger.i("onBg: session len=%ds", TimeUnit.SECONDS.convert(now - lastEventTime, TimeUnit.MILLISECONDS)); //$NON-NLS-1$
        lastEventTime = now;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        final long now = System.currentTimeMillis();
        Logger.i("onFg: last=%d cur=%d, startup=%d", lastEventTime, now, now - lastEventTime); //$NON-NLS-1$
        final long abstractSessionWindowMillis = 30000L;
        // Example: stop at 100000 ms, then start at 130000 gives 100000 >= 100000 and a new id,
        // while a start at 129999 keeps the old one.
        if (now - abstractSessionWindowMillis >= lastEventTime) {
            Logger.f("Starting new session!"); //$NON-NLS-1$
            sessionId.set(UUID.randomUUID().toString());
        }
    }
}
