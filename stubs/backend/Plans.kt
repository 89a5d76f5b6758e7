// Stand-in for the telco backend, which can't be had here: a line's plan details and its customization (the extra data,
// calls or SMS it adds to its base plan each month), and the dashboard's customize card that leads there.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.WeakHashMap

internal fun planRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "account/plan/details/get")) { call, _ -> withLine(b, call) { Reply(200, planDetails(b, it)) } },
    Route("GET", mobilePath("", "account/addon/extra/all/get")) { call, _ -> withLine(b, call) { Reply(200, extrasOnOffer(b)) } },
    Route("GET", mobilePath("", "account/addon/general/all/get")) { call, _ -> withLine(b, call) { Reply(200, JsonArray()) } },
    Route("POST", mobilePath("", "account/addon/extra/update/batch/set")) { call, _ -> withLine(b, call) { updateExtras(b, it, call) } },
)

/** An extra a line can add to its plan each month: [type] "data" ([amount] in MB), "calls" (minutes) or "sms". */
class ExtraAddon(val id: String, val type: String, val amount: Long, val price: BigDecimal)

/** A line's base allowances, before extras. */
private class Base(val dataMb: Long, val callMinutes: Int, val sms: Int)

private val extraCatalogs = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableMap<String, ExtraAddon>>())
private val bases = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, Base>())
/** Per line: the extra it has of each type. */
private val extrasOn = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, MutableMap<String, ExtraAddon>>())

private fun TelcoBackend.extraCatalog() = extraCatalogs.getOrPut(this) { LinkedHashMap() }

private fun base(line: TelcoBackend.Line) = bases.getOrPut(line) { Base(line.dataMb, line.callMinutes, line.sms) }

private fun extrasOf(line: TelcoBackend.Line) = extrasOn.getOrPut(line) { LinkedHashMap() }

/** Offers an extra to every line. */
fun TelcoBackend.addExtraAddon(addon: ExtraAddon): ExtraAddon = addon.also { extraCatalog()[it.id] = it }


private fun withLine(b: TelcoBackend, call: Call, answer: (TelcoBackend.Line) -> Reply): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    return synchronized(line) { answer(line) }
}

private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

private fun iso(day: LocalDate) = day.atStartOfDay(ZoneOffset.UTC).format(ISO)

private fun price(value: BigDecimal) = JsonObject().apply {
    addProperty("value", value)
    addProperty("discount", 0)
    addProperty("prefix", "$")
    addProperty("postfix", "")
}

/** An amount in the units the app reads: kilobytes, seconds or messages. */
private fun amount(type: String, value: Long) = JsonObject().apply {
    when (type) {
        "data" -> { addProperty("value", value * 1024); addProperty("unit", "kilobyte") }
        "calls" -> { addProperty("value", value * 60); addProperty("unit", "seconds") }
        else -> { addProperty("value", value); addProperty("unit", "sms") }
    }
}

private fun extraJson(addon: ExtraAddon) = amount(addon.type, addon.amount).apply {
    addProperty("id", addon.id)
    addProperty("type", addon.type)
    add("price", price(addon.price))
    addProperty("payment", "postponed")
    addProperty("recurrent", true)
}

/** The line's plan: its base allowances and price, the extras it has, this month's bill and billing cycle. */
private fun planDetails(b: TelcoBackend, line: TelcoBackend.Line): JsonObject {
    val base = base(line)
    val extras = extrasOf(line)
    val today = LocalDate.now()
    val cycleEnd = today.withDayOfMonth(today.lengthOfMonth())
    return JsonObject().apply {
        add("basic_plan", JsonObject().apply {
            add("data", amount("data", base.dataMb))
            add("calls", amount("calls", base.callMinutes.toLong()))
            add("sms", amount("sms", base.sms.toLong()))
            add("price", price(line.planPrice))
        })
        add("bill", JsonObject().apply {
            add("price", price(extras.values.fold(line.planPrice) { sum, e -> sum + e.price }))
            addProperty("due_by_date", iso(cycleEnd.plusDays(1)))
        })
        add("billing_cycle", JsonObject().apply {
            addProperty("start_date", iso(today.withDayOfMonth(1)))
            addProperty("end_date", iso(cycleEnd))
            addProperty("current_date", iso(today))
        })
        add("addons_subscribed", JsonObject().apply {
            add("extra", JsonObject().apply { extras.forEach { (type, addon) -> add(type, extraJson(addon)) } })
            add("general", JsonArray())
            add("topup", JsonArray())
            add("bonus", JsonObject().apply { listOf("calls", "data", "sms").forEach { add(it, JsonArray()) } })
        })
    }
}

/** The extras on offer, by type; a type is shown when something of it is offered. */
private fun extrasOnOffer(b: TelcoBackend) = JsonObject().apply {
    val offered = b.extraCatalog().values.groupBy { it.type }
    for (type in listOf("data", "calls", "sms")) {
        addProperty(type + "_visible", offered[type] != null)
        add(type, JsonArray().apply { offered[type].orEmpty().forEach { add(extraJson(it)) } })
    }
}

/**
 * Subscribes or unsubscribes extras ({"extra": [{"id", "action", "type"}]}): a subscribed extra replaces the line's
 * extra of its type, and the line's allowance becomes its base plus the extra.
 */
private fun updateExtras(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    val base = base(line)
    val extras = extrasOf(line)
    val changes = call.body.getAsJsonArray("extra") ?: return failure(400, 400, "Bad request", "No extras named.")
    for (change in changes.map { it.asJsonObject }) {
        val type = call.string(change, "type") ?: return failure(400, 400, "Bad request", "An extra without type.")
        when (call.string(change, "action")) {
            "subscribe" -> extras[type] = b.extraCatalog()[call.string(change, "id")]?.takeIf { it.type == type }
                ?: return failure(404, 404, "Not available", "This $type extra isn't offered for ${line.planName}.")
            "unsubscribe" -> extras.remove(type)
            else -> return failure(400, 400, "Bad request", "Unknown action.")
        }
    }
    line.dataMb = base.dataMb + (extras["data"]?.amount ?: 0)
    line.callMinutes = base.callMinutes + (extras["calls"]?.amount ?: 0).toInt()
    line.sms = base.sms + (extras["sms"]?.amount ?: 0).toInt()
    return Reply(200, JsonObject().apply { addProperty("status", 0) })
}

/** The dashboard's "customize_plan" card, whose action is the app's own link to the customize screen; null while no extra is offered. */
internal fun customizePlanCard(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? = if (b.extraCatalog().isEmpty()) null else JsonObject().apply {
    addProperty("md5", line.planName)
    add("summary", JsonObject().apply {
        addProperty("priority", 6)
        add("header", JsonObject().apply {
            addProperty("value", "Add data, calls or SMS to ${line.planName}")
            add("action", JsonObject().apply {
                addProperty("type", "deeplink")
                add("data", JsonObject().apply {
                    add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/customize") })
                })
            })
        })
    })
}
