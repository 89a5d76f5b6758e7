// Stand-in for the telco's assistant chat page that the app's chat tab shows in its web view, which can't be had here:
// the page for the line whose session the x-auth cookie the app sets carries, with a photo attachment field.
package backend

import com.google.gson.JsonNull

internal fun chatPageRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex("/pages/chat")) { call, _ -> chatPage(b, call) },
)

private fun chatPage(b: TelcoBackend, call: Call): Reply {
    val token = call.header("Cookie").orEmpty().split(";").map { it.trim() }
        .firstOrNull { it.startsWith("x-auth=") }?.substringAfter("=")
    val user = b.claims(token)?.let { b.users[it.get("sub").asString] }
    val body = when (val line = user?.line) {
        null -> if (user == null) "<h1>Please log in</h1><p>Open this page from the app.</p>" else "<h1>Assistant</h1><p>Ask me about getting a line.</p>"
        else -> "<h1>Assistant</h1><p>Ask me about +${line.isdCode} ${line.number} on ${line.planName}</p>" +
            "<label>Attach a photo <input type=\"file\" accept=\"image/*\" name=\"attachment\"></label>"
    }
    return Reply(if (user == null) 401 else 200, JsonNull.INSTANCE,
        "<!DOCTYPE html><html><head><title>Assistant</title></head><body>$body</body></html>", "text/html; charset=utf-8")
}
