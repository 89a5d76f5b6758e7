// Stand-in for the telco backend, which can't be had here: the club's pages for its members. The club's rewards page
// shows the line's club points, its weekly check-in and the rewards its points buy, with a row to the partners' deals;
// a deal opens its product page, whose Redeem row offers it for its price, or less with club points when the line has
// enough. The weekly check-in adds its points once a week: a second one in the same week is refused. A deal's purchase
// (the shop's buy, its sku the deal's code, with "-POINTS" when bought with points) takes the points off and is paid with
// the line's card, declined unless a test's own call lets the line pay shop offers; the deals page then marks it bought.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.temporal.IsoFields
import java.util.Collections
import java.util.WeakHashMap

internal fun clubPageRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/circles-donut-club-all-rewards")) { call, _ -> withSessionLine(b, call) { rewardsPage(b, it) } },
    Route("GET", Regex(".*/quilt/page/circles-donut-club-all-deals")) { call, _ -> withSessionLine(b, call) { dealsPage(b, it) } },
    Route("GET", Regex(".*/quilt/page/circles-donut-club-redeemable-product")) { call, _ -> withSessionLine(b, call) { productPage(it, call) } },
    Route("POST", Regex(".*/rewards/earn_burn/check_in/claim")) { call, _ -> withSessionLine(b, call) { checkIn(it, call) } },
    Route("POST", mobilePath("", "shop/products/buy"), { call -> dealAsked(b, call) }) { call, _ -> withSessionLine(b, call) { buyDeal(b, it, call) } },
    Route("GET", mobilePath("", "shop/payments/status"), { call -> orderAsked(b, call) }) { call, _ -> withSessionLine(b, call) { dealPaymentStatus(it, call) } },
)

/** A reward that [points] club points buy. */
class ClubReward(val name: String, val points: Int)

/** A partner's [offer] for [price] dollars, half with [points] club points, whose product page has [code]. */
class ClubDeal(val code: String, val partner: String, val offer: String, val price: Int, val points: Int)

private class Member {
    val rewards = ArrayList<ClubReward>()
    val deals = ArrayList<ClubDeal>()
    val checkIns = ArrayList<LocalDate>()
    val orders = ArrayList<DealOrder>()
}

/** A deal bought, with its points or at its full price. */
private class DealOrder(val ref: String, val deal: ClubDeal, val withPoints: Boolean)

private val members = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, Member>())

private fun member(line: TelcoBackend.Line) = members.getOrPut(line) { Member() }

private fun TelcoBackend.memberOf(number: String): Pair<TelcoBackend.Line, Member> =
    (lines[number] ?: throw IllegalArgumentException("no line $number")).let { it to member(it) }

/** Offers line [number] the club reward [name] for [points] club points. */
fun TelcoBackend.addClubReward(number: String, name: String, points: Int): ClubReward =
    memberOf(number).let { (line, member) -> synchronized(line) { ClubReward(name, points).also { member.rewards.add(it) } } }

/** Offers line [number] the partner [partner]'s [offer] for [price] dollars, half with [points] club points. */
fun TelcoBackend.addClubDeal(number: String, partner: String, offer: String, price: Int = 10, points: Int = 10): ClubDeal =
    memberOf(number).let { (line, member) ->
        synchronized(line) { ClubDeal("DEAL-$number-${member.deals.size + 1}", partner, offer, price, points).also { member.deals.add(it) } }
    }

/** The days line [number] checked in on. */
fun TelcoBackend.clubCheckIns(number: String): List<LocalDate> = memberOf(number).let { (line, member) -> synchronized(line) { member.checkIns.toList() } }

/** The club points a weekly check-in adds. */
const val CHECK_IN_POINTS = 10

/** The dashboard's banner to the club's rewards, with the line's points. */
internal fun clubBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val member = members[line] ?: return null
    if (member.rewards.isEmpty() && member.deals.isEmpty()) return null
    return simBannerCard(listOf(simBanner(b, "CLUB", "Club", "${clubPoints(line)} club points", "circles-donut-club-all-rewards")))
}

/** This week's check-in, which the check-in row names and the claim must name. */
private fun weekActivity(day: LocalDate) = "weekly-check-in-${day.get(IsoFields.WEEK_BASED_YEAR)}-W${day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)}"

private fun sameWeek(one: LocalDate, other: LocalDate) = weekActivity(one) == weekActivity(other)

/** The weekly check-in's row: its action claims this week's check-in and names the popups for either answer. */
private fun checkInRow(member: Member): JsonObject {
    val today = LocalDate.now()
    val done = member.checkIns.any { sameWeek(it, today) }
    val action = JsonObject().apply {
        addProperty("type", "rewards_enb_action")
        add("data", JsonObject().apply {
            add("rewards_enb_action", JsonObject().apply {
                addProperty("promotion_id", weekActivity(today))
                addProperty("action_type", "weekly-checkin")
                add("purchase_status", JsonObject().apply {
                    add("purchase_success", JsonObject().apply { add("popup", clubPopup("Checked in", "$CHECK_IN_POINTS club points added")) })
                    add("purchase_failure", JsonObject().apply { add("popup", clubPopup("Not checked in", "You checked in this week already.")) })
                })
            })
        })
    }
    return quiltRow("Weekly check-in", if (done) "Done this week" else "$CHECK_IN_POINTS points this week", "", action)
}

/** The club's rewards: the line's points, its weekly check-in, the rewards it can buy and a row to the deals. */
private fun rewardsPage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val member = member(line)
    val points = clubPoints(line)
    val rewards = member.rewards.map { quiltRow(it.name, "${it.points} points", if (it.points <= points) "Yours to take" else "") }
    return simQuiltPage("Club rewards", listOf(
        quiltList("$points club points", listOf(checkInRow(member))),
        quiltList("Rewards", rewards + simQuiltRow(b, "Partner deals", "${member.deals.size} deals", "", "circles-donut-club-all-deals")),
    ))
}

