// Stand-in for the speed-test host, which can't be had here: it serves the test file the app names by its size ("10MB").
package backend

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import com.google.gson.JsonNull

private val servedBy = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableList<Int>>())
private val bodies = ConcurrentHashMap<Int, String>()

internal fun speedTestRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex("/([0-9]{1,3})MB")) { _, groups ->
        val megabytes = groups[1].toInt()
        synchronized(servedBy) { b.filesServed().add(megabytes) }
        Reply(200, JsonNull.INSTANCE, bodies.getOrPut(megabytes) { "0".repeat(megabytes * 1_048_576) }, "application/octet-stream")
    },
)

private fun TelcoBackend.filesServed(): MutableList<Int> = synchronized(servedBy) { servedBy.getOrPut(this) { ArrayList() } }

/** The sizes (MB) of the test files served so far, one entry a download. */
fun TelcoBackend.speedTestDownloads(): List<Int> = synchronized(servedBy) { filesServed().toList() }
