/*
 * Starts a JSON log entry holding the current timestamp, the thread name and a short level name.
 * The level name is looked up in a SparseArray keyed by android.util.Log priorities. Callers add
 * further fields to the returned object. A shared Gson instance is also exposed.
 */
package app.logging2

import android.util.Log
import android.util.SparseArray
import com.google.gson.JsonObject
import com.google.gson.Gson
import java.util.Date

class LogEntryBuilder {
    companion object {
        @JvmField
        val LEVEL_NAMES =
            SparseArray<String?>()

        init {
            LEVEL_NAMES.append(15, "N: ")
            LEVEL_NAMES.append(Log.VERBOSE, "V")
            LEVEL_NAMES.append(Log.DEBUG, "D")
            LEVEL_NAMES.append(Log.INFO, "I")
            LEVEL_NAMES.append(Log.WARN, "W")
            LEVEL_NAMES.append(Log.ERROR, "E")
            LEVEL_NAMES.append(Log.ASSERT, "WTF")
        }

        @JvmField
        val GSON: Gson = Gson()

        @JvmStatic
        fun buildLogEntry(level: Int): JsonObject {
            // Priorities without an entry are named U. For example, 4 (Log.INFO) gives I, while 1
            // or 8 gives U.
            val levelName = if (LEVEL_NAMES[level] != null) LEVEL_NAMES[level] else "U"
            val `object` = JsonObject()
            // Date.toString formats the time in the default time zone.
            `object`.addProperty("timestamp", Date().toString())
            `object`.addProperty("thread", Thread.currentThread().name)
            `object`.addProperty("level", levelName)
            return `object`
        }
    }
}
