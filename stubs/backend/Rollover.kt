// Stand-in for the telco backend, which can't be had here: unlimited data roll-over for a line (whether its unused data
// rolls over, the roll-over page and turning it on or off) and the dashboard banner that leads to the page.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

const val ROLLOVER_ID = "DATA-ROLLOVER"

internal fun rolloverRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "account/usage/data/details/get")) { call, _ -> withSessionLine(b, call) { rolloverPage(it) } },
    Route("POST", mobilePath("", "account/general/update/set"), { call -> rolloverIdOf(call) == ROLLOVER_ID }) { call, _ ->
        withSessionLine(b, call) { setRollover(it, call) }
    },
)

/** A line's roll-over: whether unused data rolls over to the next month. */
class Rollover(var on: Boolean)

private val rollovers = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, Rollover>())

/** Offers roll-over on a line's plan, turned [on] or off. */
fun TelcoBackend.offerRollover(number: String, on: Boolean): Rollover =
    Rollover(on).also { rollovers[lines[number] ?: throw IllegalArgumentException("no line $number")] = it }

fun TelcoBackend.rolloverOf(number: String): Rollover? = rollovers[lines[number]]

/** The dashboard's banner to the roll-over page, for a line whose plan offers it. */
internal fun rolloverBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val rollover = rollovers[line] ?: return null
    return simBannerCard(listOf(simBanner(b, "ROLLOVER", "Data roll-over", if (rollover.on) "Your unused data rolls over" else "Roll over your unused data", "data-rollover")))
}

private fun rolloverIdOf(call: Call): String? =
    if (call.bodyText.trimStart().startsWith("{")) call.string(call.body, "id") else null

private fun gb(mb: Long) = String.format(Locale.ENGLISH, "%.1f GB", mb / 1024.0)

private fun rolloverPage(line: TelcoBackend.Line): Reply {
    val rollover = rollovers[line] ?: return failure(404, 404, "No roll-over", "${line.planName} has no data roll-over.")
    val unused = (line.dataMb - line.usedDataMb).coerceAtLeast(0)
    val popup = JsonObject().apply {
        addProperty("id", ROLLOVER_ID)
        addProperty("enabled", rollover.on)
        addProperty("popup_title", "Data roll-over")
        addProperty("popup_description", "Unused data of ${line.planName} rolls over to next month.")
        add("popup_button", JsonObject().apply { addProperty("title", if (rollover.on) "Turn off" else "Turn on") })
    }
    return Reply(200, JsonObject().apply {
        add("header", JsonObject().apply {
            addProperty("title", "Unlimited data roll-over")
            addProperty("subtitle", if (rollover.on) "On for +${line.isdCode} ${line.number}" else "Off for +${line.isdCode} ${line.number}")
            addProperty("description", line.planName)
        })
        add("data_breakdown", JsonObject().apply {
            addProperty("title", "This month")
            add("breakdown_items", JsonArray().apply {
                add(item("Plan data", gb(line.dataMb)))
                add(item("Used", gb(line.usedDataMb)))
                add(item(if (rollover.on) "Rolls over to next month" else "Lapses at month end", gb(unused)))
            })
        })
        if (rollover.on) add("unsubscribe_button", JsonObject().apply {
            addProperty("title", "Turn off roll-over")
            add("popup_info", popup)
        }) else add("subscribe_button", JsonObject().apply {
            addProperty("title", "Turn on roll-over")
            add("popup_info", popup)
        })
        addProperty("footer_text", "Roll-over is " + (if (rollover.on) "on" else "off"))
    })
}

private fun item(title: String, data: String) = JsonObject().apply {
    addProperty("title", title)
    addProperty("data", data)
}

private fun setRollover(line: TelcoBackend.Line, call: Call): Reply {
    val rollover = rollovers[line] ?: return failure(404, 404, "No roll-over", "${line.planName} has no data roll-over.")
    rollover.on = when (call.string(call.body, "action")) {
        "subscribe" -> true
        "unsubscribe" -> false
        else -> return failure(400, 400, "Bad request", "Unknown action.")
    }
    return success(JsonObject().apply {
        add("sub", JsonObject().apply {
            addProperty("productId", ROLLOVER_ID)
            addProperty("recurrent", rollover.on)
        })
        add("popup", JsonObject().apply {
            addProperty("title", if (rollover.on) "Roll-over on" else "Roll-over off")
            addProperty("message", "Unused data of +${line.isdCode} ${line.number} " + (if (rollover.on) "now rolls over." else "no longer rolls over."))
            add("button", JsonObject().apply { addProperty("title", "OK") })
        })
    })
}
