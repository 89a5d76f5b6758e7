// Stand-in for the telco backend, which can't be had here: the cashback programme (shop at partners, the cashback pays
// the bill): the home's cashback card, the onboarding slides, the cashback wallet, the partners, a partner's details and
// the cashback history of what the line bought at the partners.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal fun cashbackRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/settings/rtz-entry-point")) { call, _ -> entryPoint(b, call) },
    Route("GET", Regex(".*/quilt/page/rtz-onboarding")) { call, _ -> onboardingPage(b, call) },
    Route("POST", Regex(".*/wallet/create")) { call, _ -> createWallet(b, call) },
    Route("GET", Regex(".*/quilt/settings/rtz-dashboard")) { call, _ -> cashbackDashboard(b, call) },
    Route("GET", Regex(".*/quilt/settings/rtz-product-details")) { call, _ -> productDetails(b, call) },
    Route("GET", Regex(".*/quilt/settings/rtz-all-partners")) { call, _ -> allPartners(b, call) },
    Route("GET", Regex(".*/quilt/settings/rtz-history")) { call, _ -> history(b, call) },
)

/** A partner shop: its code, name, the cashback [rate] (percent of what is spent there) and its own site. */
class CashbackPartner(val code: String, val name: String, val rate: BigDecimal, val site: String)

/** A purchase of [amount] at [partner] on [date], its cashback [confirmed] or still pending. */
class CashbackPurchase(val orderId: String, val partner: CashbackPartner, val amount: BigDecimal, val date: LocalDate, val confirmed: Boolean) {
    val cashback: BigDecimal get() = amount.multiply(partner.rate).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
}

/** A line's cashback: whether its wallet is open, and what it bought at the partners. */
class CashbackAccount {
    var walletOpen = false
    val purchases = CopyOnWriteArrayList<CashbackPurchase>()

    /** The cashback of the purchases of [month] (this month unless given), the confirmed or the pending ones. */
    fun cashback(confirmed: Boolean, month: LocalDate = LocalDate.now()): BigDecimal =
        purchases.filter { it.confirmed == confirmed && it.date.year == month.year && it.date.month == month.month }
            .fold(BigDecimal.ZERO) { sum, p -> sum + p.cashback }

    val confirmed: BigDecimal get() = cashback(true)
}

private val partners = CopyOnWriteArrayList<CashbackPartner>()
private val accounts = ConcurrentHashMap<String, CashbackAccount>()

/** Adds [partner] to the partners every line may shop at. */
fun TelcoBackend.addCashbackPartner(partner: CashbackPartner) {
    partners.removeIf { it.code == partner.code }
    partners.add(partner)
}

/** Enrols [number]'s line in the cashback programme, its wallet open or not yet; the home then shows its card. */
fun TelcoBackend.enrolInCashback(number: String, walletOpen: Boolean = false): CashbackAccount =
    accounts.getOrPut(number) { CashbackAccount() }.also { it.walletOpen = walletOpen }

/** Records that [number]'s line spent [amount] at the partner [code] on [date], as the partner reports it. */
fun TelcoBackend.addCashbackPurchase(number: String, code: String, amount: BigDecimal, date: LocalDate, confirmed: Boolean): CashbackPurchase {
    val account = accounts.getValue(number)
    return CashbackPurchase("ORD-%04d".format(account.purchases.size + 1), partners.first { it.code == code }, amount, date, confirmed)
        .also { account.purchases.add(it) }
}

fun TelcoBackend.cashbackAccountOf(number: String): CashbackAccount? = accounts[number]

private fun money(v: BigDecimal) = "$" + v.setScale(2, RoundingMode.HALF_UP).toPlainString()

private fun link(b: TelcoBackend, route: String) = JsonObject().apply {
    addProperty("type", "deeplink")
    add("data", JsonObject().apply {
        add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/" + route) })
    })
}

private fun accountOf(b: TelcoBackend, call: Call): Pair<TelcoBackend.Line, CashbackAccount>? {
    val line = b.sessionUser(call)?.line ?: return null
    return accounts[line.number]?.let { line to it }
}

/** How much of the plan's price the confirmed cashback covers, in whole percent (at most 100). */
private fun covered(line: TelcoBackend.Line, account: CashbackAccount): Int =
    if (line.planPrice.signum() == 0) 100
    else account.confirmed.multiply(BigDecimal(100)).divide(line.planPrice, 0, RoundingMode.DOWN).toInt().coerceAtMost(100)

