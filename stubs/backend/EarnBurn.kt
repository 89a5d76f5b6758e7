// Stand-in for the telco backend, which can't be had here: the club's surprise rewards (earn and burn). A line offered
// a surprise gets a dashboard banner to the surprise's page, whose box-opening animation the stand-in draws with a step
// for each tap; the claim of the surprise grants its reward once, adds its points to the line's club points, and
// refuses it after that. A line holding club points gets banners to the club's pages: its tier's benefits (one page a
// tier, where the line stands against each, with the benefits of that tier and those under it), the device vouchers its
// points buy (with a row to the shop's phones), and the club's what's-new and tier details pages (served with the web pages).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun earnBurnRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/settings/circles-donut-club-gacha-surprise")) { call, _ -> withSessionLine(b, call) { surprisePage(b, it) } },
    Route("GET", Regex("/rewards/surprise/box-([0-9]+)\\.json")) { _, g -> boxAnimation(g[1].toInt()) },
    Route("POST", Regex(".*/rewards/earn_burn/claim")) { call, _ -> withSessionLine(b, call) { claim(it, call) } },
    Route("GET", Regex(".*/quilt/page/circles-donut-club-tier-([a-z]+)")) { call, g -> withSessionLine(b, call) { tierBenefitsPage(it, g[1]) } },
    Route("GET", Regex(".*/quilt/page/circles-donut-club-device-voucher-info")) { call, _ -> withSessionLine(b, call) { deviceVoucherPage(b, it) } },
)

/** A surprise the club offers a line: the [reward] it holds and the club [points] it adds, opened in [taps]. */
class Surprise(val promotionId: String, val reward: String, val points: Int, val taps: Int) {
    var claimed = false
}

private class Club {
    var points = 0
    val surprises = ArrayList<Surprise>()
}

private val clubs = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, Club>())

private fun club(line: TelcoBackend.Line) = clubs.getOrPut(line) { Club() }

/** Offers line [number] a surprise holding [reward] and [points] club points, its box opened in [taps] taps. */
fun TelcoBackend.offerSurprise(number: String, reward: String, points: Int, taps: Int = 1): Surprise {
    val line = lines[number] ?: throw IllegalArgumentException("no line $number")
    return synchronized(line) {
        val surprises = club(line).surprises
        Surprise("SURPRISE-$number-${surprises.size + 1}", reward, points, taps).also { surprises.add(it) }
    }
}

/** The club points line [number] holds. */
fun TelcoBackend.clubPoints(number: String): Int = lines[number]?.let { synchronized(it) { club(it).points } } ?: 0

/** The dashboard's banner to the line's latest surprise, opened or not. */
internal fun surpriseBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val surprise = club(line).surprises.lastOrNull() ?: return null
    val message = if (surprise.claimed) "You opened ${surprise.reward}" else "A surprise is waiting for you"
    return simBannerCard(listOf(simBanner(b, "SURPRISE", "Club surprise", message, "circles-donut-club-gacha-surprise?promotion_id=" + surprise.promotionId)))
}

private fun popup(title: String, description: String) = JsonObject().apply {
    addProperty("title", title)
    addProperty("description", description)
    add("button", JsonObject().apply {
        addProperty("title", "OK")
        add("action", JsonObject().apply { addProperty("type", "quit") })
    })
}

private fun failurePopup(title: String, description: String) = JsonObject().apply {
    addProperty("type", "popupV2")
    add("data", JsonObject().apply { add("popupV2", popup(title, description)) })
}

/** The surprise's page: the line's latest surprise, its box's animation paused after each tap, and the claim's popups. */
private fun surprisePage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val surprise = club(line).surprises.lastOrNull()
        ?: return failure(404, 404, "No surprise", "+${line.isdCode} ${line.number} has no surprise to open.")
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        addProperty("success", true)
        add("result", JsonObject().apply {
            addProperty("page_title", "Club surprise")
            add("available_rewards", JsonObject().apply {
                addProperty("image_url", "https://127.0.0.1:${b.port}/rewards/surprise/box.png")
                addProperty("title", "A surprise for +${line.isdCode} ${line.number}: tap the box")
            })
            add("redeemed_reward_data", JsonObject().apply {
                addProperty("lottie_url", "https://127.0.0.1:${b.port}/rewards/surprise/box-${surprise.taps}.json")
                add("pause_on", JsonArray().apply { (0..surprise.taps).forEach { add(it.toDouble() / surprise.taps) } })
                add("completion_popup", JsonObject().apply {
                    add("success_popup", popup("You got", "Your surprise:"))
                    add("failure_popup", failurePopup("Already opened", "This surprise was opened before."))
                    add("allocation_failure_popup", failurePopup("No surprise left", "Every surprise of this kind is taken."))
                })
            })
        })
    })
}

/** The box's animation: one second a tap, an empty scene (nothing here draws it). */
private fun boxAnimation(taps: Int): Reply = Reply(200, JsonObject().apply {
    addProperty("v", "5.7.4")
    addProperty("fr", 30)
    addProperty("ip", 0)
    addProperty("op", 30 * taps)
    addProperty("w", 100)
    addProperty("h", 100)
    add("assets", JsonArray())
    add("layers", JsonArray())
})

