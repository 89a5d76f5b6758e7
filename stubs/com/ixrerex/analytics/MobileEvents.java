// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.analytics;

/** One analytics event of a session. */
public final class MobileEvents {
    public final String sessionId;
    public final String type;
    public final String name;
    public final Object data;
    public final long time = System.currentTimeMillis();

    private MobileEvents(String sessionId, String type, String name, Object data) {
        this.sessionId = sessionId;
        this.type = type;
        this.name = name;
        this.data = data;
    }

    public static MobileEvents customAlert(String sessionId, String name, Object data) {
        return new MobileEvents(sessionId, "customAlert", name, data);
    }
}
