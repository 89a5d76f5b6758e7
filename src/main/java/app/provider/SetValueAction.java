/*
 * Task holding an AnalyticsTracker. Run casts its argument to ItemListener and passes the tracker
 * to onItemSelected.
 */
package app.provider;

import app.selfcare.ItemListener;
import component.BaseRegistry;
import analytics.AnalyticsTracker;

public final class SetValueAction implements BaseRegistry.Task {

    public final AnalyticsTracker tracker;

    public SetValueAction(AnalyticsTracker analyticsTracker) {
        this.tracker = analyticsTracker;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ItemListener) obj).onItemSelected(this.tracker);
    }
}
