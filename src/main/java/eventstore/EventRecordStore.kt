package eventstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.util.PriorityMapping
import java.io.ByteArrayOutputStream

/**
 * The database side of the stored events: mappers run over its query cursors, and the name/value
 * metadata rows they read. [limits] bounds how many events one load returns.
 */
class EventRecordStore(@JvmField val limits: EventLimits) {

    /** Maps one input, such as a cursor, to a result; the result may be null. */
    fun interface ValueMapper {
        fun apply(t: Any?): Any?
    }

    /** One metadata row of an event: its name and its value. */
    class MetadataEntry(@JvmField val name: String, @JvmField val value: String)

    /**
     * Reads up to [maxCount] events stored for [context], in row order. A context that has no row
     * in the store gives an empty list.
     */
    fun loadEvents(database: SQLiteDatabase, context: TransportContext, maxCount: Int): ArrayList<StoredEvent> {
        val events = ArrayList<StoredEvent>()
        val contextId = findContextId(database, context) ?: return events
        val cursor = database.query(
            "events",
            arrayOf("_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"),
            "context_id = ?",
            arrayOf(contextId.toString()),
            null, null, null,
            maxCount.toString()
        )
        processCursor(cursor) { rows ->
            rows as Cursor
            while (rows.moveToNext()) {
                val id = rows.getLong(0)
                // A payload too large for its row is kept in event_payloads, in numbered chunks.
                val bytes = if (rows.getInt(7) != 0) rows.getBlob(5) else readPayloadChunks(database, id)
                val encoding = Encoding.of(rows.getString(4) ?: DEFAULT_ENCODING)
                val builder = EventInternal.builder()
                    .setTransportName(rows.getString(1))
                    .setEventMillis(rows.getLong(2))
                    .setUptimeMillis(rows.getLong(3))
                    .setEncodedPayload(EncodedPayload(encoding, bytes))
                if (!rows.isNull(6)) {
                    builder.setCode(rows.getInt(6))
                }
                events.add(PersistedEvent(id, context, builder.build()))
            }
            null
        }
        return events
    }

    /** The row id of [context] in transport_contexts, or null when it has none. */
    private fun findContextId(database: SQLiteDatabase, context: TransportContext): Long? {
        val selection = StringBuilder("backend_name = ? and priority = ?")
        val args = arrayListOf(context.backendName, PriorityMapping.toInt(context.priority).toString())
        val extras = context.extras
        if (extras != null) {
            selection.append(" and extras = ?")
            args.add(Base64.encodeToString(extras, Base64.DEFAULT))
        } else {
            selection.append(" and extras is null")
        }
        val cursor = database.query(
            "transport_contexts", arrayOf("_id"), selection.toString(), args.toTypedArray(), null, null, null
        )
        return processCursor(cursor) { rows ->
            rows as Cursor
            if (rows.moveToNext()) rows.getLong(0) else null
        } as Long?
    }

    /** The payload of event [eventId] joined from its chunks, in sequence order. */
    private fun readPayloadChunks(database: SQLiteDatabase, eventId: Long): ByteArray {
        val cursor = database.query(
            "event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(eventId.toString()), null, null, "sequence_num"
        )
        return processCursor(cursor) { rows ->
            rows as Cursor
            val out = ByteArrayOutputStream()
            while (rows.moveToNext()) {
                out.write(rows.getBlob(0))
            }
            out.toByteArray()
        } as ByteArray
    }

    companion object {
        /** The encoding assumed for an event stored without one. */
        private const val DEFAULT_ENCODING = "proto"

        /** Runs [mapper] over [cursor] and closes the cursor afterwards, also when it fails. */
        @JvmStatic
        fun processCursor(cursor: Cursor, mapper: ValueMapper): Any? {
            try {
                return mapper.apply(cursor)
            } finally {
                cursor.close()
            }
        }
    }
}
