/*
 * Wraps one event-processing call as a Runnable, so the holder's event store can process an event
 * group for a stored context on whatever thread runs it.
 */
package analytics.events;

import android.content.Context;

import com.clevertap.android.sdk.events.EventGroup;

import eventdata.ResultCallback;

public final class EventGroupTask implements Runnable
{
    public final ClickTagHolder holder;
    public final Context context;
    public final EventGroup eventGroup;
    public final ResultCallback callback;

    public EventGroupTask(ClickTagHolder holder, Context context, EventGroup eventGroup, ResultCallback callback) {
        this.holder = holder;
        this.context = context;
        this.eventGroup = eventGroup;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The fourth argument is always null, and the callback is passed through unchanged.
        this.holder.eventStore.processEvents(this.context, this.eventGroup, this.callback, null);
    }
}
