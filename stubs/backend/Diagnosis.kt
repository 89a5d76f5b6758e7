// Stand-in for the telco backend, which can't be had here: the network diagnosis's view of the session's line (its data use and what is left).
package backend

import com.google.gson.JsonObject

internal fun diagnosisRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/settings/network-diagnosis")) { call, _ -> diagnosis(b, call) },
)

/** The line's data: what kind of allowance it has, what is left (in words and in KB). */
private fun diagnosis(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val leftMb = synchronized(line) { (line.dataMb - line.usedDataMb).coerceAtLeast(0) }
    val words = if (leftMb >= 1024) String.format(java.util.Locale.ENGLISH, "%.1f GB", leftMb / 1024.0) else "$leftMb MB"
    return Reply(200, JsonObject().apply {
        add("network-diagnosis", JsonObject().apply {
            addProperty("data_usage_type", "base")
            addProperty("data_usage_description", "$words left")
            addProperty("data_left_in_kb", leftMb * 1024)
        })
    })
}
