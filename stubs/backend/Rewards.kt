// Stand-in for the telco backend, which can't be had here: the rewards of the session's line, its bonuses (available and used), its partner vouchers (redeemed or not) and its quests (the loyalty page; a quest rewarded with a spin of the roulette, and its claim), the campaign's events it is invited to (with the story picture its share to Instagram sends), and the dashboard banners that lead to them.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap
import javax.imageio.ImageIO

internal fun rewardsRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "addon/bonus/available/get")) { call, _ -> availableBonuses(b, call) },
    Route("GET", mobilePath("", "addon/bonus/history/get")) { call, _ -> bonusHistory(b, call) },
    Route("POST", mobilePath("", "addon/bonus/available/use")) { call, _ -> useBonus(b, call) },
    Route("GET", mobilePath("", "account/partners/subscription")) { call, _ -> partners(b, call) },
    Route("GET", mobilePath("", "raas/partner_promo")) { call, _ -> vouchers(b, call) },
    Route("GET", mobilePath("", "raas/partner_promo/([^/]+)")) { call, g -> voucher(b, call, g[1], redeem = false) },
    Route("POST", mobilePath("", "raas/partner_promo/([^/]+)/redeem")) { call, g -> voucher(b, call, g[1], redeem = true) },
    Route("GET", Regex(".*/quilt/page/app-loyalty-v2")) { call, _ -> questsPage(b, call) },
    Route("POST", mobilePath("", "raas/loyalty/challenge/claim")) { call, _ -> claimQuest(b, call) },
    Route("GET", Regex(".*/quilt/page/event-campaign")) { call, _ -> campaignPage(b, call) },
    Route("GET", Regex("/rewards/events/story\\.png")) { call, _ -> eventsStory(call) },
)

/** A bonus data pack given to a line, to be used before [validUntil]; used once. */
class Bonus(val id: String, val name: String, val dataMb: Long, val addedOn: LocalDate, val validUntil: LocalDate) {
    var usedOn: LocalDate? = null
}

/** A partner's voucher given to a line; its [code] is shown once it is redeemed. */
class Voucher(val id: String, val title: String, val description: String, val code: String, val validUntil: LocalDate) {
    var redeemedOn: LocalDate? = null
}

/** A quest open to a line; one with [prizes] is rewarded with a spin, whose [prize] the stand-in picks when it offers the quest. */
class Quest(val id: String, val title: String, val prizes: List<String>) {
    val prize: String? = prizes.randomOrNull()
    var claimedOn: LocalDate? = null
}

private class Rewards {
    val bonuses = ArrayList<Bonus>()
    val vouchers = ArrayList<Voucher>()
    val quests = ArrayList<Quest>()
    /** Campaign events: title to what it is. */
    val events = LinkedHashMap<String, String>()
}

private val rewardsOfLines = WeakHashMap<TelcoBackend.Line, Rewards>()

private fun rewardsOf(line: TelcoBackend.Line): Rewards = synchronized(rewardsOfLines) { rewardsOfLines.getOrPut(line) { Rewards() } }

private fun TelcoBackend.lineOf(number: String) = lines[number] ?: throw IllegalArgumentException("no line $number")

/** Gives a line a bonus data pack, as a campaign would. */
fun TelcoBackend.addBonus(number: String, name: String, dataMb: Long, validDays: Long = 30): Bonus {
    val today = LocalDate.now()
    return Bonus(UUID.randomUUID().toString(), name, dataMb, today, today.plusDays(validDays))
        .also { synchronized(rewardsOfLines) { rewardsOf(lineOf(number)).bonuses.add(it) } }
}

/** The bonuses a line has used. */
fun TelcoBackend.usedBonuses(number: String): List<Bonus> =
    synchronized(rewardsOfLines) { rewardsOf(lineOf(number)).bonuses.filter { it.usedOn != null } }

/** Gives a line a partner's voucher. */
fun TelcoBackend.addVoucher(number: String, title: String, description: String, code: String, validDays: Long = 30): Voucher =
    Voucher(UUID.randomUUID().toString(), title, description, code, LocalDate.now().plusDays(validDays))
        .also { synchronized(rewardsOfLines) { rewardsOf(lineOf(number)).vouchers.add(it) } }

