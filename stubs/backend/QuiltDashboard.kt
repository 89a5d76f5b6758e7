// Stand-in for the telco backend, which can't be had here: the quilt pages of the home screen, computed from the session's line,
// its plan and its usage: the revamped dashboard page and the plan's details page, which the plan-usage sheet shows too.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

internal fun quiltDashboardRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/dashboard")) { call, _ -> dashboardPage(b, call) },
    Route("GET", Regex(".*/quilt/page/user-plan-details")) { call, _ -> planDetailsPage(b, call) },
)

/** A page; one with a [title] has a navigation bar (the home's page has the app's own toolbar). */
private fun page(title: String?, widgets: List<JsonObject>) = Reply(200, JsonObject().apply {
    addProperty("code", 0)
    add("pageWidgets", JsonArray().apply {
        if (title != null) add(JsonObject().apply {
            addProperty("type", "page-navigation-bar")
            add("header", JsonObject().apply { addProperty("title", title) })
        })
    })
    add("widgets", JsonArray().apply { widgets.forEach { add(it) } })
})

private fun gbText(mb: Long) = String.format(Locale.ENGLISH, "%.1f GB", mb / 1024.0)

/** The line's use: what is left of each allowance, and of how much. */
private fun usageRows(line: TelcoBackend.Line): List<JsonObject> = synchronized(line) {
    listOf(
        quiltRow("Data", gbText((line.dataMb - line.usedDataMb).coerceAtLeast(0)) + " left", "of " + gbText(line.dataMb)),
        quiltRow("Calls", "${(line.callMinutes - line.usedCallMinutes).coerceAtLeast(0)} min left", "of ${line.callMinutes} min"),
        quiltRow("SMS", "${(line.sms - line.usedSms).coerceAtLeast(0)} SMS left", "of ${line.sms} SMS"),
    )
}

/** The revamped home's page: the plan's use, and a row that opens the plan's details page. */
private fun dashboardPage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return page(null, emptyList())
    val details = JsonObject().apply {
        addProperty("type", "quilt_nav")
        add("data", JsonObject().apply {
            add("quilt_nav", JsonObject().apply {
                addProperty("page_id", "user-plan-details")
                add("params", JsonObject())
            })
        })
    }
    return page(null, listOf(quiltList(line.planName, usageRows(line) + quiltRow("Plan details", "Price, renewal and use", "", details))))
        .also { reply -> npsQuiltMetadata(line)?.let { (reply.body as JsonObject).add("metadata", it) } }
}

/** The plan's details: its name and price, when it renews, and the use. */
private fun planDetailsPage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val renewal = LocalDate.now().withDayOfMonth(1).plusMonths(1).format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH))
    return page("Plan details", listOf(
        quiltList(line.planName, listOf(quiltRow("Price", "\$" + line.planPrice.setScale(2).toPlainString() + " a month", ""),
            quiltRow("Renews on", renewal, ""))),
        quiltList("Use this month", usageRows(line)),
    ))
}
