package eventstore

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext

/**
 * An event as read back from the event store: its row [id], the transport [context] it was logged
 * for, and its [data].
 */
open class StoredEvent(val id: Long, val context: TransportContext, val data: EventInternal)
