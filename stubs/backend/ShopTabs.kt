// Stand-in for the telco backend, which can't be had here: the shop's offers tab, its rows of offer cards and its quilt page,
// the quilt pages of the telco, WFH and insurance tabs and of all promotions, an offer's own page, its specs and its purchase, paid
// with the line's card (declined unless a test's own call lets the line pay).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun shopTabRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "shop/offers")) { call, _ -> shopOffers(b, call) },
    Route("GET", Regex(".*/quilt/page/shop-offers")) { call, _ -> shopOffersPage(b, call) },
    Route("GET", Regex(".*/quilt/page/all-promotions")) { call, _ -> allPromotionsPage(b, call) },
    Route("GET", Regex(".*/quilt/page/shop-roam")) { call, _ -> withSessionLine(b, call) { roamPage(b, it) } },
    Route("GET", Regex(".*/quilt/page/shop-wfh-special")) { call, _ -> withSessionLine(b, call) { wfhPage(b, it) } },
    Route("GET", Regex(".*/quilt/page/shop-insurance")) { call, _ -> insurancePage(b, call) },
    Route("GET", mobilePath("", "shop/products/specs")) { call, _ -> offerSpecs(b, call) },
    Route("GET", mobilePath("", "shop/payments/status")) { call, _ -> offerPaymentStatus(b, call) },
    Route("POST", mobilePath("", "shop/products/buy")) { call, _ -> buyOffer(b, call, monthly = false) },
    Route("POST", mobilePath("", "shop/products/buy/monthly")) { call, _ -> buyOffer(b, call, monthly = true) },
    Route("GET", mobilePath("", "shop/products/([^/]+)")) { call, m -> offerPage(b, call, Call.decode(m[1])) },
)

/** An offer [title] in the shop's offers tab, shown in the row [row]; [plans] names the plans it is offered with, empty for every plan. */
class ShopOffer(val id: String, val row: String, val title: String, val plans: Set<String> = emptySet(), val price: java.math.BigDecimal = java.math.BigDecimal.TEN)

private val offerCatalogs = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TelcoBackend, MutableList<ShopOffer>>())

private fun TelcoBackend.shopOffers() = offerCatalogs.getOrPut(this) { java.util.Collections.synchronizedList(ArrayList()) }

/** Puts an offer in the shop's offers tab. */
fun TelcoBackend.addShopOffer(offer: ShopOffer): ShopOffer = offer.also { shopOffers().add(it) }

private fun offersFor(b: TelcoBackend, line: TelcoBackend.Line?) =
    synchronized(b.shopOffers()) { b.shopOffers().filter { line != null && (it.plans.isEmpty() || line.planName in it.plans) } }

/** The offers for the session's line and its plan, one row a row name, each card with its offer id and image (read directly, not wrapped). */
private fun shopOffers(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val offers = offersFor(b, user.line)
    return Reply(200, JsonArray().apply {
        offers.groupBy { it.row }.forEach { (row, cards) ->
            add(JsonObject().apply {
                addProperty("title", row)
                add("items", JsonArray().apply {
                    cards.forEach { offer ->
                        add(JsonObject().apply {
                            addProperty("offerId", offer.id)
                            add("image", JsonObject().apply { addProperty("url", "https://127.0.0.1/offers/${offer.id}.png") })
                        })
                    }
                })
            })
        }
    })
}

/** A shop tab's quilt page of [widgets]. */
private fun shopPage(widgets: List<JsonObject>) = Reply(200, JsonObject().apply {
    addProperty("code", 0)
    add("pageWidgets", JsonArray())
    add("widgets", JsonArray().apply { widgets.forEach { add(it) } })
})

/** An offer's quilt row under [desc], its tap opening the offer by its code. */
private fun offerRow(offer: ShopOffer, desc: String) = quiltRow(offer.title, desc, "", JsonObject().apply {
    addProperty("type", "subscription")
    add("data", JsonObject().apply {
        add("subscription", JsonObject().apply {
            addProperty("id", offer.id)
            addProperty("code", offer.id)
        })
    })
})

