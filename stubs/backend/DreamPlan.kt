// Stand-in for the telco backend, which can't be had here: the dream plan offered to a line (its offerings page, its
// purchase through the general account update, billed with the plan) and the dashboard card that leads to the page.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

internal fun dreamPlanRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "telco/plan/offerings")) { call, _ ->
        withSessionLine(b, call) { offerings(it, b.sessionUser(call)?.firstName) }
    },
    Route("POST", mobilePath("", "account/general/update/set"), { call -> dreamPlanIdOf(call)?.startsWith("DREAM-") == true }) { call, _ ->
        withSessionLine(b, call) { buyDreamPlan(it, call) }
    },
)

/** The dream plan offered to a line: its price a month against the plan's [was] (null: not given), what it holds, and since when it is on. */
class DreamPlan(val id: String, val title: String, val price: BigDecimal, val was: BigDecimal?, val details: List<String>) {
    var since: LocalDate? = null
}

private val dreamPlans = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, DreamPlan>())
private val DAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

/** Offers the dream plan [title] to the line [number] at [price] a month instead of [was] (null: the offer gives no total price). */
fun TelcoBackend.offerDreamPlan(number: String, title: String, price: String, was: String?, details: List<String>): DreamPlan {
    val line = lines[number] ?: throw IllegalArgumentException("no line $number")
    return DreamPlan("DREAM-" + line.number, title, BigDecimal(price), was?.let(::BigDecimal), details).also { dreamPlans[line] = it }
}

fun TelcoBackend.dreamPlanOf(number: String): DreamPlan? = dreamPlans[lines[number]]

/** Takes the line's dream plan off offer. */
fun TelcoBackend.withdrawDreamPlan(number: String) {
    dreamPlans.remove(lines[number])
}

/** The dashboard's dream plan card, for a line offered one; it opens the offerings page. */
internal fun dreamPlanCard(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val plan = dreamPlans[line] ?: return null
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            add("header", JsonObject().apply {
                addProperty("enabled", plan.since != null)
                addProperty("value", if (plan.since != null) "${plan.title} is on" else "Get ${plan.title}")
                add("action", simAppLink(b, "dream-plan-details-v3"))
            })
        })
    }
}

private fun dreamPlanIdOf(call: Call): String? =
    if (call.bodyText.trimStart().startsWith("{")) call.string(call.body, "id") else null

private fun offerings(line: TelcoBackend.Line, name: String?): Reply {
    val plan = dreamPlans[line] ?: return failure(404, 404, "No dream plan", "${line.planName} has no dream plan on offer.")
    val phone = "+${line.isdCode} ${line.number}"
    val price = "$" + plan.price.setScale(2).toPlainString() + "/mth"
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("data", JsonObject().apply {
            name?.let { add("customer_info", JsonObject().apply { addProperty("name", it) }) }
            addProperty("enabled", plan.since != null)
            add("base_plan_details", JsonArray().apply { plan.details.forEach { add(it) } })
            add("offer_details", JsonObject().apply {
                addProperty("title", plan.title)
                addProperty("subscription_title", plan.title)
                addProperty("price", plan.price)
                plan.was?.let { addProperty("total_price", it) }
                addProperty("description", "Instead of ${line.planName}")
                add("product", JsonObject().apply {
                    addProperty("id", plan.id)
                    addProperty("title", plan.title + " for " + phone)
                    addProperty("subtitle", plan.since?.let { "On since " + it.format(DAY) } ?: "Not on yet")
                    addProperty("popup_description", plan.details.joinToString(", "))
                    addProperty("popup_footer", "$price is billed with your plan each month while it is on.")
                    addProperty("price", price)
                })
            })
        })
    })
}

private fun buyDreamPlan(line: TelcoBackend.Line, call: Call): Reply {
    val plan = dreamPlans[line]?.takeIf { it.id == dreamPlanIdOf(call) }
        ?: return failure(404, 404, "Not available", "This plan isn't offered to +${line.isdCode} ${line.number}.")
    plan.since = when (call.string(call.body, "action")) {
        "subscribe" -> LocalDate.now()
        "unsubscribe" -> null
        else -> return failure(400, 400, "Bad request", "Unknown action.")
    }
    return success(JsonObject().apply {
        add("args", JsonObject().apply { addProperty("msisdn", line.number) })
        add("sub", JsonObject().apply {
            addProperty("productId", plan.id)
            addProperty("recurrent", plan.since != null)
            plan.since?.let { addProperty("fromDate", it.toString()) }
        })
        add("popup", JsonObject().apply {
            addProperty("title", if (plan.since != null) "${plan.title} is on" else "${plan.title} is off")
            addProperty("message", "+${line.isdCode} ${line.number} " + (if (plan.since != null) "is on ${plan.title} from today." else "is back on ${line.planName}."))
            add("button", JsonObject().apply { addProperty("title", "Done") })
        })
    })
}