/** Grants the surprise the request names (its activity type) once; any other, or a second claim, is refused. */
private fun claim(line: TelcoBackend.Line, call: Call): Reply {
    val club = club(line)
    val surprise = club.surprises.firstOrNull { it.promotionId == call.string(call.body, "activity_type") }
    if (surprise == null || surprise.claimed) {
        return Reply(200, JsonObject().apply {
            addProperty("code", 0)
            add("failure", JsonObject().apply { addProperty("status", "claim_failure") })
        })
    }
    surprise.claimed = true
    club.points += surprise.points
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("success", JsonObject().apply {
            addProperty("status", "claimed")
            add("detail", JsonObject().apply {
                addProperty("name", surprise.reward)
                addProperty("subtitle", "${surprise.points} club points added: ${club.points} in all")
            })
            addProperty("first_time", club.surprises.count { it.claimed } == 1)
        })
    })
}

/** A tier of the club: the club [points] it starts at and what it gives. */
class ClubTier(val name: String, val points: Int, val benefit: String) {
    val title get() = name.replaceFirstChar { it.uppercase() }
}

/** The club's tiers, lowest first, in the order of the app's tier tabs. */
internal val clubTiers = listOf(
    ClubTier("rookie", 0, "1 point for every dollar of your bill"),
    ClubTier("apprentice", 500, "A surprise every month"),
    ClubTier("elite", 1000, "Double points on add-ons"),
    ClubTier("master", 3000, "A device voucher every year"),
)

/** The points a device voucher takes, and what it takes off a phone. */
private const val DEVICE_VOUCHER_POINTS = 1000
private const val DEVICE_VOUCHER_DOLLARS = 50

private fun tierOf(points: Int) = clubTiers.last { it.points <= points }

/** Adds [points] club points to line [number], as its bills earn them. */
fun TelcoBackend.earnClubPoints(number: String, points: Int) {
    val line = lines[number] ?: throw IllegalArgumentException("no line $number")
    synchronized(line) { club(line).points += points }
}

/** The dashboard's banners to the club's pages, for a line holding club points. */
internal fun clubBanners(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val points = club(line).points.takeIf { it > 0 } ?: return null
    val tier = tierOf(points)
    return simBannerCard(listOf(
        simBanner(b, "CLUB-TIER", "Club tiers", "${tier.title} with $points points", "circles-donut-club-tier-${tier.name}?title=Your%20club%20tier"),
        simBanner(b, "CLUB-DEVICE-VOUCHER", "Device vouchers", "${points / DEVICE_VOUCHER_POINTS} to claim", "circles-donut-club-device-voucher-info"),
        simBanner(b, "CLUB-NEWS", "What's new in the club", "${clubTiers.size} tiers to climb", "circles-donut-club-pre-launch?title=What%27s%20new"),
        simBanner(b, "CLUB-EARN", "Earn more points", "What each tier takes", "circles-donut-club-how-to-earn-more-points?title=Earn%20more%20points"),
    ))
}

private fun clubText(title: String, subtitle: String? = null) = JsonObject().apply {
    addProperty("type", "tile-text")
    add("data", JsonObject().apply {
        addProperty("title", title)
        subtitle?.let { addProperty("subtitle", it) }
    })
}

private fun clubList(vararg texts: JsonObject) = JsonArray().apply {
    add(JsonObject().apply {
        addProperty("type", "list")
        add("components", JsonArray().apply { texts.forEach { add(it) } })
    })
}

/** A page in the shape the app's quilt pages read: code 0 and what [build] adds. */
private fun clubPage(build: JsonObject.() -> Unit) = Reply(200, JsonObject().apply { addProperty("code", 0); build() })

/**
 * A tier's tab of the tier benefits: from how many points, where the line's points stand against it, and what it gives
 * (its own benefit and those of the tiers under it).
 */
private fun tierBenefitsPage(line: TelcoBackend.Line, name: String): Reply {
    val tier = clubTiers.firstOrNull { it.name == name } ?: return failure(404, 404, "No such tier", "The club has no tier $name.")
    val points = club(line).points
    val standing = when {
        tierOf(points) == tier -> "Your tier, with $points points"
        points < tier.points -> "${tier.points - points} points to go"
        else -> "Passed, with $points points"
    }
    val benefits = clubTiers.filter { it.points <= tier.points }.map { clubText(it.benefit) }
    return clubPage { add("widgets", clubList(clubText("${tier.title} from ${tier.points} points", standing), *benefits.toTypedArray())) }
}

/**
 * The device vouchers: what one takes and gives, how many the line's points buy, and a row to the shop's phones, where
 * they are spent; the navigation bar titles the page.
 */
private fun deviceVoucherPage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val points = club(line).points
    return clubPage {
        add("pageWidgets", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "page-navigation-bar")
                add("header", JsonObject().apply { addProperty("title", "Your device vouchers") })
            })
        })
        add("widgets", clubList(
            clubText("$DEVICE_VOUCHER_DOLLARS dollars off a new phone", "For every $DEVICE_VOUCHER_POINTS points"),
            clubText("You hold $points points", "Device vouchers to claim: ${points / DEVICE_VOUCHER_POINTS}"),
            simQuiltRow(b, "Shop phones", "Use a voucher on a new phone", "", "shop-phone"),
        ))
    }
}

/** The club points [line] holds. */
internal fun clubPoints(line: TelcoBackend.Line): Int = club(line).points

/** Adds [points] to the club points [line] holds. */
internal fun addClubPoints(line: TelcoBackend.Line, points: Int) {
    club(line).points += points
}

/** A club popup with [title] and [description], closed by its OK. */
internal fun clubPopup(title: String, description: String) = popup(title, description)
