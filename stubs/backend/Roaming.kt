// Stand-in for the telco backend, which can't be had here: the roaming page of the session's line, computed from whether roaming is on for it.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun roamingRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/dashboard-roaming")) { call, _ -> roamingPage(b, call) },
)

private fun card(type: String, data: JsonObject) = JsonObject().apply {
    addProperty("type", type)
    add("data", data)
}

/**
 * The roaming screen's quilt page: the navigation bar's title, and a roaming card saying whether roaming is on
 * for the session's line and what that means for it abroad.
 */
private fun roamingPage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val number = "+${line.isdCode} ${line.number}"
    val status = if (line.roaming) {
        card("user-roaming-card-default", JsonObject().apply {
            addProperty("title", "Roaming is on")
            addProperty("imageUrl", "")
            addProperty("description", "$number can use data, calls and SMS abroad on our partner networks.")
        })
    } else {
        card("user-roaming-card-default", JsonObject().apply {
            addProperty("title", "Roaming is off")
            addProperty("imageUrl", "")
            addProperty("description", "Turn on roaming for $number before you travel to use it abroad.")
        })
    }
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("pageWidgets", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "page-navigation-bar")
                add("header", JsonObject().apply { addProperty("title", "Roaming") })
            })
        })
        add("widgets", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "roaming-card-base")
                add("components", JsonArray().apply { add(status) })
            })
        })
    })
}
