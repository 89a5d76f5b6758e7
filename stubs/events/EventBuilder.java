// Stand-in for Firebase In-App Messaging's metrics logger, which no registry serves: only the members the app calls.
package events;

import messages.InAppMessage;

import proto.EventProto;

import java.util.HashMap;

/** Starts engagement events for in-app messages and holds the sender they go out through. */
public class EventBuilder {
    /** The token of the latest event started for each message. */
    public static final HashMap<InAppMessage, String> cache = new HashMap<>();

    /** The sender of finished events. */
    public final Object target;

    public EventBuilder(Object target) {
        this.target = target;
    }

    /** An event for the message, stamped with the token and the current time; the caller sets its type. */
    public EventProto.Builder createEventBuilder(InAppMessage inAppMessage, String token) {
        synchronized (cache) {
            cache.put(inAppMessage, token);
        }
        return EventProto.newBuilder()
                .setToken(token)
                .setClientTimestampMillis(System.currentTimeMillis());
    }
}
