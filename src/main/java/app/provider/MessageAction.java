/*
 * Task carrying a NotificationItem. Run casts its argument to ViewActionListener and passes the
 * item to onEventHandled.
 */
package app.provider;

import app.selfcare.ViewActionListener;
import component.BaseRegistry;
import app.notification.model.NotificationItem;

public final class MessageAction implements BaseRegistry.Task {

    public final NotificationItem tracker;

    public MessageAction(NotificationItem analyticsTracker) {
        this.tracker = analyticsTracker;
    }

    /**
     * A wrong argument type fails the cast with ClassCastException before any callback runs.
     */
    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ViewActionListener) obj).onEventHandled(this.tracker);
    }
}
