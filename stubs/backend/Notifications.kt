// Stand-in for the telco backend, which can't be had here: each line's notification history (the messages the
// network sent it, newest first) and their read state, which the app marks read in one call.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun notificationRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "notification/history")) { call, _ -> history(b, call) },
    Route("PUT", mobilePath("", "notification/history/push")) { call, _ -> markRead(b, call) },
)

/** One message the network sent a line. */
class LineNotification(val id: String, val title: String, val text: String, val mimeType: String, val link: String?, val sentAt: Long) {
    var read = false
}

/** The messages sent to each line, by backend, oldest first. */
private val histories = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TelcoBackend, MutableMap<String, MutableList<LineNotification>>>())

private fun TelcoBackend.historyOf(number: String): MutableList<LineNotification> =
    synchronized(histories) { histories.getOrPut(this) { HashMap() }.getOrPut(number) { ArrayList() } }

/** Sends [number] a message, as the network's notification service would; it joins the line's history unread. */
fun TelcoBackend.sendNotification(number: String, title: String, text: String, mimeType: String = "text", link: String? = null): LineNotification {
    val list = historyOf(number)
    return synchronized(list) {
        LineNotification("n-$number-" + (list.size + 1), title, text, mimeType, link, System.currentTimeMillis() - 60_000L * (10 - list.size))
            .also { list.add(it) }
    }
}

/** The messages of [number]'s history still unread. */
fun TelcoBackend.unreadNotifications(number: String): List<LineNotification> =
    historyOf(number).let { list -> synchronized(list) { list.filter { !it.read } } }

private fun history(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val list = b.historyOf(line.number)
    val items = JsonArray()
    synchronized(list) {
        list.asReversed().forEach { n ->
            items.add(JsonObject().apply {
                addProperty("notification_id", n.id)
                addProperty("event_id", "event-" + n.id)
                addProperty("activity_id", "activity-" + n.id)
                addProperty("timestamp", n.sentAt.toString())
                add("push_message", JsonObject().apply {
                    addProperty("title", n.title)
                    addProperty("text", n.text)
                    addProperty("mime_type", n.mimeType)
                    if (n.link != null) addProperty("link", n.link)
                })
                addProperty("read_flag", n.read)
            })
        }
    }
    return Reply(200, JsonObject().apply {
        addProperty("unread_count", items.count { !it.asJsonObject.get("read_flag").asBoolean })
        add("history", items)
    })
}

/** Marks every message of the session's line read. */
private fun markRead(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val list = b.historyOf(line.number)
    synchronized(list) { list.forEach { it.read = true } }
    return Reply(200, JsonObject())
}
