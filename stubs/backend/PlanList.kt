// Stand-in for the telco backend, which can't be had here: the base plans on offer (the plan list and a plan's details
// quilt pages, computed from the catalogue below and the session's line), the change to one of them, the plan change web
// page (the plans on offer for the line the x-auth cookie names, and its form that moves the line to one), the early
// upgrade of a line whose number is moving in, a plan update offered to one line (its pop-up and the switch it asks for),
// and the dashboard banners that lead to the list, the page, the upgrade and the update.
package backend

import com.google.gson.JsonObject
import java.math.BigDecimal
import java.util.Collections
import java.util.WeakHashMap

internal fun planListRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/plan-upgrade")) { call, _ -> withSessionLine(b, call) { planListPage(b, it) } },
    Route("GET", Regex(".*/quilt/page/plan-upgrade-details")) { call, _ -> withSessionLine(b, call) { planPage(b, it, call) } },
    Route("GET", mobilePath("", "account/plan/([^/]+)/(upgrade|downgrade)/details/get")) { call, g -> withSessionLine(b, call) { changeDetails(b, it, g[1], g[2]) } },
    Route("POST", mobilePath("", "account/plan/([^/]+)/upgrade"), { it.bodyText.startsWith("start_date=") }) { call, g ->
        withSessionLine(b, call) { earlyUpgrade(b, it, Call.decode(g[1]), call) }
    },
    Route("POST", mobilePath("", "account/plan/([^/]+)/(upgrade|downgrade)")) { call, g -> withSessionLine(b, call) { changePlan(b, it, g[1], g[2]) } },
    Route("POST", Regex(".*/telco_settings/switch")) { call, _ -> withSessionLine(b, call) { switchPlan(b, it, call) } },
    Route("GET", Regex("/pages/plan-change")) { call, _ -> planChangePage(b, call) },
    Route("POST", Regex("/pages/plan-change")) { call, _ -> planChangePage(b, call) },
)

/** A base plan on offer: its monthly [price] and allowances. */
class PlanOffer(val id: String, val name: String, val price: BigDecimal, val dataMb: Long, val callMinutes: Int, val sms: Int)

private val catalogues = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableMap<String, PlanOffer>>())

internal fun TelcoBackend.planCatalogue() = catalogues.getOrPut(this) { Collections.synchronizedMap(LinkedHashMap()) }

/** Offers [plan] to every line. */
fun TelcoBackend.offerPlan(plan: PlanOffer): PlanOffer = plan.also { planCatalogue()[it.id] = it }

/** The plans a line may change to: those on offer other than its own. */
private fun otherPlans(b: TelcoBackend, line: TelcoBackend.Line) = synchronized(b.planCatalogue()) { b.planCatalogue().values.filter { it.name != line.planName } }

private fun gb(mb: Long) = (if (mb % 1024 == 0L) (mb / 1024).toString() else String.format(java.util.Locale.ENGLISH, "%.1f", mb / 1024.0)) + " GB"

private fun monthly(price: BigDecimal) = "$" + price.setScale(2).toPlainString() + "/mth"

/** The dashboard's banners to the plan list and the plan change page, while plans other than the line's are on offer, and to the plan's renewal. */
internal fun planListBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val others = otherPlans(b, line)
    val banners = listOfNotNull(if (others.isEmpty()) null else simBanner(b, "PLANS", "Change plan", "${others.size} plans to choose from", "plan-upgrade"),
        planRenewalBanner(b, line),
        planRenewNowBanner(b, line),
        if (others.isEmpty()) null else simBanner(b, "PLAN-CHANGE", "Switch plan online", "Pick from ${others.size} plans", "plan-change"),
        b.portInOf(line.number)?.takeIf { it.status == "WAITING" }?.let { simBanner(b, "EARLY-UPGRADE", "Upgrade early", "Start ${line.planName} before your number moves", "circlesswitch-upgrade") },
        planUpdateBanner(b, line))
    return if (banners.isEmpty()) null else simBannerCard(banners)
}

/** The plan list: the line's own plan, then each other plan on offer, which opens its details. */
private fun planListPage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val current = quiltRow(line.planName, "${gb(line.dataMb)}, ${line.callMinutes} min, ${line.sms} SMS", "Your plan")
    val rows = otherPlans(b, line).map {
        simQuiltRow(b, it.name, "${gb(it.dataMb)}, ${it.callMinutes} min, ${it.sms} SMS", monthly(it.price), "plan-upgrade-details?plan_id=${it.id}")
    }
    return simQuiltPage("Plans", listOf(quiltList("Your plan", listOf(current)), quiltList("Plans you can change to", rows)))
}

