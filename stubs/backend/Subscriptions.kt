// Stand-in for the telco backend, which can't be had here: the subscriptions tab's two quilt pages (the offers on sale
// to the session's line and those it subscribed to), the activation and cancellation of a subscription, and the pages
// of a cover sold by plan and occupation class (its details, the classes, the three plans, the order and its details).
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
    Route("GET", Regex(".*/quilt/page/subscription-active-offers")) { call, _ -> withSessionLine(b, call) { activeOffersPage(b, it) } },
    Route("POST", Regex(".*/subscription/activate")) { call, _ -> withSessionLine(b, call) { activate(b, it, call) } },
    Route("PUT", Regex(".*/subscription/cancel")) { call, _ -> withSessionLine(b, call) { cancel(b, it, call) } },
    Route("GET", Regex(".*/quilt/page/subscription-product-details")) { call, _ -> withSessionLine(b, call) { coverPage(b, call) } },
    Route("GET", Regex(".*/quilt/page/subscription-occupation-class-selection")) { call, _ -> withSessionLine(b, call) { classesPage(b, call) } },
    Route("GET", Regex(".*/quilt/page/subscription-(basic|standard|prestige)-plan")) { call, groups -> withSessionLine(b, call) { planPage(b, call, groups[1]) } },
    Route("GET", Regex(".*/quilt/page/subscription-order-summary")) { call, _ -> withSessionLine(b, call) { orderSummaryPage(b, call) } },
    Route("GET", Regex(".*/quilt/page/subscription-order-details")) { call, _ -> withSessionLine(b, call) { orderDetailsPage(b, it, call) } },
)

/** A subscription on sale: [title] with [description], [monthly] dollars a month. */
class SubscriptionOffer(val id: String, val title: String, val description: String, val monthly: String)

/**
 * A cover sold by plan and occupation class: [monthly] is each plan's price for office work ("basic", "standard",
 * "prestige"), [cover] what each plan pays out.
 */
class SubscriptionCover(val code: String, val title: String, val description: String, val monthly: Map<String, String>, val cover: Map<String, String>)

/** The occupation classes a cover is priced by: title and the factor on the plan's price; class 3 is not covered. */
private val CLASSES = linkedMapOf("CLASS1" to ("Office work" to "1.0"), "CLASS2" to ("Light manual work" to "1.5"), "CLASS3" to ("Heavy manual work" to null))

private val covers = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableMap<String, SubscriptionCover>>())
private val catalogs = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableMap<String, SubscriptionOffer>>())
/** Each line's subscriptions: offer id -> the day it was taken. */
private val taken = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, MutableMap<String, LocalDate>>())
private val DAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

private fun TelcoBackend.subscriptionOffers() = catalogs.getOrPut(this) { Collections.synchronizedMap(LinkedHashMap()) }
private fun takenBy(line: TelcoBackend.Line) = taken.getOrPut(line) { LinkedHashMap() }

/** Puts a subscription on sale. */
fun TelcoBackend.offerSubscription(offer: SubscriptionOffer): SubscriptionOffer = offer.also { subscriptionOffers()[it.id] = it }

/** Puts a cover on sale. */
fun TelcoBackend.offerSubscriptionCover(cover: SubscriptionCover) { covers.getOrPut(this) { Collections.synchronizedMap(LinkedHashMap()) }[cover.code] = cover }

/** Takes a subscription or a cover off sale. */
fun TelcoBackend.endSubscriptionOffer(id: String) { subscriptionOffers().remove(id); covers().remove(id) }

/** The ids of the subscriptions line [number] holds. */
fun TelcoBackend.subscriptionsOf(number: String): Set<String> =
    lines[number]?.let { line -> synchronized(line) { takenBy(line).keys.toSet() } } ?: emptySet()

private fun page(title: String, rows: List<JsonObject>) = Reply(200, JsonObject().apply {
    addProperty("code", 0)
    add("pageWidgets", JsonArray())
    add("widgets", JsonArray().apply { add(quiltList(title, rows)) })
})

