// Stand-in for the telco backend, which can't be had here: the club's surprise rewards (earn and burn). A line offered
// a surprise gets a dashboard banner to the surprise's page, whose box-opening animation the stand-in draws with a step
// for each tap; the claim of the surprise grants its reward once, adds its points to the line's club points, and
// refuses it after that.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun earnBurnRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/settings/circles-donut-club-gacha-surprise")) { call, _ -> withSessionLine(b, call) { surprisePage(b, it) } },
    Route("GET", Regex("/rewards/surprise/box-([0-9]+)\\.json")) { _, g -> boxAnimation(g[1].toInt()) },
    Route("POST", Regex(".*/rewards/earn_burn/claim")) { call, _ -> withSessionLine(b, call) { claim(it, call) } },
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

/** The club points [line] holds. */
internal fun clubPoints(line: TelcoBackend.Line): Int = club(line).points

/** Adds [points] to the club points [line] holds. */
internal fun addClubPoints(line: TelcoBackend.Line, points: Int) {
    club(line).points += points
}

/** A club popup with [title] and [description], closed by its OK. */
internal fun clubPopup(title: String, description: String) = popup(title, description)
