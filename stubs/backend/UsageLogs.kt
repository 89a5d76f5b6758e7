// Stand-in for the telco backend, which can't be had here: usage logs by e-mail (the request the app sends for one kind
// of use over a period, kept per line) and the bills screen's usage-logs card.
package backend

import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun usageLogsRoutes(b: TelcoBackend): List<Route> = listOf(
    // The app's call names no version or locale, so its path is the bare one.
    Route("POST", Regex(".*/account/usage/logs/email")) { call, _ -> emailUsageLogs(b, call) },
)

/** One request for usage logs: the kind of use, the period (epoch ms) and the address they go to. */
class UsageLogsRequest(val type: String, val start: Long, val end: Long, val email: String?)

private val requests = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, MutableList<UsageLogsRequest>>())

private val kinds = setOf("voice", "data", "sms", "mms")

fun TelcoBackend.usageLogRequestsOf(number: String): List<UsageLogsRequest> =
    requests[lines[number] ?: throw IllegalArgumentException("no line $number")]?.toList().orEmpty()

/** The bills screen's card that leads to the usage logs of the line. */
internal fun usageLogsCard(line: TelcoBackend.Line) = JsonObject().apply {
    addProperty("header", "Usage logs")
    addProperty("title", "Call, data and SMS records of +${line.isdCode} ${line.number} by e-mail")
}

private fun emailUsageLogs(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val type = call.string(call.body, "type")?.takeIf { it in kinds }
        ?: return failure(400, 400, "Usage type", "Choose calls, data, SMS or MMS.")
    val start = call.body.get("start")?.asLong ?: 0L
    val end = call.body.get("end")?.asLong ?: 0L
    if (start <= 0L || end < start) return failure(400, 400, "Period", "Choose a period that ends after it starts.")
    val request = UsageLogsRequest(type, start, end, user.email)
    requests.getOrPut(line) { Collections.synchronizedList(ArrayList()) }.add(request)
    return success(JsonObject().apply {
        addProperty("type", type)
        addProperty("email", user.email)
    })
}
