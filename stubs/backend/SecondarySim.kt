// Stand-in for the telco backend, which can't be had here: the secondary SIMs of a line (the dashboard's card, their home
// page, the order of a new one and each SIM's name and device label).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

internal fun secondarySimRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/secondary-sim-home")) { call, _ -> homePage(b, call) },
    Route("GET", Regex(".*/quilt/page/secondary-sim-label")) { call, _ -> labelPage(b, call) },
    Route("POST", Regex(".*/oms/secondary_sim/update_label")) { call, _ -> updateLabel(b, call) },
    Route("POST", Regex(".*/oms/secondary_sim/create_secondary_sim_order"), { call -> b.sessionUser(call)?.line?.number?.let { secondarySimOffered(it) } == true }) { call, _ -> orderSim(b, call) },
)

/** A SIM sharing its main line's plan, with the name and device label its owner gave it; [delivery] while it is on its way. */
class SecondarySim(val id: String, val msisdn: String, var name: String, var label: String, val delivery: String? = null)

/** The plan a secondary SIM is ordered on. */
const val SECONDARY_SIM_PLAN = "SECONDARY-SIM"

/** The device labels a secondary SIM may carry. */
val DEVICE_LABELS = listOf("Phone", "Tablet", "Watch", "Car")

/** The longest name a secondary SIM may be given. */
private const val NAME_LIMIT = 20

/** The lines offered secondary SIMs, and the SIMs each holds, by main number. */
private val sims = ConcurrentHashMap<String, MutableList<SecondarySim>>()

/** Offers secondary SIMs to [number]'s line: the dashboard shows their card. */
fun TelcoBackend.offerSecondarySim(number: String) {
    sims.getOrPut(number) { java.util.Collections.synchronizedList(ArrayList()) }
}

/** Gives [number]'s line a secondary SIM on [msisdn]. */
fun TelcoBackend.addSecondarySim(number: String, msisdn: String, name: String, label: String): SecondarySim {
    offerSecondarySim(number)
    return SecondarySim("SIM$msisdn", msisdn, name, label).also { sims.getValue(number).add(it) }
}

fun TelcoBackend.secondarySimsOf(number: String): List<SecondarySim> = sims[number].orEmpty().toList()

/** Whether [number]'s line may order secondary SIMs. */
internal fun secondarySimOffered(number: String) = sims.containsKey(number)

private fun link(b: TelcoBackend, route: String) = JsonObject().apply {
    addProperty("type", "deeplink")
    add("data", JsonObject().apply {
        add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/" + route) })
    })
}

/** The dashboard's secondary SIM card, for a line offered them; it links to their home page. */
internal fun secondarySimCard(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val held = sims[line.number] ?: return null
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            add("header", JsonObject().apply {
                addProperty("value", "${held.size} secondary SIM" + if (held.size == 1) "" else "s")
                add("action", link(b, "secondary-sim-home"))
            })
            addProperty("priority", 1)
        })
    }
}

private fun detail(title: String, value: String, action: JsonObject? = null) = JsonObject().apply {
    add("detail", JsonObject().apply {
        addProperty("title", title)
        if (action != null) {
            addProperty("icon", "ic_edit")
            add("icon_action", action)
        }
    })
    add("value", JsonObject().apply { addProperty("title", value) })
}

private fun component(type: String, data: JsonObject) = JsonObject().apply {
    addProperty("type", type)
    add("data", data)
}

private fun page(vararg widgets: JsonObject) = success(JsonObject().apply {
    add("widgets", JsonArray().apply { widgets.forEach { add(it) } })
})

private fun list(components: List<JsonObject>) = JsonObject().apply {
    addProperty("type", "list")
    add("components", JsonArray().apply { components.forEach { add(it) } })
}

/** The session line's secondary SIMs, one card each: its name and device label (with the edit icon to the label form) and
 *  number (whose edit icon opens the same form over the home). */
