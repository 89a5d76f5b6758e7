// Stand-in for the telco backend, which can't be had here: the unlimited (infinite) plan of a line, the page that
// manages its benefits, its deactivation and the dashboard banner that leads to the page.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

internal fun infiniteRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "raas/pages/sweetener")) { call, _ -> withSessionLine(b, call) { infinitePage(b, it) } },
    Route("POST", mobilePath("", "account/general/update/set"), { call -> isDeactivation(call) }) { call, _ ->
        withSessionLine(b, call) { deactivate(it, call) }
    },
)

/** What the app sent to end a line's unlimited plan: the combo, whether without contract, and from which day. */
class InfiniteDeactivation(val comboId: String, val withoutContract: Boolean, val date: String?)

/** A line's unlimited plan: its combo, the premium product that carries it and the benefits it gives. */
class InfinitePlan(val comboId: String, val premiumProductId: String, val benefits: List<String>) {
    var deactivation: InfiniteDeactivation? = null
}

private val plans = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, InfinitePlan>())
private val DAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

/** Puts a line on the unlimited plan [comboId], carried by [premiumProductId], with its [benefits]. */
fun TelcoBackend.offerInfinite(number: String, comboId: String, premiumProductId: String, benefits: List<String>): InfinitePlan =
    InfinitePlan(comboId, premiumProductId, benefits).also { plans[lines[number] ?: throw IllegalArgumentException("no line $number")] = it }

fun TelcoBackend.infiniteOf(number: String): InfinitePlan? = plans[lines[number]]

/** The dashboard's banner to the page that manages the unlimited plan. */
internal fun infiniteBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val plan = plans[line] ?: return null
    return simBannerCard(listOf(simBanner(b, "INFINITE", "Unlimited", endOf(plan)?.let { "Unlimited ends on $it" } ?: "Manage your unlimited benefits", "manage-unlimited-xp-benefits")))
}

private fun endOf(plan: InfinitePlan): String? =
    plan.deactivation?.let { d -> (d.date?.let { LocalDate.parse(it) } ?: LocalDate.now()).plusMonths(1).withDayOfMonth(1).format(DAY) }

private fun isDeactivation(call: Call): Boolean =
    call.bodyText.trimStart().startsWith("{") && call.body.has("combo_id")

private fun infinitePage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val plan = plans[line] ?: return failure(404, 404, "No unlimited plan", "${line.planName} has no unlimited benefits.")
    val end = endOf(plan)
    return success(JsonObject().apply {
        addProperty("list_title", "Unlimited benefits of +${line.isdCode} ${line.number}")
        add("external_link_details", JsonObject().apply { addProperty("title", line.planName) })
        add("benefits", JsonArray().apply {
            plan.benefits.forEach { benefit ->
                add(JsonObject().apply {
                    addProperty("type", "TYPE_1")
                    addProperty("title", benefit)
                    addProperty("subtitle", "With ${line.planName}")
                    addProperty("state", "activated")
                    addProperty("status_text", end?.let { "Ends on $it" } ?: "Active")
                })
            }
        })
        if (end == null) add("deactivation_button", JsonObject().apply {
            addProperty("title", "Deactivate unlimited")
            add("action", simAppLink(b, "circles-infinite-deactivation-form?combo_id=${plan.comboId}&premium_product_id=${plan.premiumProductId}"))
        })
    })
}

private fun deactivate(line: TelcoBackend.Line, call: Call): Reply {
    val plan = plans[line] ?: return failure(404, 404, "No unlimited plan", "${line.planName} has no unlimited benefits.")
    if (call.string(call.body, "id") != plan.premiumProductId || call.string(call.body, "combo_id") != plan.comboId)
        return failure(400, 400, "Bad request", "Unknown unlimited plan.")
    if (call.string(call.body, "action") != "unsubscribe") return failure(400, 400, "Bad request", "Unknown action.")
    if (plan.deactivation != null) return failure(409, 409, "Already deactivated", "Unlimited already ends on ${endOf(plan)}.")
    val withoutContract = call.body.get("without_contract")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
    plan.deactivation = InfiniteDeactivation(plan.comboId, withoutContract, call.string(call.body, "date"))
    return success(JsonObject().apply {
        add("popup", JsonObject().apply {
            addProperty("title", "Unlimited deactivated")
            addProperty("message", "Unlimited of +${line.isdCode} ${line.number} ends on ${endOf(plan)}.")
        })
    })
}
