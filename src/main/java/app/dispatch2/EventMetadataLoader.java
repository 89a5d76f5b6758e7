/*
 * Works either as a value mapper run against a SQLite database or as a queued dashboard action. As
 * a mapper, apply loads stored events for a transport context, first at the context's own priority
 * and then at the other priorities until the count limit is reached. It then reads the
 * event_metadata rows for those ids and rebuilds each event that has rows with the entries
 * attached. As an action, deliver passes a result and a ticket list to showTickets.
 */
package app.dispatch2;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Priority;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import component.ComponentBase.ComponentAction;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import eventstore.EventLimits;
import eventstore.EventRecordStore;
import eventstore.PersistedEvent;
import eventstore.StoredEvent;

import com.alsabex.selfcare.core.repository.MultiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class EventMetadataLoader implements ComponentAction, EventRecordStore.ValueMapper {
    /**
     * session holds the event store in the mapper role and the ApiResult in the action role; types
     * holds the transport context or the ticket list in the same way.
     */
    public final Object session;
    public final Object types;

    public EventMetadataLoader(Object obj, Object obj2) {
        this.session = obj;
        this.types = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        EventRecordStore eventRecordStore = (EventRecordStore) this.session;
        TransportContext eventContext = (TransportContext) this.types;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventLimits eventLimits = eventRecordStore.limits;
        // The context's own priority is loaded first and may fill the whole limit by itself.
        ArrayList loadEvents = eventRecordStore.loadEvents(database, eventContext, eventLimits.getMaxCount());
        for (Priority priority : Priority.values()) {
            if (priority != eventContext.getPriority()) {
                // Room left under the limit: a limit of 100 with 70 loaded leaves 30 for the next
                // priority, and at 0 the remaining priorities are not queried.
                int maxCount = eventLimits.getMaxCount() - loadEvents.size();
                if (maxCount <= 0) {
                    break;
                }
                loadEvents.addAll(eventRecordStore.loadEvents(database, eventContext.withPriority(priority), maxCount));
            }
        }
        HashMap hashMap = new HashMap<>();
        // Ids 4, 7 and 9 give the selection event_id IN (4,7,9); the comma is left off after the
        // last id.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < loadEvents.size(); i++) {
            sb.append(((StoredEvent) loadEvents.get(i)).getId());
            if (i < loadEvents.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        String[] columns = {"event_id", "name", "value"};
        String selection = sb.toString();
        // MultiCallback fills hashMap from the cursor; below, the map is read as event id to a set
        // of MetadataEntry values.
        EventRecordStore.processCursor(!(database instanceof SQLiteDatabase) ? database.query("event_metadata", columns, selection, null, null, null, null)
                : SQLiteInstrumentation.query(database, "event_metadata", columns, selection, null, null, null, null),
                new MultiCallback(2, hashMap));
        // Attach the stored metadata to every event that has any
        ListIterator listIterator = loadEvents.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            if (!hashMap.containsKey(storedEvent.getId())) {
                continue;
            }
            EventInternal.Builder newBuilder = storedEvent.getData().toBuilder();
            for (EventRecordStore.MetadataEntry metadataEntry : (Set<EventRecordStore.MetadataEntry>) hashMap.get(storedEvent.getId())) {
                newBuilder.addMetadata(metadataEntry.name, metadataEntry.value);
            }
            long id = storedEvent.getId();
            TransportContext context = storedEvent.getContext();
            EventInternal data = newBuilder.build();
            // set replaces the element last returned by next, so the list keeps its order and size
            // while events gain their metadata.
            listIterator.set(new PersistedEvent(id, context, data));
        }
        return loadEvents;
    }

    @Override
    public final void deliver(Object obj) {
        ApiResult apiResult = (ApiResult) this.session;
        List list = (List) this.types;
        ((DashboardCallbacks) obj).showTickets(apiResult, list);
    }
}