/** The offers tab's quilt page: a list a row of the line's offers, each offer's tile opening it by its code; then a link to all of them. */
private fun shopOffersPage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val offers = offersFor(b, user.line)
    return shopPage(offers.groupBy { it.row }.map { (row, rowOffers) -> quiltList(row, rowOffers.map { offerRow(it, row) }) } +
        if (offers.isEmpty()) emptyList() else listOf(quiltList("More", listOf(quiltRow("All promotions", "${offers.size} offer(s) for you", "",
            simAppLink(b, "all-promotions"))))))
}

/** Every offer for the session's line in one list, each under its row's name and price, its tile linking to its product details by sku. */
private fun allPromotionsPage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    return shopPage(listOf(quiltList("All promotions", offersFor(b, user.line).map {
        quiltRow(it.title, it.row + ", " + offerPrice(it), "", simAppLink(b, "shop-product-details?sku=" + it.id))
    })))
}

/**
 * The telco tab's quilt page: a list a group of the roaming packs sold with the line's plan, each opening its buy sheet;
 * under them, as under the legacy tab's packs, the pay-as-you-go terms, which open their pop-up.
 */
private fun roamPage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val groups = b.addons.values.filter { it.offeredTo(line) }.sortedWith(compareBy({ it.group }, { it.price }, { it.id })).groupBy { it.group }
    return shopPage(groups.map { (group, packs) -> quiltList(group, packs.map { packRow(it, line, addon = false) }) } +
        if (groups.isEmpty()) emptyList() else listOf(quiltList("Pay as you go", listOf(quiltRow("Terms apply", "Charges apply on a pay-as-you-go basis.", "",
            JsonObject().apply { addProperty("type", "payg_popup"); add("data", JsonObject()) })))))
}

/** The WFH tab's quilt page: a list a group of the WFH packs sold with the line's plan, each opening its buy sheet. */
private fun wfhPage(b: TelcoBackend, line: TelcoBackend.Line) = shopPage(
    b.wfhPacks().values.filter { it.offeredTo(line) }.groupBy { it.group }
        .map { (group, packs) -> quiltList(group, packs.map { packRow(it, line, addon = true) }) })

/** The insurance tab's quilt page: the plans on sale, a plan the user holds saying so, each opening the insurance home. */
private fun insurancePage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val rows = synchronized(b) {
        val held = b.insurance().policies[user.id].orEmpty().filter { it.end == null }.map { it.plan.id }
        b.insurance().plans.values.map { plan ->
            quiltRow(plan.title, plan.description, if (plan.id in held) "Covered" else
                "$" + plan.monthly.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString() + "/month", simAppLink(b, "shop-insurance-details"))
        }
    }
    return shopPage(listOf(quiltList("Insurance", rows)))
}

/** An order for an offer: paid when the line's card went through, declined otherwise. */
private class OfferOrder(val ref: String, val number: String, val offer: ShopOffer, val paid: Boolean, val monthly: Boolean)

private val offerOrders = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TelcoBackend, MutableList<OfferOrder>>())
private val offerPayers = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TelcoBackend, MutableSet<String>>())

private fun TelcoBackend.offerOrders() = offerOrders.getOrPut(this) { java.util.Collections.synchronizedList(ArrayList()) }

/** Lets the card of the line with [number] pay for shop offers; any other line's payment is declined. */
fun TelcoBackend.payShopOffers(number: String) {
    offerPayers.getOrPut(this) { java.util.Collections.synchronizedSet(HashSet()) }.add(number)
}

/** Whether a test let the card of the line with [number] pay for shop offers. */
internal fun TelcoBackend.paysShopOffers(number: String): Boolean = number in (offerPayers[this]?.toSet() ?: emptySet())

/** The offers the line with [number] has bought and paid for, by id. */
fun TelcoBackend.offersBoughtBy(number: String): List<String> =
    synchronized(offerOrders()) { offerOrders().filter { it.number == number && it.paid }.map { it.offer.id } }

private fun offerPrice(offer: ShopOffer) = "$" + offer.price.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()