/** A plan's details: its price and allowances, against the line's own. */
private fun planPage(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    val plan = call.query["plan_id"]?.let { b.planCatalogue()[it] } ?: return failure(404, 404, "No such plan", "This plan is no longer on offer.")
    return simQuiltPage(plan.name, listOf(quiltList(plan.name, listOf(
        quiltRow("Price", monthly(plan.price), if (plan.price > line.planPrice) "+" + monthly(plan.price - line.planPrice) else ""),
        quiltRow("Data", gb(plan.dataMb), "now " + gb(line.dataMb)),
        quiltRow("Calls", "${plan.callMinutes} min", "now ${line.callMinutes} min"),
        quiltRow("SMS", "${plan.sms} SMS", "now ${line.sms} SMS"),
        simQuiltRow(b, "Change to this plan", "From your next bill", "",
            (if (plan.price > line.planPrice) "upgrade-base-plan" else "downgrade-base-plan") + "?plan_name=${plan.id}"),
    ))))
}

private fun bonus(title: String, plan: String, dataMb: Long) = JsonObject().apply {
    addProperty("title", title)
    addProperty("subtitle", plan)
    // The app reads the data in thousandths of a megabyte and shows it in GB.
    add("data", JsonObject().apply { addProperty("value", dataMb / 1024.0 * 1_000_000); addProperty("unit", "GB"); addProperty("postfix", "a month") })
}

/** What changing to plan [id] ([kind] "upgrade" or "downgrade") gives the line: the new price and its data against the line's own. */
private fun changeDetails(b: TelcoBackend, line: TelcoBackend.Line, id: String, kind: String): Reply {
    val plan = b.planCatalogue()[id] ?: return failure(404, 404, "No such plan", "This plan is no longer on offer.")
    if ((plan.price > line.planPrice) != (kind == "upgrade")) return failure(400, 400, "Not an $kind", "${plan.name} is not an $kind of ${line.planName}.")
    return success(JsonObject().apply {
        addProperty("banner_image_url", "")
        addProperty("title", (if (kind == "upgrade") "Upgrade" else "Downgrade") + " to ${plan.name}")
        addProperty("subtitle", monthly(plan.price) + " from your next bill, instead of " + monthly(line.planPrice))
        addProperty("button_title", if (kind == "upgrade") "Upgrade" else "Downgrade")
        add("customer_meta", JsonObject().apply {
            add("bonus_old", bonus("Now", line.planName, line.dataMb))
            add("bonus_new", bonus("After", plan.name, plan.dataMb))
        })
    })
}

/** Changes the line to plan [id] ([kind] "upgrade" or "downgrade"): its name, price and allowances are the plan's from now on. */
private fun changePlan(b: TelcoBackend, line: TelcoBackend.Line, id: String, kind: String): Reply {
    val plan = b.planCatalogue()[id] ?: return failure(404, 404, "No such plan", "This plan is no longer on offer.")
    if ((plan.price > line.planPrice) != (kind == "upgrade")) return failure(400, 400, "Not an $kind", "${plan.name} is not an $kind of ${line.planName}.")
    val old = moveTo(line, plan)
    return success(JsonObject().apply {
        addProperty("title", "You're on ${plan.name}")
        addProperty("message", "+${line.isdCode} ${line.number} moved from $old to ${plan.name}: ${gb(plan.dataMb)}, ${plan.callMinutes} min, ${plan.sms} SMS for " + monthly(plan.price) + ".")
        add("action", JsonObject().apply {
            addProperty("type", "deeplink")
            add("params", JsonObject().apply { addProperty("title", "Done"); addProperty("deeplink", "") })
        })
    })
}

/** Moves [line] to [plan]: its name, price and allowances are the plan's from now on. Answers the plan it was on. */
private fun moveTo(line: TelcoBackend.Line, plan: PlanOffer): String = synchronized(line) {
    line.planName.also {
        line.planName = plan.name; line.planPrice = plan.price
        line.dataMb = plan.dataMb; line.callMinutes = plan.callMinutes; line.sms = plan.sms
    }
}

private fun html(status: Int, title: String, body: String) = Reply(status, com.google.gson.JsonNull.INSTANCE,
    "<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>", "text/html; charset=utf-8")

/**
 * The plan change page for the line whose session the x-auth cookie carries: the plans it may change to, each with a form
 * that posts the plan's id back here; a posted plan moves the line to it.
 */