/** Opens a quest for a line, as a campaign would; with [prizes], done and rewarded with a spin of the roulette among them. */
fun TelcoBackend.addQuest(number: String, title: String, prizes: List<String> = emptyList()): Quest =
    Quest(UUID.randomUUID().toString(), title, prizes).also { synchronized(rewardsOfLines) { rewardsOf(lineOf(number)).quests.add(it) } }

private fun prizeId(quest: Quest, prize: String) = quest.id + "-" + quest.prizes.indexOf(prize)

/** A prize of a spin as the app's roulette reads it; [validUntil] once it is won. */
private fun prizeJson(quest: Quest, prize: String, validUntil: LocalDate? = null) = JsonObject().apply {
    addProperty("id", prizeId(quest, prize))
    addProperty("title", prize)
    if (validUntil != null) addProperty("tnc", "Yours until " + validUntil.format(DAY_YEAR))
}

/** A quest rewarded with a spin, as the loyalty page's list shows it: to claim, or claimed with the prize won. */
private fun spinQuestJson(quest: Quest) = JsonObject().apply {
    addProperty("type", "tile-progress-tracker")
    add("data", JsonObject().apply {
        addProperty("id", quest.id)
        addProperty("tileImage", "")
        addProperty("title", quest.title)
        addProperty("rewardImage", "")
        addProperty("rewardText", if (quest.claimedOn != null) "Won: " + quest.prize else "A spin of the roulette")
        addProperty("progressionText", if (quest.claimedOn != null) "Claimed" else "Done, claim your spin")
        addProperty("progressionValue", 100)
        addProperty("status", if (quest.claimedOn != null) "CLAIMED" else "CLAIMABLE")
        addProperty("pulse", false)
        add("reward", JsonObject().apply {
            addProperty("type", "SPIN")
            add("benefits", JsonArray().apply { quest.prizes.forEach { add(prizeJson(quest, it)) } })
            add("allocated_benefit", prizeJson(quest, quest.prize!!))
        })
    })
}

/**
 * The loyalty page: its title, a tile with how many quests the session's line has open and their titles, and the quests
 * rewarded with a spin, each to claim or claimed.
 */
private fun questsPage(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val (quests, spinQuests) = synchronized(rewardsOfLines) {
        rewardsOf(line).quests.filter { it.claimedOn == null }.map { it.title } to rewardsOf(line).quests.filter { it.prize != null }.map { spinQuestJson(it) }
    }
    return Reply(200, JsonObject().apply {
        add("widgets", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "page-navigation-bar")
                add("header", JsonObject().apply { addProperty("title", "Quests") })
            })
            add(JsonObject().apply {
                addProperty("type", "list")
                add("components", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("type", "tile-text")
                        add("data", JsonObject().apply {
                            addProperty("ribbon", "${quests.size} quests open")
                            addProperty("title", quests.joinToString(", "))
                        })
                    })
                })
            })
            add(JsonObject().apply {
                addProperty("type", "bordered-list")
                add("header", JsonObject().apply { addProperty("title", "Rewards") })
                add("components", JsonArray().apply { spinQuests.forEach { add(it) } })
            })
        })
    })
}

/**
 * Claims a quest's spin (challenge_id, benefit_id: the prize the stand-in picked), wrapped: the prize won, kept for 30 days;
 * refused with REWARD_NOT_AVAILABLE once the spin is used, or for another prize.
 */
private fun claimQuest(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val quest = synchronized(rewardsOfLines) {
        rewardsOf(line).quests.firstOrNull { it.id == call.string(call.body, "challenge_id") && it.prize != null }?.takeIf {
            it.claimedOn == null && call.string(call.body, "benefit_id") == prizeId(it, it.prize!!)
        }?.also { it.claimedOn = LocalDate.now() }
    } ?: return failure(409, 409, "Spin already used", "This quest's spin was used already.").also {
        it.body.asJsonObject["result"].asJsonObject.addProperty("message", "REWARD_NOT_AVAILABLE")
    }
    return success(JsonObject().apply { add("claimed_benefit", prizeJson(quest, quest.prize!!, quest.claimedOn!!.plusDays(30))) })
}

/** Invites a line to a campaign's event, as the campaign would. */
fun TelcoBackend.inviteToEvent(number: String, title: String, about: String) =
    synchronized(rewardsOfLines) { rewardsOf(lineOf(number)).events[title] = about }

