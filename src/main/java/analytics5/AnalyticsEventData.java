/*
 * Immutable holder for one analytics event: the model it belongs to, an event name, a position
 * index and a source string, all set once in the constructor.
 */
package analytics5;

import com.alsabex.api.model.analytics.AppAnalyticsModel;

public final class AnalyticsEventData {

    public final String name;
    public final String source;
    public final int index;
    public final AppAnalyticsModel model;

    public AnalyticsEventData(AppAnalyticsModel model, String name, int index, String source) {
        this.model = model;
        this.name = name;
        this.index = index;
        this.source = source;
    }
}
