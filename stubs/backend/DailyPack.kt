// Stand-in for the telco backend, which can't be had here: each line's daily pack (a gift a day, the last one today's), unlocked when viewed and a reward redeemed.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

internal fun dailyPackRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/api/v3/discover/weeklypackdashboard")) { call, _ -> withSessionLine(b, call) { dailyPack(it) } },
    Route("PUT", Regex(".*/api/v3/discover/dailypacks/([^/]+)/([^/]+)")) { call, g -> withSessionLine(b, call) { act(it, g[1], g[2]) } },
)

/** A day's gift: a "giveaway" to join or a "reward" to redeem; [viewed] once unlocked, [redeemed] once joined or taken. */
class DailyGift(val id: String, val title: String, val category: String = "giveaway") {
    var viewed = false
    var redeemed = false
    var liked = false
}

/** A gift's article, ahead of the event articles on the same paths: the giveaway to join, and its like. */
internal fun giveawayArticleRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/api/v4/discover/article/([^/]+)/sg-discover"), { call -> giftOf(b, call) != null }) { call, _ ->
        withSessionLine(b, call) { giveawayArticle(giftOf(b, call)!!) }
    },
    Route("POST", Regex(".*/api/v3/discover/article/([^/]+)/(like|unlike)/sg-discover"), { call -> giftOf(b, call) != null }) { call, g ->
        withSessionLine(b, call) { giftOf(b, call)!!.liked = g[2] == "like"; success(JsonObject()) }
    },
)

/** The session line's gift whose id the article path names, if any. */
private fun giftOf(b: TelcoBackend, call: Call): DailyGift? {
    val id = Regex(".*/article/([^/]+)/.*").matchEntire(call.path)?.groupValues?.get(1) ?: return null
    val line = b.sessionUser(call)?.line ?: return null
    return packs[line]?.firstOrNull { it.id == id }
}

/** The giveaway's article: its title, likes and the giveaway to join, saying whether the line joined it. */
private fun giveawayArticle(gift: DailyGift): Reply = success(JsonObject().apply {
    addProperty("title", gift.title)
    add("tags", JsonArray())
    add("metadata", JsonObject().apply {
        addProperty("likes", if (gift.liked) 1 else 0)
        addProperty("isLiked", gift.liked)
        add("friendLikes", JsonArray())
    })
    add("description", JsonObject().apply {
        addProperty("summary", "Today's giveaway: ${gift.title}")
        addProperty("details", "")
    })
    add("giveaway_detail", JsonObject().apply {
        addProperty("button_label", "Join the giveaway")
        addProperty("title", gift.title)
        addProperty("description", if (gift.redeemed) "You have joined this giveaway." else "Claim it to join the draw.")
    })
})

private val packs = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, MutableList<DailyGift>>())

/** Adds the next day's gift to [number]'s pack; the last one added is today's. */
fun TelcoBackend.addDailyGift(number: String, gift: DailyGift): DailyGift =
    gift.also { packs.getOrPut(lines.getValue(number)) { ArrayList() }.add(it) }

/** The gifts in [number]'s pack, the oldest day first. */
fun TelcoBackend.dailyGifts(number: String): List<DailyGift> = packs[lines.getValue(number)]?.toList() ?: emptyList()

/** The pack: one item a day, ending today, each headed by its date and saying what was done with it. */
private fun dailyPack(line: TelcoBackend.Line): Reply {
    val gifts = packs[line]?.toList() ?: emptyList()
    val today = LocalDate.now(ZoneId.of("Asia/Singapore"))
    return success(JsonObject().apply {
        addProperty("title", "Daily pack for +${line.isdCode} ${line.number}")
        add("loginStreak", JsonObject().apply {
            addProperty("title", "Unlocked this week")
            addProperty("description", "${gifts.count { it.viewed }} of ${gifts.size}")
            addProperty("current", gifts.count { it.viewed })
            addProperty("target", gifts.size)
        })
        add("redemptionsHistory", JsonArray().apply {
            gifts.forEachIndexed { i, gift ->
                add(JsonObject().apply {
                    addProperty("id", gift.id)
                    addProperty("article_id", gift.id)
                    addProperty("header", today.minusDays((gifts.size - 1 - i).toLong()).format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH)))
                    addProperty("sub_header", if (gift.redeemed) (if (gift.category == "reward") "Redeemed" else "Joined") else if (gift.viewed) "Unlocked" else "Locked")
                    addProperty("isActive", i == gifts.size - 1)
                    addProperty("status", if (gift.viewed) "unlocked" else "locked")
                    addProperty("category", gift.category)
                    addProperty("title", gift.title)
                    addProperty("image", "")
                })
            }
        })
        add("components", JsonArray())
    })
}

/** Views (unlocks) today's gift of the line's pack, or redeems (joins) one, which unlocks it too. */
private fun act(line: TelcoBackend.Line, id: String, action: String): Reply {
    val gifts = packs[line] ?: emptyList<DailyGift>()
    val gift = gifts.firstOrNull { it.id == id } ?: return failure(404, 404, "Not found", "No such gift in your daily pack.")
    when (action) {
        "view" -> if (gift === gifts.last()) gift.viewed = true else return failure(409, 409, "Too late", "Only today's gift can be unlocked.")
        "redeem" -> gift.apply { viewed = true; redeemed = true }
        else -> return failure(400, 400, "Unknown action", "Can't $action a gift.")
    }
    return success(JsonObject().apply { addProperty("id", gift.id); addProperty("action", action) })
}