private fun bestPartner() = partners.maxByOrNull { it.rate }

/** The home's cashback card: how much of the bill is covered, and the best deal; a tap opens onboarding until the wallet is open. */
private fun entryPoint(b: TelcoBackend, call: Call): Reply {
    val (line, account) = accountOf(b, call) ?: return Reply(200, JsonObject().apply { addProperty("success", true) })
    if (call.query["sin"].isNullOrEmpty()) return failure(400, 400, "No line", "Which line is this for?")
    val percent = covered(line, account)
    return Reply(200, JsonObject().apply {
        addProperty("success", true)
        add("data", JsonObject().apply {
            addProperty("is_progress_hidden", false)
            addProperty("percentage", "$percent% of your bill covered")
            addProperty("is_completed", percent >= 100)
            addProperty("progress", percent.toFloat())
            addProperty("upsized_cashback_title", "${money(account.confirmed)} of ${money(line.planPrice)} earned")
            addProperty("deals_title", "Earn cashback at ${partners.size} partners")
            bestPartner()?.let { addProperty("deals_subtitle", "Up to ${it.rate.toPlainString()}% at ${it.name}") }
            add("action", link(b, if (account.walletOpen) "rtz-dashboard" else "rtz-onboarding"))
            add("items", JsonArray().apply {
                add(JsonObject().apply { addProperty("title", "All partners"); add("action", link(b, "rtz-all-partners")) })
            })
        })
    })
}

/** The onboarding slides: one a step, each with its buttons; the last one starts the programme. */
private fun onboardingPage(b: TelcoBackend, call: Call): Reply {
    b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val steps = listOf("shop", "track", "pay")
    fun button(title: String, action: String) = JsonObject().apply { addProperty("title", title); addProperty("action", action) }
    val slides = JsonArray()
    steps.forEachIndexed { i, step ->
        slides.add(JsonObject().apply {
            addProperty("type", "tutorial-card-static")
            add("data", JsonObject().apply {
                addProperty("id", "rtz-$step")
                addProperty("image", "")
                add("buttons", JsonObject().apply {
                    if (i < steps.size - 1) {
                        add("skip", button("Skip", "skip"))
                        add("next", button("Next (${i + 1} of ${steps.size})", "next"))
                    } else {
                        add("done", button("Start earning at ${partners.size} partners", "done"))
                    }
                })
            })
        })
    }
    return Reply(200, JsonObject().apply {
        add("widgets", JsonArray().apply {
            add(JsonObject().apply { addProperty("type", "carousel"); add("components", slides) })
        })
    })
}

/** Opens the cashback wallet of the line the request names; it must be the session's own. */
private fun createWallet(b: TelcoBackend, call: Call): Reply {
    val (line, account) = accountOf(b, call) ?: return failure(404, 404, "Not enrolled", "This line can't earn cashback.")
    if (call.string(call.body, "service_instance_number") == null) return failure(400, 400, "No line", "Which line is this for?")
    account.walletOpen = true
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("result", JsonObject().apply {
            addProperty("service_instance_number", line.serviceInstanceNo)
            addProperty("status", call.string(call.body, "wallet_type") + " active")
        })
    })
}

/** The cashback home: the progress to a covered bill and the partners, each opening its details. */
private fun cashbackDashboard(b: TelcoBackend, call: Call): Reply {
    val (line, account) = accountOf(b, call) ?: return failure(404, 404, "Not enrolled", "This line can't earn cashback.")
    if (!account.walletOpen) return failure(409, 409, "No wallet", "Open your cashback wallet first.")
    val percent = covered(line, account)
    return success(JsonObject().apply {
        addProperty("page_title", "Cashback")
        add("user_progress", JsonObject().apply {
            addProperty("title", "Cashback this month")
            addProperty("amount", money(account.confirmed))
            addProperty("progress_amount", "${money(account.confirmed)} of ${money(line.planPrice)}")
            addProperty("pecentage", "$percent%")
            addProperty("is_fully_covered", percent >= 100)
            addProperty("confirmed_value", percent.toFloat())
            addProperty("confirmed_legend", "Confirmed ${money(account.confirmed)}")
            addProperty("pending_legend", "Pending ${money(account.cashback(false))}")
            addProperty("button_title", "History")
            add("action", link(b, "rtz-history"))
        })
        add("partners", JsonObject().apply {
            addProperty("title", "${partners.size} partners")
            addProperty("button_title", "See all")
            add("button_action", link(b, "rtz-all-partners"))
            add("items", partnerTiles(b, partners))
        })
    })
}

