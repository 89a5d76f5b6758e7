// Stand-in for the telco backend, which can't be had here: family plans (a main line's plan shared with member SIMs), their
// summary page, the SIMs a plan may still add, the plan's prices, delivery and the orders of new SIMs.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

internal fun familyRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/family-plan-summary")) { call, _ -> summaryPage(b, call) },
    Route("GET", Regex(".*/quilt/page/family-plan-details")) { call, _ -> detailsPage(b, call) },
    Route("GET", Regex(".*/quilt/page/family-plan-order-summary")) { call, _ -> ordersPage(b, call) },
    Route("GET", Regex(".*/quilt/settings/load-current-family-usage-data")) { call, _ -> familyUsage(b, call) },
    Route("GET", Regex(".*/v1/api/product_variants")) { call, _ -> productVariants(b, call) },
    Route("POST", Regex(".*/oms/orders/check_eligibility")) { call, _ -> eligibility(b, call) },
    Route("POST", Regex(".*/oms/secondary_sim/pre_hook_order_data"), { call -> b.sessionUser(call)?.line?.number?.let { plans.containsKey(it) || secondarySimOffered(it) } == true }) { call, _ -> preHook(b, call) },
    Route("POST", Regex(".*/oms/orders/create_order")) { call, _ -> createOrder(b, call) },
)

/** A family plan: its product and the member SIM product, the monthly price, the price a member SIM adds, and how many SIMs it may hold in all. */
class FamilyPlan(val sku: String, val memberSku: String, val name: String, val price: BigDecimal, val memberPrice: BigDecimal, val maxSims: Int) {
    /** The numbers of the member SIMs in service. */
    val members = ArrayList<String>()
    /** The SIMs ordered and not yet delivered. */
    val orders = ArrayList<FamilyOrder>()
}

/** An order of [sims] new member SIMs, delivered to [address] in [slot]. */
class FamilyOrder(val ref: String, val sims: Int, val address: String, val slot: String)

private val plans = ConcurrentHashMap<String, FamilyPlan>()

/** Puts [number]'s line on [plan]; the dashboard then shows a banner to its summary. */
fun TelcoBackend.giveFamilyPlan(number: String, plan: FamilyPlan): FamilyPlan = plan.also { plans[number] = it }

fun TelcoBackend.familyOrdersOf(number: String): List<FamilyOrder> = plans[number]?.let { synchronized(it) { it.orders.toList() } }.orEmpty()

private fun FamilyPlan.pendingSims() = orders.sumOf { it.sims }

private fun money(v: BigDecimal) = "$" + v.setScale(2)

private fun planOf(b: TelcoBackend, call: Call): Pair<TelcoBackend.Line, FamilyPlan>? {
    val line = b.sessionUser(call)?.line ?: return null
    return plans[line.number]?.let { line to it }
}

private fun link(b: TelcoBackend, route: String) = JsonObject().apply {
    addProperty("type", "deeplink")
    add("data", JsonObject().apply {
        add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/" + route) })
    })
}

/** The dashboard's banner to the family plan's summary, for a line on one. */
internal fun familyBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val plan = plans[line.number] ?: return null
    return JsonObject().apply {
        addProperty("md5", "FAMILY-" + plan.sku)
        add("summary", JsonObject().apply {
            addProperty("priority", 2)
            add("banners", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("id", "FAMILY-" + plan.sku)
                    addProperty("heading", "Your ${plan.name}")
                    add("action", link(b, "family-plan-summary"))
                })
            })
        })
    }
}

/** The summary page: the plan and its price, the main line, each member SIM (to its details) and each order on its way (to the orders), and the row that adds SIMs while the plan has room. */
private fun summaryPage(b: TelcoBackend, call: Call): Reply {
    val (line, plan) = planOf(b, call) ?: return failure(404, 404, "No family plan", "This line has no family plan.")
    val rows = ArrayList<JsonObject>()
    synchronized(plan) {
        val sims = 1 + plan.members.size
        rows.add(quiltRow(plan.name, "$sims SIM" + (if (sims == 1) "" else "s") + " in service",
            money(plan.price + plan.memberPrice * BigDecimal(plan.members.size)) + "/mth"))
        rows.add(quiltRow("+${line.isdCode} ${line.number}", "Main line", "Active"))
        plan.members.forEach { rows.add(quiltRow("+${line.isdCode} $it", "Member SIM", "Active", link(b, "family-plan-details?sin=$it"))) }
        plan.orders.forEach { rows.add(quiltRow("${it.sims} new SIM" + (if (it.sims == 1) "" else "s"), "Order ${it.ref}, delivery ${it.slot}", "On its way", link(b, "family-plan-order-summary"))) }
        val room = plan.maxSims - sims - plan.pendingSims()
        if (room > 0) rows.add(quiltRow("Add SIMs", "Up to $room more", "", link(b, "family-plan-add-sims?parent=${plan.sku}&child=${plan.memberSku}")))
    }
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("pageWidgets", JsonArray())
        add("widgets", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "list")
                add("header", JsonObject().apply { addProperty("title", "Family plan") })
                add("components", JsonArray().apply { rows.forEach { add(it) } })
            })
        })
    })
}

