// Stand-in for the telco backend, which can't be had here: multi-SIM (extra SIMs that share a line's plan): the multi-SIM dashboard, each SIM's details, the eligibility and delivery data of an order, the order and its delivery status.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

internal fun multiSimRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/multi-sim-dashboard")) { call, _ -> withSessionLine(b, call) { multiSimDashboard(b, it) } },
    Route("GET", Regex(".*/quilt/page/multi-sim-account-details")) { call, _ ->
        withSessionLine(b, call) { simDetails(it, call.header("x-sin")) }
    },
    Route("GET", Regex(".*/quilt/page/multi-sim-delivery-status")) { call, _ -> withSessionLine(b, call) { deliveryStatus(b, it) } },
    Route("GET", Regex(".*/quilt/settings/multi-sim-eligibility-data")) { call, _ -> withSessionLine(b, call) { eligibility(it) } },
    Route("POST", Regex(".*/oms/secondary_sim/pre_hook_order_data")) { call, _ -> withSessionLine(b, call) { preHook(b, it) } },
    Route("POST", Regex(".*/oms/secondary_sim/create_secondary_sim_order")) { call, _ -> withSessionLine(b, call) { order(it, call) } },
)

/** An extra SIM on a line: its own number and service instance, the label its owner gave it, and its status. */
class ExtraSim(val number: String, var label: String, var status: String) {
    val serviceInstanceNo = "SIN$number"
}

/** An order of extra SIMs: how many, and when and where they go. */
class SimOrder(val ref: String, val simCount: Int, val deliveryDate: String, val slot: String, val address: String, val status: String)

/** What multi-SIM holds per line: whether its plan allows extra SIMs, the SIMs and the orders. */
class MultiSimAccount(var eligible: Boolean = false) {
    val sims = ArrayList<ExtraSim>()
    val orders = ArrayList<SimOrder>()
}

private val accounts = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, MultiSimAccount>())

/** At most this many SIMs (the main one included) share one plan. */
private const val MAX_SIMS = 4
private const val SIM_PRICE = 10.0

fun TelcoBackend.multiSimOf(number: String): MultiSimAccount =
    accounts.getOrPut(lines[number] ?: throw IllegalArgumentException("no line $number")) { MultiSimAccount() }

/** Lets a line's plan take extra SIMs. */
fun TelcoBackend.allowMultiSim(number: String) {
    multiSimOf(number).eligible = true
}

/** Puts an extra SIM with its own number on a line's plan. */
fun TelcoBackend.addExtraSim(number: String, simNumber: String, label: String): ExtraSim =
    ExtraSim(simNumber, label, "Active").also { multiSimOf(number).sims.add(it) }

private fun account(line: TelcoBackend.Line) = accounts.getOrPut(line) { MultiSimAccount() }

internal fun withSessionLine(b: TelcoBackend, call: Call, answer: (TelcoBackend.Line) -> Reply): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    return synchronized(line) { answer(line) }
}

internal fun simAppLink(b: TelcoBackend, route: String) = JsonObject().apply {
    addProperty("type", "deeplink")
    add("data", JsonObject().apply {
        add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/" + route) })
    })
}

/** A quilt row; it opens [route] when one is given. */
internal fun simQuiltRow(b: TelcoBackend, title: String, desc: String, label: String, route: String?) =
    quiltRow(title, desc, label, route?.let { simAppLink(b, it) })


internal fun simQuiltPage(title: String, sections: List<JsonObject>) = Reply(200, JsonObject().apply {
    addProperty("code", 0)
    add("pageWidgets", JsonArray().apply {
        add(JsonObject().apply {
            addProperty("type", "page-navigation-bar")
            add("header", JsonObject().apply { addProperty("title", title) })
        })
    })
    add("widgets", JsonArray().apply { sections.forEach { add(it) } })
})

/** A dashboard banner that opens [route]. */
internal fun simBanner(b: TelcoBackend, id: String, heading: String, message: String, route: String) = JsonObject().apply {
    addProperty("id", id)
    addProperty("heading", heading)
    addProperty("message", message)
    addProperty("btn_text", "Open")
    add("action", simAppLink(b, route))
}

