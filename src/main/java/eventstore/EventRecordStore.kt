package eventstore

import android.database.Cursor

/**
 * The database side of the stored events: mappers run over its query cursors, and the name/value
 * metadata rows they read.
 */
class EventRecordStore {

    /** Maps one input, such as a cursor, to a result; the result may be null. */
    fun interface ValueMapper {
        fun apply(t: Any?): Any?
    }

    /** One metadata row of an event: its name and its value. */
    class MetadataEntry(@JvmField val name: String, @JvmField val value: String)

    companion object {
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