private fun partnerTiles(b: TelcoBackend, shown: List<CashbackPartner>) = JsonArray().apply {
    shown.forEach { p ->
        add(JsonObject().apply {
            addProperty("product_id", p.code)
            addProperty("title", p.name)
            addProperty("subtitle", "${p.rate.toPlainString()}% cashback")
            add("action", link(b, "rtz-product-details?code=" + p.code))
        })
    }
}

/** Every partner, best cashback first. */
private fun allPartners(b: TelcoBackend, call: Call): Reply {
    accountOf(b, call) ?: return failure(404, 404, "Not enrolled", "This line can't earn cashback.")
    return success(JsonObject().apply {
        addProperty("page_title", "All ${partners.size} partners")
        add("partners", partnerTiles(b, partners.sortedByDescending { it.rate }))
    })
}

private val DAY = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

/** The line's purchases of the month asked for (newest first) and their cashback, or what to do when there are none. */
private fun history(b: TelcoBackend, call: Call): Reply {
    val (line, account) = accountOf(b, call) ?: return failure(404, 404, "Not enrolled", "This line can't earn cashback.")
    if (call.query["sin"].isNullOrEmpty()) return failure(400, 400, "No line", "Which line is this for?")
    val month = LocalDate.of(call.query.getValue("year").toInt(), call.query.getValue("month").toInt(), 1)
    val bought = account.purchases.filter { it.date.year == month.year && it.date.month == month.month }.sortedByDescending { it.date }
    val confirmed = account.cashback(true, month)
    val pending = account.cashback(false, month)
    return success(JsonObject().apply {
        add("user_progress", JsonObject().apply {
            addProperty("progress_amount", "${money(confirmed)} of ${money(line.planPrice)}")
            addProperty("confirmed_legend", "Confirmed ${money(confirmed)}")
            addProperty("pending_legend", "Pending ${money(pending)}")
        })
        add("summary_items", JsonArray().apply {
            bought.forEach { p ->
                val status = if (p.confirmed) "confirmed" else "pending"
                add(JsonObject().apply {
                    addProperty("order_id", p.orderId)
                    addProperty("merchant_name", p.partner.name)
                    addProperty("status", status)
                    addProperty("purchase_date", p.date.format(DAY))
                    if (p.confirmed) addProperty("confirmed_date", "Confirmed " + p.date.plusDays(30).format(DAY))
                    addProperty("purchased_amount", money(p.amount))
                    addProperty("cashback_tracked", money(p.cashback))
                    add("purchased_items", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("status", status)
                            addProperty("type", "CREDIT")
                            addProperty("purchased_amount", money(p.amount))
                            addProperty("cashback_tracked", money(p.cashback))
                            addProperty("cashback_rate", "${p.partner.rate.toPlainString()}%")
                        })
                    })
                })
            }
        })
        add("empty_view_data", JsonObject().apply {
            addProperty("empty_view_title", "No cashback in " + month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)))
            addProperty("empty_view_description", "Shop at any of our ${partners.size} partners to earn cashback.")
            addProperty("empty_view_cta_title", "Browse deals")
            add("empty_view_action", link(b, "rtz-all-partners"))
        })
    })
}

/** A partner's details: its cashback and the link to its site, tagged with the line so the shopping is tracked. */
private fun productDetails(b: TelcoBackend, call: Call): Reply {
    val (line, _) = accountOf(b, call) ?: return failure(404, 404, "Not enrolled", "This line can't earn cashback.")
    val partner = partners.firstOrNull { it.code == call.query["product_code"] }
        ?: return failure(404, 404, "No such partner", "This partner is no longer on the programme.")
    return Reply(200, JsonObject().apply {
        addProperty("success", true)
        addProperty("code", 0)
        add("result", JsonObject().apply {
            addProperty("product_id", partner.code)
            addProperty("product_title", partner.name)
            addProperty("redirect_url", partner.site + "?sub_id=" + line.serviceInstanceNo)
            add("cashback_catalog", JsonObject().apply {
                addProperty("header", "${partner.rate.toPlainString()}% cashback on every purchase")
                add("cashback_data", JsonObject().apply {
                    add("rows", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("category", "All purchases")
                            addProperty("standard", "${partner.rate.toPlainString()}%")
                        })
                    })
                })
            })
        })
    })
}