/** The partners' deals; each opens its product page. */
private fun dealsPage(b: TelcoBackend, line: TelcoBackend.Line): Reply =
    simQuiltPage("Partner deals", listOf(quiltList("Deals for +${line.isdCode} ${line.number}", member(line).deals.map {
        simQuiltRow(b, it.partner, it.offer, if (member(line).orders.any { o -> o.deal == it }) "Bought" else "", "circles-donut-club-redeemable-product?code=" + it.code)
    })))

/** Claims this week's check-in: the claim names it, and the line has not checked in this week. */
private fun checkIn(line: TelcoBackend.Line, call: Call): Reply {
    val today = LocalDate.now()
    val member = member(line)
    if (call.string(call.body, "activity_name") != weekActivity(today)) {
        return failure(404, 404, "No check-in", "There is no such check-in this week.")
    }
    if (member.checkIns.any { sameWeek(it, today) }) {
        return failure(409, 409, "Checked in", "+${line.isdCode} ${line.number} checked in this week already.")
    }
    member.checkIns.add(today)
    addClubPoints(line, CHECK_IN_POINTS)
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("success", JsonObject().apply {
            addProperty("status", "claimed")
            add("detail", JsonObject().apply { addProperty("name", "Weekly check-in") })
        })
    })
}

/** The deal the request's code names: its partner and price, and a Redeem row whose sheet offers it with or without points. */
private fun productPage(line: TelcoBackend.Line, call: Call): Reply {
    val deal = member(line).deals.firstOrNull { it.code == call.query["code"] }
        ?: return failure(404, 404, "No deal", "This deal isn't offered to +${line.isdCode} ${line.number}.")
    val points = clubPoints(line)
    val half = "$%.2f".format(deal.price / 2.0)
    val sheet = JsonObject().apply {
        addProperty("popup_title", "${deal.offer} at ${deal.partner}")
        addProperty("product_title", deal.offer)
        addProperty("product_description", deal.partner)
        addProperty("price", "$" + deal.price)
        addProperty("product_discounted_price", half)
        addProperty("saved_amount", half)
        addProperty("is_redeem_eligible", points >= deal.points)
        addProperty("redeem_declaimer", if (points >= deal.points) "${deal.points} of your $points club points take it to $half"
            else "${deal.points} club points take it to $half: you have $points")
        addProperty("tnc", "One a member.")
        addProperty("discounted_product_code", deal.code + "-POINTS")
        addProperty("product_code", deal.code)
    }
    val redeem = JsonObject().apply {
        addProperty("type", "coj_deals_subscription")
        add("data", JsonObject().apply { add("coj_deals_subscription", JsonArray().apply { add(sheet) }) })
    }
    return simQuiltPage(deal.partner, listOf(quiltList(deal.offer, listOf(
        quiltRow("Price", "$half with ${deal.points} club points", "$" + deal.price),
        quiltRow("Redeem", "With points or your card", "", redeem),
    ))))
}

private fun dealOf(member: Member?, sku: String?) = member?.deals?.firstOrNull { sku == it.code || sku == it.code + "-POINTS" }

/** Whether the shop's buy names a deal of the session's line. */
private fun dealAsked(b: TelcoBackend, call: Call) = b.sessionUser(call)?.line?.let { dealOf(members[it], call.string(call.body, "sku")) } != null

/** Whether the payment asked about is of a deal the session's line bought. */
private fun orderAsked(b: TelcoBackend, call: Call) =
    b.sessionUser(call)?.line?.let { line -> members[line]?.let { m -> synchronized(line) { m.orders.any { it.ref == call.query["order_ref"] } } } } == true

/** Buys the deal the sku names: with points the line must hold them, and its card must pay the price; answers the order's reference. */
private fun buyDeal(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    val member = member(line)
    val sku = call.string(call.body, "sku")
    val deal = dealOf(member, sku) ?: return failure(404, 404, "No deal", "This deal isn't offered to +${line.isdCode} ${line.number}.")
    val withPoints = sku != deal.code
    val price = "$%.2f".format(if (withPoints) deal.price / 2.0 else deal.price.toDouble())
    if (withPoints && clubPoints(line) < deal.points) {
        return failure(409, 409, "Not enough points", "${deal.offer} takes ${deal.points} club points: you have ${clubPoints(line)}.")
    }
    if (!b.paysShopOffers(line.number)) return failure(402, 402, "Payment failed", "Your card was declined for ${deal.offer} ($price). Nothing was charged.")
    if (withPoints) addClubPoints(line, -deal.points)
    val order = DealOrder("CLUB-${line.number}-${member.orders.size + 1}", deal, withPoints).also { member.orders.add(it) }
    return Reply(200, JsonObject().apply {
        addProperty("order_ref", order.ref)
        addProperty("order_id", order.ref)
    })
}

/** The payment of a deal bought: paid, as the buy took the card's payment. */
private fun dealPaymentStatus(line: TelcoBackend.Line, call: Call): Reply {
    val order = member(line).orders.first { it.ref == call.query["order_ref"] }
    return Reply(200, JsonObject().apply {
        addProperty("status", "SUCCESS")
        addProperty("title", "${order.deal.offer} bought")
        addProperty("message", if (order.withPoints) "Bought with ${order.deal.points} club points." else "Paid with your card on file.")
        add("button", JsonObject().apply { addProperty("title", "Done") })
    })
}
