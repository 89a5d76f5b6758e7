// Stand-in for the deep-link service (Branch), which can't be had here: it opens a session for each start of the app and answers the app's log-in and log-out with it.
package backend

import com.google.gson.JsonObject
import java.util.UUID

/** The app's link SDK calls [TelcoBackend.linkServiceUrl] + v1/…; a start opens a session. */
internal fun linkRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("POST", Regex("/branch/v1/(install|open)")) { call, groups -> openSession(call, groups[1] == "install") },
    Route("POST", Regex("/branch/v1/(profile|logout)")) { call, _ -> session(call.string(call.body, "identity_id") ?: newId()) },
)

/** The base address the link SDK is to be given, on this server. */
val TelcoBackend.linkServiceUrl: String get() = "https://127.0.0.1:$port/branch/"

private fun newId() = UUID.randomUUID().toString()

/** An app start: no link was clicked to reach it (links that open the app come with its intent). */
private fun openSession(call: Call, install: Boolean): Reply {
    val identity = call.string(call.body, "identity_id") ?: newId()
    return Reply(200, session(identity).body.asJsonObject.apply {
        addProperty("device_fingerprint_id", call.string(call.body, "device_fingerprint_id") ?: newId())
        addProperty("data", JsonObject().apply {
            addProperty("+clicked_branch_link", false)
            addProperty("+is_first_session", install)
        }.toString())
    })
}

private fun session(identity: String): Reply = Reply(200, JsonObject().apply {
    addProperty("session_id", newId())
    addProperty("identity_id", identity)
    addProperty("link", "https://127.0.0.1/a/$identity")
})
