// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.zoom.utils;

/** A scan may start again only after the previous start has been given time to finish. */
public class RestartCondition {
    private static final long MIN_INTERVAL_MS = 1000;
    private long startedTimestamp;

    public long getStartedTimestamp() {
        return startedTimestamp;
    }

    public synchronized boolean canStart() {
        long now = System.currentTimeMillis();
        if (now - startedTimestamp < MIN_INTERVAL_MS) return false;
        startedTimestamp = now;
        return true;
    }
}
