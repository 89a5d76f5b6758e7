/*
 * Task carrying a NotificationItem. Run casts its argument to ViewActionListener and passes the
 * item to onEventReceived.
 */
package app.provider;

import app.selfcare.ViewActionListener;
import component.BaseRegistry;
import app.notification.model.NotificationItem;

public final class ErrorAction implements BaseRegistry.Task {

    /**
     * Kept as given, so a null item reaches the listener unchanged.
     */
    public final NotificationItem tracker;

    public ErrorAction(NotificationItem analyticsTracker) {
        this.tracker = analyticsTracker;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ViewActionListener) obj).onEventReceived(this.tracker);
    }
}