/** An offer's details as its page and its confirm dialog read them; an offer the line bought says so. */
private fun offerResult(b: TelcoBackend, offer: ShopOffer, line: TelcoBackend.Line): JsonObject = JsonObject().apply {
    val bought = b.offersBoughtBy(line.number).count { it == offer.id }
    addProperty("id", offer.id)
    addProperty("name", offer.title)
    addProperty("description", "<h2>${offer.title}</h2><p>${offer.row}: ${offerPrice(offer)}</p>" +
        if (bought > 0) "<p>Bought $bought time(s) on +${line.isdCode} ${line.number}</p>" else "")
    addProperty("long_description", "${offer.title} for +${line.isdCode} ${line.number}, paid with your card on file.")
    addProperty("price", offerPrice(offer))
    addProperty("footer", "Charged once to your card on file.")
    addProperty("purchase_button_title", "Pay " + offerPrice(offer))
    add("action_button", JsonObject().apply { addProperty("title", if (bought > 0) "Buy again" else "Get it for " + offerPrice(offer)) })
}

private fun offerFor(b: TelcoBackend, line: TelcoBackend.Line?, id: String?) = offersFor(b, line).firstOrNull { it.id == id }

/** The page of the offer [code] for the session's line (read directly, not wrapped). */
private fun offerPage(b: TelcoBackend, call: Call, code: String): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val offer = offerFor(b, user.line, code) ?: return failure(404, 404, "Not available", "This offer isn't available for your plan.")
    return Reply(200, JsonObject().apply {
        addProperty("success", true)
        add("result", offerResult(b, offer, user.line!!))
    })
}

/** The offer with the sku asked for, as product specs. */
private fun offerSpecs(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val offer = offerFor(b, user.line, call.query["sku"]) ?: return failure(404, 404, "Not available", "This offer isn't available for your plan.")
    return Reply(200, JsonObject().apply {
        add("specs", JsonObject().apply { add("product_details", offerResult(b, offer, user.line!!)) })
    })
}

/**
 * Orders the offer named by the body's sku for the session's line and charges the line's card, which goes through only
 * for a line a test let pay; answers the order's reference, or (monthly) the result the app shows straight away.
 */
private fun buyOffer(b: TelcoBackend, call: Call, monthly: Boolean): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val offer = offerFor(b, line, call.string(call.body, "sku")) ?: return failure(404, 404, "Not available", "This offer isn't available for your plan.")
    val paid = line.number in (offerPayers[b]?.toSet() ?: emptySet())
    val order = OfferOrder("OFR" + (b.offerOrders().size + 1001), line.number, offer, paid, monthly)
    b.offerOrders().add(order)
    return Reply(200, JsonObject().apply {
        addProperty("order_ref", order.ref)
        addProperty("order_id", order.ref)
        if (monthly) { addProperty("title", paymentTitle(order)); addProperty("message", paymentMessage(order, line)); addProperty("type", 3) }
    })
}

private fun paymentTitle(order: OfferOrder) = if (order.paid) order.offer.title + " bought" else "Payment failed"

private fun paymentMessage(order: OfferOrder, line: TelcoBackend.Line) =
    if (order.paid) offerPrice(order.offer) + (if (order.monthly) " a month" else "") + " paid with your card on file for +${line.isdCode} ${line.number}."
    else "Your card was declined for ${order.offer.title} (${offerPrice(order.offer)}). Nothing was charged."

/** Where the payment of the session line's order stands: SUCCESS once paid, FAILED when declined. */
private fun offerPaymentStatus(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val order = synchronized(b.offerOrders()) { b.offerOrders().firstOrNull { it.ref == call.query["order_ref"] && it.number == line.number } }
        ?: return failure(404, 404, "Not found", "There is no such order.")
    return Reply(200, JsonObject().apply {
        addProperty("status", if (order.paid) "SUCCESS" else "FAILED")
        addProperty("title", paymentTitle(order))
        addProperty("message", paymentMessage(order, line))
        add("button", JsonObject().apply { addProperty("title", if (order.paid) "Done" else "Try again later") })
    })
}
