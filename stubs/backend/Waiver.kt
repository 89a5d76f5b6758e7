// Stand-in for the telco backend, which can't be had here: disputing a charge. The dashboard's banner to the waiver
// page (while the line has charges it may dispute), that page's bills, a bill's charges, and the waiver requests,
// each checked against the charge it names and recorded.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.util.Collections
import java.util.WeakHashMap

internal fun waiverRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/waiver-request-dashboard")) { call, _ -> withSessionLine(b, call) { disputePage(b, it) } },
    Route("GET", Regex(".*/quilt/settings/waiver-request-charges")) { call, _ -> withSessionLine(b, call) { charges(b, it, call.query["tile_id"].orEmpty()) } },
    Route("POST", Regex(".*/waiver-request/validate")) { call, _ -> withSessionLine(b, call) { validate(b, it, call) } },
)

/** A charge on a line's bill of [month] that its owner may ask to have waived, unless it is not [waivable]. */
class WaivableCharge(val id: String, val month: String, val title: String, val amount: BigDecimal, val waivable: Boolean) {
    var waived = false
}

/** A waiver request as the stand-in received it: the charge it names, the number and SIN sent, and the outcome. */
class WaiverRequest(val requestId: String, val number: String, val sku: String, val sin: String, val approved: Boolean)

private class WaiverState {
    val charges = ArrayList<WaivableCharge>()
    val requests = ArrayList<WaiverRequest>()
}

private val states = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableMap<String, WaiverState>>())

private fun TelcoBackend.waiverState(number: String) =
    states.getOrPut(this) { Collections.synchronizedMap(HashMap()) }.getOrPut(number) { WaiverState() }

/** Puts a charge of [amount] on the bill of [month] of line [number]. */
fun TelcoBackend.chargeForWaiver(number: String, month: String, title: String, amount: BigDecimal, waivable: Boolean = true): WaivableCharge =
    synchronized(waiverState(number)) {
        val state = waiverState(number)
        WaivableCharge("C" + (state.charges.size + 1), month, title, amount, waivable).also { state.charges.add(it) }
    }

/** The waiver requests line [number] sent, oldest first. */
fun TelcoBackend.waiverRequests(number: String): List<WaiverRequest> = synchronized(waiverState(number)) { waiverState(number).requests.toList() }

private fun open(b: TelcoBackend, line: TelcoBackend.Line) = b.waiverState(line.number).charges.filter { !it.waived }

private fun money(amount: BigDecimal) = "$" + amount.setScale(2).toPlainString()

/** The dashboard's banner to the waiver page, while the line has charges not yet waived. */
internal fun waiverBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val charges = synchronized(b.waiverState(line.number)) { open(b, line) }
    if (charges.isEmpty()) return null
    return simBannerCard(listOf(simBanner(b, "WAIVER", "Dispute a charge", "${charges.size} charges on your bills", "waiver-request-dashboard")))
}

/** The waiver page: one row a bill month with charges not yet waived, which opens that bill's charges. */
private fun disputePage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val rows = open(b, line).groupBy { it.month }.map { (month, charges) ->
        simQuiltRow(b, "Bill of $month", "${charges.size} charges, " + money(charges.fold(BigDecimal.ZERO) { s, c -> s + c.amount }), "",
            "waiver-request-select-charge?tile_id=" + month.replace(' ', '-'))
    }
    return simQuiltPage("Dispute a charge", listOf(quiltList("Your bills", rows)))
}

/** The charges of the bill [tile] names, with the texts the status screen shows for either outcome. */
private fun charges(b: TelcoBackend, line: TelcoBackend.Line, tile: String): Reply {
    val month = tile.replace('-', ' ')
    val list = JsonArray()
    open(b, line).filter { it.month == month }.forEach { c ->
        list.add(JsonObject().apply {
            addProperty("title", c.title)
            addProperty("subtitle", c.amount.setScale(2).toPlainString())
            addProperty("tile_id", tile)
            addProperty("sku", c.id)
            addProperty("request_id", "WR-${line.number}-${c.id}")
        })
    }
    return success(JsonObject().apply {
        add("header", JsonObject().apply {
            addProperty("title", "Pick the charge to dispute")
            addProperty("subtitle", "Bill of $month")
            addProperty("description", "${list.size()} charges")
        })
        add("list", list)
        add("request_action", JsonObject().apply {
            addProperty("title", "Checking your request")
            add("request_approved_data", JsonObject().apply {
                addProperty("title", "Charge waived")
                addProperty("subtitle", "It comes off the bill of +${line.isdCode} ${line.number}")
                addProperty("button_title", "Done")
                addProperty("faq_title", "What's next")
                add("faq_items", JsonArray().apply { add("Your next bill shows the credit") })
            })
            add("request_rejected_data", JsonObject().apply {
                addProperty("title", "We can't waive this charge")
                addProperty("subtitle", "This kind of charge can't be disputed here")
                addProperty("primary_button_title", "Pick another charge")
                addProperty("secondary_button_title", "Okay")
            })
        })
        add("learn_more", JsonObject().apply { addProperty("title", "About waivers") })
    })
}

/** Checks the request against the charge it names (the line's own, still open and waivable, for its number), records it, and waives the charge when approved. */
private fun validate(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    val body = call.body
    fun field(name: String) = body.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    val state = b.waiverState(line.number)
    val charge = state.charges.firstOrNull { it.id == field("addon") && field("requestId") == "WR-${line.number}-${it.id}" }
        ?: return failure(404, 404, "No such charge", "This charge is not on your bills.")
    val approved = charge.waivable && !charge.waived && field("number") == line.number
    if (approved) charge.waived = true
    state.requests.add(WaiverRequest(field("requestId"), field("number"), field("addon"), field("sin"), approved))
    return success(JsonObject().apply { addProperty("success", approved) })
}