private fun homePage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val cards = sims[line.number].orEmpty().toList().map { sim ->
        component("tile-elevated-card-detail-list", JsonObject().apply {
            add("details", JsonArray().apply {
                if (sim.delivery != null) add(detail(sim.name, "On its way, ${sim.delivery}"))
                else add(detail(sim.name, sim.label, link(b, "secondary-sim-label?secondary_sim_sin=${sim.msisdn}&id=${sim.id}")))
                add(detail("Number", "+${line.isdCode} ${sim.msisdn}", link(b, "multi-sim-label?sin=${sim.msisdn}&id=${sim.id}")))
            })
        })
    }
    val order = component("tile-elevated-card-detail-list", JsonObject().apply {
        add("details", JsonArray().apply { add(detail("Order a secondary SIM", "Delivered to you", link(b, "secondary-sim-delivery-details"))) })
    })
    return page(list(cards + order))
}

/** The label form of one of the session line's SIMs: its name (with the length limit) and device label now set, and Save. */
private fun labelPage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val sim = sims[line.number].orEmpty().toList().firstOrNull { it.id == call.query["sim_id"] }
        ?: return failure(404, 404, "No such SIM", "This SIM isn't on your plan.")
    return page(
        list(listOf(
            component("tile-header-center", JsonObject().apply { addProperty("title", "Name your SIM on ${sim.msisdn}") }),
            component("tile-text-field", JsonObject().apply {
                addProperty("value", sim.name)
                addProperty("placeholder", "SIM name")
                add("validator", JsonObject().apply {
                    addProperty("limit", NAME_LIMIT)
                    addProperty("limit_disclaimer", "Up to $NAME_LIMIT characters")
                })
            }),
            component("tile-dropdown", JsonObject().apply {
                addProperty("placeholder", "Device")
                addProperty("selected_value", sim.label)
                add("options", JsonArray().apply { DEVICE_LABELS.forEach { add(it) } })
            }),
        )),
        list(listOf(JsonObject().apply {
            addProperty("type", "tile-button")
            add("data", JsonObject().apply { addProperty("title", "Save") })
            add("action", JsonObject().apply { addProperty("type", "none") })
        })),
    )
}

/** Saves the name and device label of the SIM on the body's msisdn, when it is one of the session line's. */
private fun updateLabel(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val sim = sims[line.number].orEmpty().toList().firstOrNull { it.msisdn == call.body.get("msisdn")?.asString }
        ?: return failure(404, 404, "No such SIM", "This SIM isn't on your plan.")
    val name = call.body.get("name")?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
    if (name.isEmpty() || name.length > NAME_LIMIT) return failure(400, 400, "Check the name", "A SIM's name has 1 to $NAME_LIMIT characters.")
    val label = call.body.get("label")?.takeIf { it.isJsonPrimitive }?.asString
    if (label != null && label !in DEVICE_LABELS) return failure(400, 400, "Check the device", "Pick one of the devices listed.")
    sim.name = name
    if (label != null) sim.label = label
    return success(JsonObject())
}

/** Orders a secondary SIM for the session's line, delivered to the order's address in its slot; it gets the next free number. */
private fun orderSim(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val held = sims[line.number] ?: return failure(403, 403, "Not offered", "Secondary SIMs aren't offered on your plan.")
    val order = call.body.getAsJsonObject("order") ?: return failure(400, 400, "Bad order", "The order is missing.")
    val address = order.getAsJsonObject("deliver_detail")
    val slot = order.getAsJsonObject("delivery_slot")
    val parts = listOf("block", "address_line_1", "unit", "zipcode").map { address?.get(it)?.takeIf { v -> v.isJsonPrimitive }?.asString.orEmpty() }
    if (order.get("selected_planid")?.asString != SECONDARY_SIM_PLAN)
        return failure(400, 400, "Wrong plan", "This order isn't for your line.")
    if (parts.any { it.isBlank() } || slot?.get("date_time")?.takeIf { it.isJsonPrimitive } == null)
        return failure(400, 400, "Delivery incomplete", "Give the full address and a delivery slot.")
    val msisdn = (81290001..81299999).first { n -> sims.values.none { list -> list.toList().any { it.msisdn == n.toString() } } }.toString()
    val sim = SecondarySim("SIM$msisdn", msisdn, "New SIM", DEVICE_LABELS[0], slot!!.get("date_time").asString)
    held.add(sim)
    return success(JsonObject().apply {
        add("secondary_details", JsonArray().apply {
            add(JsonObject().apply { addProperty("msisdn", msisdn); addProperty("status", "pending") })
        })
    })
}