/** The campaign's page: its title, a row for each event the session's line is invited to, and its share button. */
private fun campaignPage(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val events = synchronized(rewardsOfLines) { LinkedHashMap(rewardsOf(line).events) }
    fun text(description: String) = JsonObject().apply {
        addProperty("type", "tile-text")
        add("data", JsonObject().apply { addProperty("description", description) })
    }
    return Reply(200, JsonObject().apply {
        add("widgets", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "page-navigation-bar")
                add("header", JsonObject().apply { addProperty("title", "Your events") })
            })
            add(JsonObject().apply {
                addProperty("type", "list")
                add("components", JsonArray().apply { events.forEach { (title, about) -> add(text("$title: $about")) } })
            })
            add(JsonObject().apply {
                addProperty("type", "bottom-sticky")
                add("components", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("type", "tile-button")
                        add("data", JsonObject().apply { addProperty("title", "Share on Instagram") })
                        add("action", JsonObject().apply {
                            addProperty("type", "share_on_ig")
                            add("data", JsonObject().apply {
                                add("share_on_ig", JsonObject().apply {
                                    addProperty("image_url", "https://127.0.0.1:${b.port}/rewards/events/story.png?events=${events.size}")
                                })
                            })
                        })
                    })
                })
            })
        })
    })
}

/** The campaign's story picture for Instagram, a story's shape ([STORY_WIDTH] wide) with a band for each of the request's events. */
private fun eventsStory(call: Call): Reply {
    val events = call.query["events"]?.toIntOrNull()?.takeIf { it > 0 } ?: return Reply(404, JsonNull.INSTANCE, "No such picture", "text/plain")
    val image = BufferedImage(STORY_WIDTH, STORY_WIDTH * 16 / 9, BufferedImage.TYPE_INT_RGB)
    for (y in 0 until image.height) for (x in 0 until STORY_WIDTH) image.setRGB(x, y, if (y * events / image.height % 2 == 0) 0xFF6F3C else 0x2E3192)
    val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    return Reply(200, JsonNull.INSTANCE, contentType = "image/png", bytes = png)
}

private const val STORY_WIDTH = 108

private val DAY_YEAR = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

private fun appLink(b: TelcoBackend, route: String) = JsonObject().apply {
    addProperty("type", "deeplink")
    add("data", JsonObject().apply {
        add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/" + route) })
    })
}

/**
 * The dashboard's banners (the "image_banners" key) for a line with rewards, else none: its bonuses, its vouchers, its quests and its events, each opening
 * its screen, and one a voucher not yet redeemed, opening that voucher.
 */
internal fun rewardBanners(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val rewards = rewardsOf(line)
    val (bonuses, vouchers) = synchronized(rewardsOfLines) {
        rewards.bonuses.filter { it.usedOn == null } to rewards.vouchers.filter { it.redeemedOn == null }
    }
    if (rewards.bonuses.isEmpty() && rewards.vouchers.isEmpty() && rewards.quests.isEmpty() && rewards.events.isEmpty()) return null
    fun banner(id: String, heading: String, message: String, route: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("heading", heading)
        addProperty("message", message)
        addProperty("btn_text", "Open")
        add("action", appLink(b, route))
    }
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            addProperty("priority", 2)
            add("banners", JsonArray().apply {
                add(banner("BONUS", "Bonus data", "${bonuses.size} bonus packs to use", "bonus"))
                add(banner("VOUCHERS", "Vouchers", "${vouchers.size} vouchers to redeem", "vouchers-list"))
                vouchers.forEach { add(banner("VOUCHER-" + it.id, it.title, it.description, "voucher-detail?promo_id=" + it.id)) }
                if (rewards.quests.isNotEmpty()) add(banner("QUESTS", "Quests", "${rewards.quests.count { it.claimedOn == null }} quests open", "rewards-beta"))
                if (rewards.events.isNotEmpty()) add(banner("EVENTS", "Your events", "${rewards.events.size} events", "event"))
            })
        })
    }
}

private fun bonusJson(bonus: Bonus) = JsonObject().apply {
    addProperty("id", bonus.id)
    addProperty("product_id", "BONUS-" + bonus.dataMb)
    addProperty("product_name", bonus.name)
    addProperty("product_type", "surprise")
    addProperty("title", bonus.name)
    addProperty("product_kb", bonus.dataMb * 1024)
    addProperty("added_date", bonus.addedOn.toString())
    addProperty("valid_until", bonus.validUntil.toString())
}

