package app.provider;

import app.selfcare.ViewActionListener;
import component.BaseRegistry;
import analytics.AnalyticsTracker;

/**
 * Forwards the tracker to onEventReceived; MessageAction sends the same type to onEventHandled.
 */
public final class ErrorAction implements BaseRegistry.Task {

    public final AnalyticsTracker tracker;

    public ErrorAction(AnalyticsTracker analyticsTracker) {
        this.tracker = analyticsTracker;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ViewActionListener) obj).onEventReceived(this.tracker);
    }
}
