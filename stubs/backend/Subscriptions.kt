// Stand-in for the telco backend, which can't be had here: the subscriptions tab's two quilt pages (the offers on sale
// to the session's line and those it subscribed to) and the activation and cancellation of a subscription.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

internal fun subscriptionRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/subscription-new-offers")) { call, _ -> withSessionLine(b, call) { newOffersPage(b, it) } },
    Route("GET", Regex(".*/quilt/page/subscription-active-offers")) { call, _ -> withSessionLine(b, call) { activeOffersPage(it) } },
    Route("POST", Regex(".*/subscription/activate")) { call, _ -> withSessionLine(b, call) { activate(b, it, call) } },
    Route("PUT", Regex(".*/subscription/cancel")) { call, _ -> withSessionLine(b, call) { cancel(b, it, call) } },
)

/** A subscription on sale: [title] with [description], [monthly] dollars a month. */
class SubscriptionOffer(val id: String, val title: String, val description: String, val monthly: String)

private val catalogs = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableMap<String, SubscriptionOffer>>())
/** Each line's subscriptions: offer id -> the day it was taken. */
private val taken = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, MutableMap<String, LocalDate>>())
private val DAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

private fun TelcoBackend.subscriptionOffers() = catalogs.getOrPut(this) { Collections.synchronizedMap(LinkedHashMap()) }
private fun takenBy(line: TelcoBackend.Line) = taken.getOrPut(line) { LinkedHashMap() }

/** Puts a subscription on sale. */
fun TelcoBackend.offerSubscription(offer: SubscriptionOffer): SubscriptionOffer = offer.also { subscriptionOffers()[it.id] = it }

/** Takes a subscription off sale. */
fun TelcoBackend.endSubscriptionOffer(id: String) { subscriptionOffers().remove(id) }

/** The ids of the subscriptions line [number] holds. */
fun TelcoBackend.subscriptionsOf(number: String): Set<String> =
    lines[number]?.let { line -> synchronized(line) { takenBy(line).keys.toSet() } } ?: emptySet()

private fun page(title: String, rows: List<JsonObject>) = Reply(200, JsonObject().apply {
    addProperty("code", 0)
    add("pageWidgets", JsonArray())
    add("widgets", JsonArray().apply { add(quiltList(title, rows)) })
})

private fun price(offer: SubscriptionOffer) = "\$${offer.monthly}/month"

/** The offers the line doesn't hold yet; each tile activates its offer. */
private fun newOffersPage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val offers = b.subscriptionOffers().values.toList().filter { it.id !in takenBy(line) }
    return page(if (offers.isEmpty()) "You hold every subscription" else "New offers", offers.map { offer ->
        quiltRow(offer.title, offer.description, price(offer), JsonObject().apply {
            addProperty("type", "activate_subscription")
            add("data", JsonObject().apply {
                add("activate_subscription", JsonObject().apply {
                    add("body", JsonObject().apply {
                        addProperty("accountId", line.serviceInstanceNo)
                        addProperty("productId", offer.id)
                    })
                })
            })
        })
    })
}

/** The line's subscriptions; each tile opens its sheet, whose button unsubscribes. */
private fun activeOffersPage(line: TelcoBackend.Line): Reply {
    val held = takenBy(line).toList()
    return page(if (held.isEmpty()) "No active subscriptions" else "Active subscriptions", held.mapNotNull { (id, since) ->
        val offer = catalogs.values.firstNotNullOfOrNull { it[id] } ?: return@mapNotNull null
        quiltRow(offer.title, "Since ${since.format(DAY)}", price(offer), JsonObject().apply {
            addProperty("type", "product_popup")
            add("data", JsonObject().apply {
                add("product_popup", JsonObject().apply {
                    addProperty("id", offer.id)
                    addProperty("enabled", true)
                    addProperty("price", price(offer))
                    addProperty("product_category", "subscription")
                    addProperty("product_action", "unsubscribe")
                    addProperty("popup_title", offer.title)
                    addProperty("popup_description", "${offer.description}. Subscribed on ${since.format(DAY)}.")
                    add("popup_button", JsonObject().apply { addProperty("title", "Unsubscribe") })
                    add("purchase_status", JsonObject().apply {
                        add("purchase_success", JsonObject().apply {
                            add("popup", JsonObject().apply {
                                addProperty("title", "Unsubscribed")
                                addProperty("description", "${offer.title} ends on +${line.isdCode} ${line.number}.")
                            })
                        })
                    })
                })
            })
        })
    })
}

/** The product a subscription request names, checked against the session's line. */
private fun requested(line: TelcoBackend.Line, call: Call): String? {
    val sin = call.string(call.body, "service_instance_number")
    if (sin != null && sin.isNotEmpty() && sin != line.serviceInstanceNo) return null
    return call.body.getAsJsonArray("products")?.firstOrNull()?.takeIf { it.isJsonObject }?.let { call.string(it.asJsonObject, "product_id") }
}

/** One subscription answer: it leads to the active subscriptions, where the new state shows. */
private fun answer(b: TelcoBackend) = success(JsonArray().apply {
    add(JsonObject().apply {
        addProperty("code", 0)
        add("result", JsonObject().apply { add("action", simAppLink(b, "subscription-active-offers")) })
    })
})

private fun activate(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    val id = requested(line, call) ?: return failure(400, 400, "Bad request", "Which subscription, for which line?")
    val offer = b.subscriptionOffers()[id] ?: return failure(404, 404, "Offer ended", "This subscription is no longer on sale.")
    if (id in takenBy(line)) return failure(409, 409, "Already subscribed", "${offer.title} is already on +${line.isdCode} ${line.number}.")
    takenBy(line)[id] = LocalDate.now()
    return answer(b)
}

private fun cancel(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    val id = requested(line, call) ?: return failure(400, 400, "Bad request", "Which subscription, for which line?")
    if (takenBy(line).remove(id) == null) return failure(404, 404, "Not subscribed", "This line holds no such subscription.")
    return answer(b)
}
