// Stand-in for the telco backend, which can't be had here: the unlimited (infinite) plan of a line, the page that
// manages its benefits, its deactivation, the claims of its subscription bill waiver and the dashboard banner that
// leads to the page.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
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
    Route("POST", mobilePath("", "raas/actions/user_subscriptions")) { call, _ -> withSessionLine(b, call) { claim(it, call) } },
)

/** What the app sent to end a line's unlimited plan: the combo, whether without contract, and from which day. */
class InfiniteDeactivation(val comboId: String, val withoutContract: Boolean, val date: String?)

/** A subscription's bill the line asked to have waived: the subscription, the bill's day and amount, and the invoice's content. */
class BillWaiverClaim(val type: String, val date: LocalDate, val amount: BigDecimal, val invoice: String)

/** A line's unlimited plan: its combo, the premium product that carries it, the benefits it gives and whether it waives subscriptions' bills. */
class InfinitePlan(val comboId: String, val premiumProductId: String, val benefits: List<String>, val billWaiver: Boolean) {
    var deactivation: InfiniteDeactivation? = null
    val claims = ArrayList<BillWaiverClaim>()
}

private val plans = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, InfinitePlan>())
private val DAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)
private val INVOICE_DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)

/** Puts a line on the unlimited plan [comboId], carried by [premiumProductId], with its [benefits] and, if [billWaiver], the subscription bill waiver. */
fun TelcoBackend.offerInfinite(number: String, comboId: String, premiumProductId: String, benefits: List<String>, billWaiver: Boolean = false): InfinitePlan =
    InfinitePlan(comboId, premiumProductId, benefits, billWaiver).also { plans[lines[number] ?: throw IllegalArgumentException("no line $number")] = it }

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
            if (plan.billWaiver && end == null) add(JsonObject().apply {
                addProperty("type", "TYPE_2")
                addProperty("title", "Subscription bill waiver")
                addProperty("subtitle", if (plan.claims.isEmpty()) "Claim back a subscription's bill" else "${plan.claims.size} bills claimed")
                addProperty("state", "activated")
                add("action", simAppLink(b, "claim-subscription-bill-waiver"))
            })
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

/** The parts of a multipart form the app sent, by name, as text. */
private fun formParts(call: Call): Map<String, String> = call.parts.mapValues { String(it.value) }

/** A claim to waive a subscription's bill: a bill of the last month, above zero, with its invoice. */
private fun claim(line: TelcoBackend.Line, call: Call): Reply {
    val plan = plans[line]?.takeIf { it.billWaiver && it.deactivation == null }
        ?: return failure(404, 404, "No bill waiver", "${line.planName} doesn't waive subscriptions' bills.")
    val parts = formParts(call)
    val type = parts["subscription_type"].orEmpty()
    val amount = parts["subscription_amount"]?.toBigDecimalOrNull()
    val date = runCatching { LocalDate.parse(parts["subscription_date"].orEmpty(), INVOICE_DAY) }.getOrNull()
    val invoice = parts["subscription_invoice"].orEmpty()
    if (type.isEmpty() || amount == null || amount <= BigDecimal.ZERO || invoice.isEmpty())
        return failure(400, 400, "Incomplete claim", "Give the subscription, the bill's amount and its invoice.")
    if (date == null || date.isAfter(LocalDate.now()) || date.isBefore(LocalDate.now().minusMonths(1)))
        return failure(400, 400, "Bill too old", "Only a bill of the last month can be waived.")
    plan.claims.add(BillWaiverClaim(type, date, amount, invoice))
    return success(JsonObject().apply {
        addProperty("title", "Claim received")
        addProperty("message", "We'll waive \$${amount.setScale(2, java.math.RoundingMode.HALF_UP)} of your $type bill of ${date.format(DAY)}.")
        addProperty("action_button_text", "Done")
    })
}