internal fun simBannerCard(banners: List<JsonObject>) = JsonObject().apply {
    addProperty("md5", banners.joinToString(",") { it.get("id").asString + it.get("message").asString })
    add("summary", JsonObject().apply {
        addProperty("priority", 2)
        add("banners", JsonArray().apply { banners.forEach { add(it) } })
    })
}

/** The dashboard's banner for a line whose plan takes extra SIMs: how many SIMs share it. */
internal fun multiSimBanners(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val account = accounts[line]?.takeIf { it.eligible } ?: return null
    val count = synchronized(line) { account.sims.size + 1 }
    return simBannerCard(listOf(simBanner(b, "MULTI-SIM", "Multi-SIM", "$count SIMs share ${line.planName}", "multi-sim-dashboard")))
}

private fun phone(line: TelcoBackend.Line, number: String) = "+${line.isdCode} $number"

private fun multiSimDashboard(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val account = account(line)
    val sims = listOf(simQuiltRow(b, "Main SIM", phone(line, line.number), line.status, null)) +
        account.sims.map { simQuiltRow(b, it.label, phone(line, it.number), it.status, "multi-sim-account-details?sin=" + it.serviceInstanceNo) }
    val more = ArrayList<JsonObject>()
    if (account.eligible && account.sims.size + 1 < MAX_SIMS) {
        more.add(simQuiltRow(b, "Add a SIM", "Up to $MAX_SIMS SIMs share your plan", "", "multi-sim-purchase"))
    }
    if (account.orders.isNotEmpty()) {
        val sims = account.orders.sumOf { it.simCount }
        more.add(simQuiltRow(b, "Delivery status", "$sims SIMs on the way", account.orders.last().status, "multi-sim-delivery-status"))
    }
    return simQuiltPage("Multi-SIM", listOfNotNull(
        quiltList("SIMs on ${line.planName}", sims),
        more.takeIf { it.isNotEmpty() }?.let { quiltList("More SIMs", it) },
    ))
}

/** One SIM's details, the SIM named by the x-sin header. */
private fun simDetails(line: TelcoBackend.Line, sin: String?): Reply {
    val sim = account(line).sims.firstOrNull { it.serviceInstanceNo == sin }
        ?: return failure(404, 404, "No such SIM", "No SIM $sin on +${line.isdCode} ${line.number}.")
    return simQuiltPage(sim.label, listOf(quiltList("SIM details", listOf(
        JsonObject().apply {
            addProperty("type", "tile-nav-right")
            add("data", JsonObject().apply {
                addProperty("title", "Number")
                addProperty("desc", "Shares ${line.planName}")
                addProperty("label", phone(line, sim.number))
                addProperty("icon", "")
            })
        },
        JsonObject().apply {
            addProperty("type", "tile-nav-right")
            add("data", JsonObject().apply {
                addProperty("title", "Status")
                addProperty("desc", sim.serviceInstanceNo)
                addProperty("label", sim.status)
                addProperty("icon", "")
            })
        },
    ))))
}

private fun deliveryStatus(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val rows = account(line).orders.map {
        simQuiltRow(b, "Order ${it.ref}", "${it.simCount} SIM" + (if (it.simCount > 1) "s" else "") + " to ${it.address}",
            "${it.status}: ${it.deliveryDate} ${it.slot}", null)
    }
    return simQuiltPage("Delivery status", listOf(quiltList("Your orders", rows)))
}

