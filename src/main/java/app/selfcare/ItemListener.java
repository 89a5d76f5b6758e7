package app.selfcare;

import java.util.List;

import app.analytics.AnalyticsTracker;

public interface ItemListener {
    void a(AnalyticsTracker analyticsModel);

    void b(List<AnalyticsTracker> list);

    /**
     * Not abstract, so it can be created directly as a listener that ignores both calls.
     */
    class ItemListenerAdapter implements ItemListener {
        @Override // app.selfcare.ItemListener
        public void a(AnalyticsTracker analyticsModel) {
        }

        @Override // app.selfcare.ItemListener
        public void b(List<AnalyticsTracker> list) {
        }
    }
}