/** What a SIM of the plan used this month (MB, minutes, messages), as the network recorded it on its line. */
private class SimUsage(val number: String, val dataMb: Long, val minutes: Int, val sms: Int)

private fun usageOf(b: TelcoBackend, number: String) =
    b.lines[number]?.let { synchronized(it) { SimUsage(number, it.usedDataMb, it.usedCallMinutes, it.usedSms) } } ?: SimUsage(number, 0, 0, 0)

private fun gb(mb: Long) = String.format(Locale.ENGLISH, "%.1f GB", mb / 1024.0)

private fun SimUsage.json() = JsonObject().apply {
    addProperty("code", 0)
    addProperty("number", number)
    addProperty("data_used_mb", dataMb)
    addProperty("minutes_used", minutes)
    addProperty("sms_used", sms)
}

/** The plan's main line and its member SIMs in service, one usage entry each. */
private fun familyUsage(b: TelcoBackend, call: Call): Reply {
    val (line, plan) = planOf(b, call) ?: return failure(404, 404, "No family plan", "This line has no family plan.")
    return success(JsonObject().apply {
        add("parentUsages", usageOf(b, line.number).json())
        add("childUsages", JsonArray().apply {
            synchronized(plan) { plan.members.forEach { add(usageOf(b, it).json()) } }
        })
    })
}

/** The details of one member SIM (the `child-sin` header): what it used this month, the plan's shared data left after every SIM's use, and a row to the plan's orders. */
private fun detailsPage(b: TelcoBackend, call: Call): Reply {
    val (line, plan) = planOf(b, call) ?: return failure(404, 404, "No family plan", "This line has no family plan.")
    val sin = call.header("child-sin").orEmpty()
    val members = synchronized(plan) { plan.members.toList() }
    val member = members.firstOrNull { it == sin || "SIN$it" == sin } ?: return failure(404, 404, "No such SIM", "This SIM isn't on your family plan.")
    val used = usageOf(b, member)
    val left = line.dataMb - (listOf(line.number) + members).sumOf { usageOf(b, it).dataMb }
    val rows = listOf(
        quiltRow("+${line.isdCode} $member", "Member SIM on ${plan.name}", "Active"),
        quiltRow("Data used", "${gb(used.dataMb)} this month", ""),
        quiltRow("Calls and SMS", "${used.minutes} min, ${used.sms} SMS this month", ""),
        quiltRow("Shared data left", "${gb(left.coerceAtLeast(0))} of ${gb(line.dataMb)}", ""),
        quiltRow("Your orders", "New SIMs for the plan", "", link(b, "family-plan-order-summary")),
    )
    return listPage("Member SIM", rows)
}

/** A quilt page holding one list of [rows] under [title]. */
private fun listPage(title: String, rows: List<JsonObject>) = Reply(200, JsonObject().apply {
    addProperty("code", 0)
    add("pageWidgets", JsonArray())
    add("widgets", JsonArray().apply { add(quiltList(title, rows)) })
})

/** The plan's orders of new SIMs still on their way, newest first. */
private fun ordersPage(b: TelcoBackend, call: Call): Reply {
    val (_, plan) = planOf(b, call) ?: return failure(404, 404, "No family plan", "This line has no family plan.")
    val rows = synchronized(plan) {
        plan.orders.reversed().flatMap {
            listOf(quiltRow("Order ${it.ref}", "${it.sims} new SIM" + (if (it.sims == 1) "" else "s") + " for your ${plan.name}", "On its way"),
                quiltRow("Delivery ${it.slot}", it.address, ""))
        }
    }.ifEmpty { listOf(quiltRow("No orders", "You have no SIMs on their way.", "")) }
    return listPage("Your orders", rows)
}

/** The plan's product and its member SIM product, with their prices and what the plan gives. */
private fun productVariants(b: TelcoBackend, call: Call): Reply {
    val (_, plan) = planOf(b, call) ?: return failure(404, 404, "No family plan", "This line has no family plan.")
    fun price(v: BigDecimal) = JsonObject().apply {
        addProperty("value", v.toDouble())
        addProperty("currency", "SGD")
        addProperty("prefix", "$")
    }
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("result", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("sku", plan.sku)
                addProperty("title", plan.name)
                add("price", price(plan.price))
                add("specs", JsonObject().apply {
                    addProperty("price_override", 0.0)
                    add("benefits", JsonObject().apply {
                        add("display_text", JsonArray().apply { add("Data shared by every SIM"); add("Up to ${plan.maxSims} SIMs") })
                        add("image_url", JsonObject().apply { addProperty("product_banner", ""); addProperty("tick_icon", "") })
                        add("text_desc", JsonObject().apply {
                            addProperty("highlighted_text", "Each SIM adds ${money(plan.memberPrice)}/mth")
                            addProperty("disclaimer_text_2", "New SIMs are delivered to you")
                        })
                    })
                })
            })
            add(JsonObject().apply {
                addProperty("sku", plan.memberSku)
                add("price", price(plan.memberPrice))
                add("specs", JsonObject().apply { addProperty("multi_sim_price", plan.memberPrice.toDouble()) })
            })
        })
    })
}

