// Stand-in for the telco backend, which can't be had here: renewing a line's plan for another 30 days (the renewal
// quilt page, its order summary, the one-tap renewal's link and the prepaid subscription purchase), computed from the session's line.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.util.Collections
import java.util.WeakHashMap

internal fun planRenewalRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/plan-renewal")) { call, _ -> withSessionLine(b, call) { renewalPage(b, it) } },
    Route("GET", Regex(".*/quilt/page/order-summary-details")) { call, _ -> withSessionLine(b, call) { orderSummary(b, it, call) } },
    Route("POST", Regex(".*/billing/prepaid/subscription/buy")) { call, _ -> withSessionLine(b, call) { buy(it, call) } },
)

/** A renewal bought: the item and the amount paid. */
class Renewal(val sku: String, val amount: BigDecimal)

private val renewalsOf = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, MutableList<Renewal>>())

private val dueLines = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<TelcoBackend.Line, Boolean>()))

/** Makes this line's plan due for renewal: the dashboard offers it from then on. */
fun TelcoBackend.Line.renewalDue() { dueLines.add(this) }

/** The renewals bought for this line. */
val TelcoBackend.Line.renewals: List<Renewal> get() = synchronized(this) { renewalsOf[this]?.toList() ?: emptyList() }

private const val DAYS = 30

private fun sku(line: TelcoBackend.Line) = "RENEW-" + line.planName.replace(' ', '_')

private fun price(amount: BigDecimal) = "$" + amount.setScale(2).toPlainString()

private fun component(type: String, data: JsonObject, action: JsonObject? = null) = JsonObject().apply {
    addProperty("type", type)
    add("data", data)
    action?.let { add("action", it) }
}

private fun widget(type: String, title: String?, components: List<JsonObject>) = JsonObject().apply {
    addProperty("type", type)
    title?.let { add("header", JsonObject().apply { addProperty("title", it) }) }
    add("components", JsonArray().apply { components.forEach { add(it) } })
}

private fun page(widgets: List<JsonObject>) = Reply(200, JsonObject().apply { addProperty("code", 0); add("widgets", JsonArray().apply { widgets.forEach { add(it) } }) })

/** The dashboard's banner to renew the line's plan, while it is due and has a price. */
internal fun planRenewalBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? =
    if (line !in dueLines || line.planPrice.signum() <= 0) null
    else simBanner(b, "RENEW", "Renew plan", "Renew ${line.planName} for ${price(line.planPrice)}", "plan-pre-checkout")

/** The dashboard's banner to renew the line's plan in one tap, while it is due and has a price: its link orders the plan at its price. */
internal fun planRenewNowBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? =
    if (line !in dueLines || line.planPrice.signum() <= 0) null
    else simBanner(b, "RENEW-NOW", "Renew now", "Pay ${price(line.planPrice)} for $DAYS more days", prepaidBuyRoute(listOf(sku(line)), line.planPrice))

/** The link that orders [items] for [amount] straight away. */
private fun prepaidBuyRoute(items: List<String>, amount: BigDecimal) = "plan-prepaid-buy?item=${items.joinToString(",")}&amt=${amount.toPlainString()}"

/** The renewal page: the line's plan, picked, with its price and days, and the button on to the order. */
private fun renewalPage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val done = line.renewals.size
    val text = "${line.planName}, ${price(line.planPrice)} for $DAYS days"
    val plan = component("tile-image-radio-expandable", JsonObject().apply {
        add("radio", JsonObject().apply { addProperty("checked", true) })
        add("cardAction", JsonObject().apply {
            add("collapsed", JsonObject().apply { addProperty("bottomText", text); addProperty("bottomIcon", "") })
            add("expanded", JsonObject().apply { addProperty("bottomText", text); addProperty("bottomIcon", "") })
        })
        addProperty("sku", sku(line))
    })
    val title = if (done == 0) "Renew ${line.planName}" else "${line.planName}: ${done * DAYS} days added"
    val footer = component("tile-button-footer-deeplinked", JsonObject().apply { addProperty("title", "Review order") }, simAppLink(b, "plan-order-summary"))
    return page(listOf(widget("list", title, listOf(plan)), widget("bottom-sticky", null, listOf(footer))))
}

/** The order of the items the renewal page picked: each with its price, their total, and the button that pays. */
private fun orderSummary(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    val items = call.query["items"].orEmpty().split(",").filter { it.isNotEmpty() }
    if (items.isEmpty() || items.any { it != sku(line) }) return failure(404, 404, "No such plan", "This renewal is no longer on offer.")
    val rows = items.map {
        component("tile-horizontal-title-subtitle", JsonObject().apply {
            addProperty("title", price(line.planPrice))
            addProperty("subTitle", "${line.planName}, $DAYS days")
            addProperty("sku", it)
            addProperty("productName", line.planName)
        })
    }
    val total = line.planPrice.multiply(BigDecimal(items.size))
    val sticky = listOf(
        component("tile-vertical-title-subtitle", JsonObject().apply {
            addProperty("title", "Total ${price(total)}")
            addProperty("subTitle", "For +${line.isdCode} ${line.number}")
            addProperty("amount", total)
        }),
        component("tile-button-footer-deeplinked", JsonObject().apply { addProperty("title", "Pay now") },
            simAppLink(b, prepaidBuyRoute(items, total))),
    )
    return page(listOf(widget("bordered-list", "Your order", rows), widget("tile-bottom-horizontal-sticky", null, sticky)))
}

/** Buys the renewal the request names for the amount it gives; answers the pop-up that confirms it. */
private fun buy(line: TelcoBackend.Line, call: Call): Reply {
    val items = call.body.getAsJsonArray("subscription_items")?.map { it.asJsonObject.get("product_id").asString }.orEmpty()
    val amount = call.body.get("subscription_amt")?.asBigDecimal ?: BigDecimal.ZERO
    if (items.isEmpty() || items.any { it != sku(line) }) return failure(404, 404, "No such plan", "This renewal is no longer on offer.")
    if (amount.compareTo(line.planPrice.multiply(BigDecimal(items.size))) != 0) return failure(400, 400, "Wrong amount", "The price of this renewal has changed.")
    items.forEach { renewalsOf.getOrPut(line) { mutableListOf() }.add(Renewal(it, line.planPrice)) }
    val days = line.renewals.size * DAYS
    return success(JsonObject().apply {
        add("action", JsonObject().apply {
            addProperty("type", "popup")
            add("data", JsonObject().apply {
                add("popup", JsonObject().apply {
                    addProperty("title", "${line.planName} renewed")
                    addProperty("description", "${price(amount)} paid; $days days added to +${line.isdCode} ${line.number}.")
                })
            })
        })
    })
}
