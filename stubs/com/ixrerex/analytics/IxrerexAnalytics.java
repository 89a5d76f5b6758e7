// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Records the SDK's analytics events; it sends none of them. */
public final class IxrerexAnalytics {
    private static final String sessionId = UUID.randomUUID().toString();
    private static final List<MobileEvents> events = new ArrayList<>();

    private IxrerexAnalytics() {
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static synchronized void add(MobileEvents event) {
        events.add(event);
    }
}
