// Stand-in for the telco backend, which can't be had here: the monthly add-ons a line turns on and off from the dashboard's add-on card.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

internal fun addonRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("POST", mobilePath("", "account/general/update/set")) { call, _ -> setGeneralAddon(b, call) },
)

/** A monthly add-on billed with the plan while it is on; [type] is "Data", "Calls", "Combo" or "Unlimited_data". */
class PlusAddon(val id: String, val title: String, val subtitle: String, val price: BigDecimal, val type: String)

private val plusCatalogs = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableMap<String, PlusAddon>>())
/** Per line: the monthly add-ons that are on, with the day each was turned on. */
private val plusOn = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, LinkedHashMap<String, LocalDate>>())
private val DAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

private fun TelcoBackend.plusCatalog() = plusCatalogs.getOrPut(this) { LinkedHashMap() }

private fun enabledOn(line: TelcoBackend.Line) = plusOn.getOrPut(line) { LinkedHashMap() }

/** Offers a monthly add-on to every line. */
fun TelcoBackend.addPlusAddon(addon: PlusAddon): PlusAddon = addon.also { plusCatalog()[it.id] = it }

/** The ids of the monthly add-ons that are on for a number. */
fun TelcoBackend.plusAddonsOn(number: String): Set<String> =
    lines[number]?.let { synchronized(it) { LinkedHashSet(enabledOn(it).keys) } } ?: emptySet()

private fun monthly(price: BigDecimal) = "$" + price.setScale(2, RoundingMode.HALF_UP).toPlainString() + "/mth"

/** The dashboard's "plus_options" card: every monthly add-on on offer, each with whether it is on for [line]; null when none is offered. */
internal fun plusOptionsCard(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val offered = b.plusCatalog().values.toList().ifEmpty { return null }
    val on = synchronized(line) { HashMap(enabledOn(line)) }
    return JsonObject().apply {
        addProperty("md5", offered.joinToString(",") { it.id + "=" + (it.id in on) })
        add("summary", JsonObject().apply {
            add("header", JsonObject().apply { addProperty("value", "Add-ons") })
            addProperty("priority", 5)
            add("addons", JsonArray().apply {
                offered.forEach { addon ->
                    add(JsonObject().apply {
                        addProperty("id", addon.id)
                        addProperty("title", addon.title)
                        addProperty("subtitle", addon.subtitle)
                        addProperty("price", monthly(addon.price))
                        addProperty("type", addon.type)
                        addProperty("enabled", addon.id in on)
                        add("description", JsonObject().apply {
                            addProperty("value", on[addon.id]?.let { "On since " + it.format(DAY) } ?: "")
                        })
                        addProperty("popup_footer", monthly(addon.price) + " is billed with your plan each month while it is on.")
                    })
                }
            })
        })
    }
}

/** A form body's fields (the app sends some of them URL-encoded already). */
private fun form(call: Call): Map<String, String> = call.bodyText.split("&").filter { it.isNotEmpty() }
    .associate { p -> Call.decode(p.substringBefore("=")) to Call.decode(p.substringAfter("=", "")) }

/** Turns a monthly add-on on ("subscribe") or off ("unsubscribe") for the session's line; a WFH pack is bought the same way. */
private fun setGeneralAddon(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val fields = form(call)
    if (fields["action"] == "subscribe") buyWfhPack(b, line, fields["id"])?.let { return success(it) }
    val addon = fields["id"]?.let { b.plusCatalog()[it] }
        ?: return failure(404, 404, "Not available", "This add-on isn't offered for ${line.planName}.")
    val on = synchronized(line) {
        val enabled = enabledOn(line)
        when (fields["action"]) {
            "subscribe" -> enabled.putIfAbsent(addon.id, LocalDate.now())
            "unsubscribe" -> enabled.remove(addon.id)
            else -> return failure(400, 400, "Bad request", "Unknown action ${fields["action"]}.")
        }
        addon.id in enabled
    }
    return success(JsonObject().apply {
        addProperty("id", addon.id)
        addProperty("enabled", on)
        addProperty("message", addon.title + if (on) " is on." else " is off.")
    })
}