/** The line's bonuses still to use. */
internal fun openBonuses(line: TelcoBackend.Line): List<Bonus> =
    synchronized(rewardsOfLines) { rewardsOf(line).bonuses.filter { it.usedOn == null && !it.validUntil.isBefore(LocalDate.now()) } }

/** The line's bonuses still to use, read directly (not wrapped) under "birthday", where the bonus screen reads its cards. */
private fun availableBonuses(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val open = synchronized(rewardsOfLines) {
        rewardsOf(line).bonuses.filter { it.usedOn == null && !it.validUntil.isBefore(LocalDate.now()) }
    }
    return Reply(200, JsonObject().apply {
        add("birthday", JsonObject().apply { add("list", JsonArray().apply { open.forEach { add(bonusJson(it)) } }) })
        add("surprise", JsonObject().apply { add("list", JsonArray()) })
    })
}

/** The bonuses the line used, latest first, read directly. */
private fun bonusHistory(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val used = synchronized(rewardsOfLines) { rewardsOf(line).bonuses.filter { it.usedOn != null }.sortedByDescending { it.usedOn } }
    return Reply(200, JsonObject().apply {
        add("history", JsonObject().apply { add("list", JsonArray().apply { used.forEach { add(bonusJson(it)) } }) })
    })
}

/** Uses one of the line's bonuses (form field bonus_id): code 0, or 404 when the line has no such bonus to use. */
private fun useBonus(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val id = call.bodyText.split("&").map { it.substringBefore("=") to Call.decode(it.substringAfter("=", "")) }
        .firstOrNull { it.first == "bonus_id" }?.second
    val bonus = synchronized(rewardsOfLines) {
        rewardsOf(line).bonuses.firstOrNull { it.id == id && it.usedOn == null }?.also { it.usedOn = LocalDate.now() }
    } ?: return failure(404, 404, "Bonus not found", "This bonus was used already or has expired.")
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        addProperty("message", "${bonus.name} is now added to your plan")
    })
}

/** No partner subscriptions for any line here; read directly. */
private fun partners(b: TelcoBackend, call: Call): Reply {
    b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    return Reply(200, JsonObject().apply { add("result", JsonArray()) })
}

private fun voucherStatus(v: Voucher) = if (v.redeemedOn != null) "Redeemed" else "Valid until " + v.validUntil.format(DAY_YEAR)

/** The line's vouchers, wrapped; redeemed ones say so. */
private fun vouchers(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val list = synchronized(rewardsOfLines) { rewardsOf(line).vouchers.toList() }
    return success(JsonObject().apply {
        add("vouchers", JsonArray().apply {
            list.forEach { v ->
                add(JsonObject().apply {
                    addProperty("id", v.id)
                    addProperty("title", v.title)
                    addProperty("description", v.description)
                    addProperty("validity", voucherStatus(v))
                    addProperty("status", if (v.redeemedOn != null) "redeemed" else "active")
                })
            }
        })
    })
}

/** One voucher, wrapped, redeemed first when asked: a voucher not yet redeemed offers Redeem, a redeemed one shows its code. */
private fun voucher(b: TelcoBackend, call: Call, id: String, redeem: Boolean): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val v = synchronized(rewardsOfLines) { rewardsOf(line).vouchers.firstOrNull { it.id == id } }
        ?: return failure(404, 404, "Voucher not found", "This voucher is not on your account.")
    if (redeem) synchronized(rewardsOfLines) {
        if (v.redeemedOn != null) return failure(409, 409, "Already redeemed", "This voucher was redeemed on " + v.redeemedOn!!.format(DAY_YEAR) + ".")
        v.redeemedOn = LocalDate.now()
    }
    return success(JsonObject().apply {
        addProperty("id", v.id)
        addProperty("title", v.title)
        addProperty("description", v.description)
        addProperty("create_time", v.validUntil.minusDays(30).toString())
        if (v.redeemedOn != null) {
            addProperty("status", "Redeemed")
            add("promo_button", JsonObject().apply { addProperty("title", v.code) })
        } else {
            add("action_button", JsonObject().apply { addProperty("title", "Redeem") })
        }
    })
}