/** Whether the session's line may add SIMs to its plan: how many it may hold in all and those on their way. */
private fun eligibility(b: TelcoBackend, call: Call): Reply {
    val (_, plan) = planOf(b, call) ?: return failure(404, 404, "No family plan", "This line has no family plan.")
    return synchronized(plan) {
        val room = plan.maxSims - 1 - plan.members.size - plan.pendingSims()
        success(JsonObject().apply {
            add("eligible", JsonObject().apply {
                addProperty("value", room > 0)
                addProperty("message", if (room > 0) "" else "Your plan already holds ${plan.maxSims} SIMs.")
            })
            add("pending_sims", JsonArray().apply {
                plan.orders.forEach { order -> repeat(order.sims) { add(JsonObject().apply { addProperty("phone_number", ""); addProperty("status", "Order ${order.ref}") }) } }
            })
            addProperty("total_sim_allowed", plan.maxSims)
        })
    }
}

/** The next delivery slots, from the day after tomorrow. */
private fun slots(): JsonArray = JsonArray().apply {
    val first = LocalDate.now().plusDays(2)
    listOf("9am - 12pm", "2pm - 6pm").forEachIndexed { i, time ->
        val day = first.plusDays(i.toLong())
        val date = day.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH))
        add(JsonObject().apply {
            addProperty("id", i + 1)
            addProperty("cost", 0)
            addProperty("courier_slot_name", time)
            addProperty("display_text", date)
            addProperty("formatted_display_text", "$date, $time")
            addProperty("full_date_time", "$date, $time")
            addProperty("special", false)
            addProperty("name", time)
            addProperty("display_time", time)
            addProperty("delivery_date", day.toString())
            addProperty("date_time", "$date, $time")
        })
    }
}

/** What an order needs (of member SIMs, or else of a secondary SIM): the plan it adds to, the delivery slots and the address on the session's account. */
private fun preHook(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val plan = user.line?.let { plans[it.number] }
    return success(JsonObject().apply {
        add("delivery_slots", slots())
        add("user", JsonObject().apply {
            addProperty("name", listOfNotNull(user.firstName, user.lastName).joinToString(" "))
            addProperty("email", user.email)
            add("address", JsonObject().apply {
                addProperty("country", "Singapore")
                addProperty("zipcode", "238877")
                addProperty("address_line_1", "Orchard Road")
                addProperty("block", "10")
                addProperty("unit", "")
            })
        })
        if (plan != null) addProperty("selected_planid", plan.sku)
        else if (user.line?.let { secondarySimOffered(it.number) } == true) addProperty("selected_planid", SECONDARY_SIM_PLAN)
    })
}

/** Orders new member SIMs for the session line's plan, when the plan has room for them and the delivery is complete. */
private fun createOrder(b: TelcoBackend, call: Call): Reply {
    val (line, plan) = planOf(b, call) ?: return failure(404, 404, "No family plan", "This line has no family plan.")
    val order = call.body.getAsJsonObject("order") ?: return failure(400, 400, "Bad order", "The order is missing.")
    val sims = order.get("sim_count")?.asInt ?: 0
    val address = order.getAsJsonObject("deliver_detail")
    val slot = order.getAsJsonObject("delivery_slot")
    val parts = listOf("block", "address_line_1", "unit", "zipcode").map { address?.get(it)?.asString.orEmpty() }
    if (order.get("selected_planid")?.asString != plan.sku)
        return failure(400, 400, "Wrong plan", "This order isn't for your plan.")
    if (parts.any { it.isBlank() } || slot?.get("delivery_date")?.asString.isNullOrBlank())
        return failure(400, 400, "Delivery incomplete", "Give the full address and a delivery slot.")
    return synchronized(plan) {
        val room = plan.maxSims - 1 - plan.members.size - plan.pendingSims()
        if (sims < 1 || sims > room) return@synchronized failure(400, 400, "Too many SIMs", "Your plan has room for $room more SIMs.")
        val placed = FamilyOrder("FP-%04d".format(plans.values.sumOf { it.orders.size } + 1), sims,
            "Blk ${parts[0]} ${parts[1]} ${parts[2]}, Singapore ${parts[3]}", slot!!.get("date_time")?.asString ?: slot.get("delivery_date").asString)
        plan.orders.add(placed)
        success(JsonObject().apply {
            add("order_details", JsonObject().apply {
                addProperty("header", "Order ${placed.ref} placed")
                addProperty("description", "$sims new SIM" + (if (sims == 1) "" else "s") + " for your ${plan.name} arrive ${placed.slot} at ${placed.address}.")
                addProperty("delivery_details", placed.address)
            })
            addProperty("order_ref", placed.ref)
            addProperty("service_instance_number", line.serviceInstanceNo)
            addProperty("status", "pending")
        })
    }
}