private fun planChangePage(b: TelcoBackend, call: Call): Reply {
    val token = call.header("Cookie").orEmpty().split(";").map { it.trim() }.firstOrNull { it.startsWith("x-auth=") }?.substringAfter("=")
    val line = b.claims(token)?.let { b.users[it.get("sub").asString] }?.line
        ?: return html(401, "Please log in", "<p>Open this page from the app.</p>")
    val picked = call.bodyText.split("&").firstOrNull { it.startsWith("plan=") }?.let { Call.decode(it.substringAfter("=")) }
    if (picked != null) {
        val plan = otherPlans(b, line).firstOrNull { it.id == picked }
            ?: return html(404, "Plan not found", "<p>This plan is not open to +${line.isdCode} ${line.number}.</p>")
        val old = moveTo(line, plan)
        return html(200, "You're on ${plan.name}", "<p>+${line.isdCode} ${line.number} moved from $old to ${plan.name}: " +
            "${gb(plan.dataMb)}, ${plan.callMinutes} min, ${plan.sms} SMS for ${monthly(plan.price)}.</p>")
    }
    return html(200, "Change plan", "<p>+${line.isdCode} ${line.number} is on ${line.planName}, ${monthly(line.planPrice)}</p>" +
        otherPlans(b, line).joinToString("") {
            "<form method=\"post\" action=\"/pages/plan-change\"><input type=\"hidden\" name=\"plan\" value=\"${it.id}\">" +
                "<p>${it.name}: ${gb(it.dataMb)}, ${it.callMinutes} min, ${it.sms} SMS, ${monthly(it.price)}</p><button>Switch</button></form>"
        })
}

/** An upgrade a line took early, before its number moved in: its [plan] from [startDate] (yyyy-MM-dd). */
class EarlyUpgrade(val plan: String, val startDate: String)

private val earlyUpgrades = java.util.concurrent.ConcurrentHashMap<String, MutableList<EarlyUpgrade>>()

fun TelcoBackend.earlyUpgradesOf(number: String): List<EarlyUpgrade> = earlyUpgrades[number].orEmpty()

/** The early upgrade of the line's own plan, named by its type ([plan], as the profile gives it), from the form's start date; only a line with a number moving in takes one. */
private fun earlyUpgrade(b: TelcoBackend, line: TelcoBackend.Line, plan: String, call: Call): Reply {
    b.portInOf(line.number) ?: return failure(400, 400, "No number transfer", "+${line.isdCode} ${line.number} has no number moving in.")
    if (!plan.equals(line.accountType, ignoreCase = true)) return failure(400, 400, "Not your plan", "$plan is not the plan of +${line.isdCode} ${line.number}.")
    val start = Call.decode(call.bodyText.substringAfter("start_date=").substringBefore("&")).take(10)
    if (start.isEmpty()) return failure(400, 400, "No start date", "Choose when the upgrade starts.")
    earlyUpgrades.getOrPut(line.number) { java.util.Collections.synchronizedList(ArrayList()) }.add(EarlyUpgrade(line.planName, start))
    return success(JsonObject().apply { addProperty("status", 0) })
}

/** The plan update offered to each line, by its number: the id of the plan on offer. */
private val planUpdates = java.util.concurrent.ConcurrentHashMap<String, String>()

/** Offers [number]'s line an update to [plan]; the dashboard then shows a banner whose pop-up switches the line to it. */
fun TelcoBackend.offerPlanUpdate(number: String, plan: PlanOffer) { offerPlan(plan); planUpdates[number] = plan.id }

private fun popup(title: String, description: String) = JsonObject().apply {
    add("popup", JsonObject().apply { addProperty("title", title); addProperty("description", description) })
}

/** The banner to the line's plan update, while the plan offered is not its own: its pop-up, price and the outcomes to show. */
private fun planUpdateBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val plan = planUpdates[line.number]?.let { b.planCatalogue()[it] }?.takeIf { it.name != line.planName } ?: return null
    return JsonObject().apply {
        addProperty("id", "PLAN-UPDATE")
        addProperty("heading", "Update to ${plan.name}")
        addProperty("message", "${gb(plan.dataMb)} for ${monthly(plan.price)}")
        addProperty("btn_text", "See")
        add("action", JsonObject().apply {
            addProperty("type", "plan_update_popup")
            add("data", JsonObject().apply {
                add("plan_update_popup", JsonObject().apply {
                    addProperty("id", plan.id)
                    addProperty("popup_title", "Update to ${plan.name}")
                    addProperty("popup_description", "${gb(plan.dataMb)}, ${plan.callMinutes} min, ${plan.sms} SMS instead of ${gb(line.dataMb)}, ${line.callMinutes} min, ${line.sms} SMS")
                    addProperty("price", monthly(plan.price))
                    add("popup_button", JsonObject().apply { addProperty("title", "Update plan") })
                    add("purchase_status", JsonObject().apply {
                        add("purchase_success", popup("You're on ${plan.name}", "${plan.name} starts now on +${line.isdCode} ${line.number}."))
                        add("purchase_failure", popup("Plan not updated", "+${line.isdCode} ${line.number} stays on ${line.planName}."))
                    })
                })
            })
        })
    }
}

/** Switches the account's line to the plan update it was offered; another account or plan is not switched. */
private fun switchPlan(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    val plan = planUpdates[line.number]?.takeIf { it == call.string(call.body, "id") }?.let { b.planCatalogue()[it] }
    val switched = plan != null && call.string(call.body, "account_number") == line.serviceInstanceNo
    if (switched) { moveTo(line, plan!!); planUpdates.remove(line.number) }
    return success(JsonObject().apply { addProperty("success", switched) })
}