/** The add-SIMs screen's data: the SIMs the line has, how many more it may take, and the prices. */
private fun eligibility(line: TelcoBackend.Line): Reply {
    val account = account(line)
    if (!account.eligible) return failure(400, 400, "Not available", "${line.planName} doesn't take extra SIMs.")
    return success(JsonObject().apply {
        addProperty("pageTitle", "Add SIMs")
        addProperty("simSelectionHeaderLeft", "Your SIMs")
        addProperty("simSelectionHeaderSubtitle", "Already sharing ${line.planName}")
        add("simSelection", JsonObject().apply {
            addProperty("pickerHeader", "New SIMs")
            addProperty("leftSideIcon", "")
            addProperty("label", "SIMs")
            addProperty("rightSideIcon", "")
            addProperty("description", "Up to $MAX_SIMS SIMs on one plan")
        })
        addProperty("promotonText", "Each SIM shares the data of ${line.planName}")
        add("summaryInfo", JsonObject().apply {
            addProperty("headerImage", "")
            add("existingSimSuffix", JsonObject().apply { addProperty("oneSim", "SIM now"); addProperty("multipleSim", "SIMs now") })
            add("newSimSuffix", JsonObject().apply { addProperty("oneSim", "new SIM"); addProperty("multipleSim", "new SIMs") })
            add("texts", JsonArray().apply { add(line.planName) })
            addProperty("textsLeftSideIcon", "")
            addProperty("firstMonthText", "first month")
            addProperty("currency", "$")
            addProperty("afterFirstMonthText", "/mo after")
        })
        addProperty("footerTexts", "")
        addProperty("addonName", "Extra SIM")
        addProperty("addonPrice", SIM_PRICE)
        add("discountedPrice", JsonArray().apply {
            (1..MAX_SIMS).forEach { n -> add(JsonObject().apply { addProperty("simSeq", n); addProperty("discount", 0.0) }) }
        })
        addProperty("maxAllowed", MAX_SIMS - 1)
        addProperty("activeSimCount", account.sims.size)
        addProperty("bottomStickyText", "Continue")
    })
}

private val dates = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

/** The delivery step's data: the address the account holds and the next three days' slots. */
private fun preHook(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val user = b.userForLine(line)
    return success(JsonObject().apply {
        addProperty("selected_planid", line.serviceInstanceNo)
        add("delivery_slots", JsonArray().apply {
            (1..3).forEach { day ->
                val date = LocalDate.now().plusDays(day.toLong() + 1)
                add(JsonObject().apply {
                    addProperty("id", day)
                    addProperty("cost", 0)
                    addProperty("courier_slot_name", "9am - 1pm")
                    addProperty("display_text", date.format(dates))
                    addProperty("formatted_display_text", date.format(dates) + ", 9am - 1pm")
                    addProperty("special", false)
                    addProperty("name", "Morning")
                    addProperty("display_time", "9am - 1pm")
                    addProperty("delivery_date", date.toString())
                    addProperty("date_time", date.toString() + "T09:00:00")
                })
            }
        })
        add("user", JsonObject().apply {
            addProperty("first_name", user?.firstName ?: "")
            addProperty("last_name", user?.lastName ?: "")
            addProperty("email", user?.email ?: "")
            add("address", JsonObject().apply {
                addProperty("country", "Singapore")
                addProperty("address_line_1", "1 Marina Boulevard")
                addProperty("block", "1")
                addProperty("unit", "#10-01")
                addProperty("zipcode", "018989")
            })
        })
    })
}

/** Places an order for the SIMs the request names, to its slot and address; it shows in the delivery status afterwards. */
private fun order(line: TelcoBackend.Line, call: Call): Reply {
    val account = account(line)
    val order = call.body.getAsJsonObject("order") ?: return failure(400, 400, "No order", "The request holds no order.")
    val count = order.get("sim_count")?.asInt ?: 0
    if (!account.eligible || count < 1 || account.sims.size + account.orders.sumOf { it.simCount } + count + 1 > MAX_SIMS) {
        return failure(400, 400, "Too many SIMs", "Up to $MAX_SIMS SIMs share one plan.")
    }
    val slot = order.getAsJsonObject("delivery_slot")
    val address = order.getAsJsonObject("deliver_detail")
    val date = call.string(slot, "delivery_date")?.let { LocalDate.parse(it).format(dates) } ?: ""
    val placed = SimOrder(
        "MS" + (1000 + account.orders.size + 1), count, date, call.string(slot, "delivery_slot") ?: "",
        listOfNotNull(call.string(address, "address_line_1"), call.string(address, "zipcode")).joinToString(" "), "Preparing",
    )
    account.orders.add(placed)
    return success(JsonObject().apply {
        add("secondary_details", JsonArray().apply {
            add(JsonObject().apply { addProperty("order_ref", placed.ref); addProperty("sim_count", count) })
        })
    })
}
