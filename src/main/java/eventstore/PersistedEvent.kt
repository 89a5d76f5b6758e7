package eventstore

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext

/**
 * A stored event built from the values loaded for one row of the event store.
 */
class PersistedEvent(id: Long, context: TransportContext, data: EventInternal) :
    StoredEvent(id, context, data)