private fun price(offer: SubscriptionOffer) = price(offer.monthly)
private fun price(monthly: String) = "\$$monthly/month"

/** The offers the line doesn't hold yet; each tile activates its offer. */
private fun newOffersPage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val offers = b.subscriptionOffers().values.toList().filter { it.id !in takenBy(line) }
    val coverTiles = b.covers().values.map { cover ->
        quiltRow(cover.title, cover.description, "From ${price(cover.monthly.values.minOf { it.toBigDecimal() }.toPlainString())}",
            simAppLink(b, "subscription-product-details?product_code=${cover.code}"))
    }
    return page(if (offers.isEmpty()) "You hold every subscription" else "New offers", coverTiles + offers.map { offer ->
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

/** The line's subscriptions; a cover's tile opens its order's details, an offer's its sheet, whose button unsubscribes. */
private fun activeOffersPage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val held = takenBy(line).toList()
    return page(if (held.isEmpty()) "No active subscriptions" else "Active subscriptions", held.mapNotNull { (id, since) ->
        variant(b, id)?.let { return@mapNotNull coverRow(it, since, simAppLink(b, "subscription-order-details?subscription_id=$id")) }
        val offer = catalogs.values.firstNotNullOfOrNull { it[id] } ?: return@mapNotNull null
        // A subscription cancelled runs to the end of the month it is paid for, counted from the day it was taken.
        val ends = since.plusMonths(java.time.temporal.ChronoUnit.MONTHS.between(since, LocalDate.now()) + 1).minusDays(1)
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
                                addProperty("description", "${offer.title} ends on ${ends.format(DAY)}.")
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
    variant(b, id)?.let { v ->
        val (cover, plan, occupation) = v
        if (monthly(cover, plan, occupation) == null) return failure(422, 422, "Not covered", "${cover.title} doesn't cover ${CLASSES[occupation]!!.first.lowercase()}.")
        if (takenBy(line).keys.any { it.startsWith(cover.code + "-") }) return failure(409, 409, "Already covered", "${cover.title} is already on +${line.isdCode} ${line.number}.")
        takenBy(line)[id] = LocalDate.now()
        return success(JsonArray().apply {
            add(JsonObject().apply {
                addProperty("code", 0)
                add("result", JsonObject().apply { add("action", simAppLink(b, "subscription-order-details?subscription_id=$id")) })
            })
        })
    }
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

private fun TelcoBackend.covers() = covers.getOrPut(this) { Collections.synchronizedMap(LinkedHashMap()) }

/** A plan of a cover for an occupation class: its variant code names all three. */
private fun variant(b: TelcoBackend, code: String): Triple<SubscriptionCover, String, String>? {
    val parts = code.split("-")
    if (parts.size != 3) return null
    val cover = b.covers()[parts[0]] ?: return null
    val plan = parts[1].lowercase()
    return if (plan in cover.monthly && parts[2] in CLASSES) Triple(cover, plan, parts[2]) else null
}

/** A plan's monthly price for an occupation class, or null where the class isn't covered. */
private fun monthly(cover: SubscriptionCover, plan: String, occupation: String): String? {
    val factor = CLASSES[occupation]?.second ?: return null
    return cover.monthly[plan]!!.toBigDecimal().multiply(factor.toBigDecimal()).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
}

private fun cover(b: TelcoBackend, call: Call) = call.query["product_code"]?.let { b.covers()[it] }
private fun unknownCover() = failure(404, 404, "No such cover", "This cover is no longer on sale.")

/** A cover's details: what each plan pays out, and the step to the occupation classes. */
private fun coverPage(b: TelcoBackend, call: Call): Reply {
    val cover = cover(b, call) ?: return unknownCover()
    return page(cover.title, listOf(quiltRow(cover.title, cover.description, "")) +
        cover.cover.map { (plan, payout) -> quiltRow(plan.replaceFirstChar { it.uppercase() }, "Pays out up to $payout", price(cover.monthly[plan]!!)) } +
        quiltRow("Choose your occupation", "Your price depends on your work", "", simAppLink(b, "subscription-occupation-class-selection?product_code=${cover.code}")))
}

/** The occupation classes; each opens the plans at the standard one, priced for that class. */
private fun classesPage(b: TelcoBackend, call: Call): Reply {
    val cover = cover(b, call) ?: return unknownCover()
    return page("Your occupation", CLASSES.map { (id, c) ->
        quiltRow(c.first, if (c.second == null) "Not covered by ${cover.title}" else "Covered", "",
            simAppLink(b, "subscription-standard-plan?product_code=${cover.code}&occupation=$id"))
    })
}

/** One plan's page for the occupation class; its tile leads to the order summary. */
private fun planPage(b: TelcoBackend, call: Call, plan: String): Reply {
    val cover = cover(b, call) ?: return unknownCover()
    val occupation = call.query["occupation"].takeIf { it in CLASSES } ?: return failure(400, 400, "Bad request", "Which occupation?")
    val title = "${cover.title} ${plan.replaceFirstChar { it.uppercase() }}"
    val header = "${plan.replaceFirstChar { it.uppercase() }} plan"
    val monthlyPrice = monthly(cover, plan, occupation) ?: return page(header, listOf(quiltRow("Not covered", "${CLASSES[occupation]!!.first} isn't covered by this plan", "")))
    return page(header, listOf(quiltRow(title, "Pays out up to ${cover.cover[plan]} for ${CLASSES[occupation]!!.first.lowercase()}", price(monthlyPrice),
        simAppLink(b, "subscription-order-summary?product_code=${cover.code}&product_variant_code=${cover.code}-${plan.uppercase()}-$occupation"))))
}

/** The order of a plan: what it costs, and the row that subscribes to it. */
private fun orderSummaryPage(b: TelcoBackend, call: Call): Reply {
    val (cover, plan, occupation) = call.query["product_variant_code"]?.let { variant(b, it) } ?: return unknownCover()
    val code = "${cover.code}-${plan.uppercase()}-$occupation"
    return page("Order summary", listOf(
        quiltRow("${cover.title} ${plan.replaceFirstChar { it.uppercase() }}", CLASSES[occupation]!!.first, monthly(cover, plan, occupation)?.let(::price) ?: "Not covered"),
        quiltRow("Confirm and subscribe", "Charged to your monthly bill", "", JsonObject().apply {
            addProperty("type", "activate_subscription")
            add("data", JsonObject().apply {
                add("activate_subscription", JsonObject().apply { add("body", JsonObject().apply { addProperty("productId", code) }) })
            })
        })))
}

/** A subscription the line holds: its plan, class, price and since when, and the row to all the line holds. */
private fun orderDetailsPage(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    val id = call.query["subscription_id"] ?: ""
    val since = takenBy(line)[id] ?: return failure(404, 404, "Not subscribed", "This line holds no such subscription.")
    val held = variant(b, id) ?: return unknownCover()
    val (cover, plan) = held
    return page("Your cover", listOf(coverRow(held, since), quiltRow("Cover active", "Pays out up to ${cover.cover[plan]}", ""),
        quiltRow("Your subscriptions", "Everything on +${line.isdCode} ${line.number}", "", simAppLink(b, "subscription-active-offers"))))
}

/** A cover held since [since]: its plan, class and price; it runs [action] when one is given. */
private fun coverRow(held: Triple<SubscriptionCover, String, String>, since: LocalDate, action: JsonObject? = null): JsonObject {
    val (cover, plan, occupation) = held
    return quiltRow("${cover.title} ${plan.replaceFirstChar { it.uppercase() }}", "${CLASSES[occupation]!!.first}, since ${since.format(DAY)}",
        price(monthly(cover, plan, occupation)!!), action)
}
