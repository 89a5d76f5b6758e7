// Stand-in for the telco backend, which can't be had here: the referral programme of the session's line, its code and the friends who joined with it.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

internal fun referralRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "raas/pages/referral_n_ranking")) { call, _ -> referralPage(b, call) },
    Route("GET", mobilePath("", "raas/pages/my_referrals")) { call, _ -> myReferrals(b, call) },
)

/** A friend who joined with a line's referral code, and when. */
class Referral(val friendName: String, val joinedOn: LocalDate)

/** The bonus data each friend who joins earns the line that referred them. */
private const val BONUS_GB_PER_FRIEND = 5

private val DAY_YEAR = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

/** The referral code of a line: its number in base 36. */
fun TelcoBackend.referralCode(number: String): String =
    (lines[number] ?: throw IllegalArgumentException("no line $number")).let(::codeOf)

private fun codeOf(line: TelcoBackend.Line): String = line.number.toLong().toString(36).uppercase(Locale.ENGLISH)

/** Records that a friend joined with the referral code of a number, as sign-up would. */
fun TelcoBackend.addReferral(number: String, friendName: String, joinedOn: LocalDate = LocalDate.now()): Referral {
    val line = lines[number] ?: throw IllegalArgumentException("no line $number")
    return Referral(friendName, joinedOn).also { synchronized(line) { line.referrals.add(it) } }
}

private fun deeplink(b: TelcoBackend, route: String) = JsonObject().apply {
    addProperty("type", "deeplink")
    add("data", JsonObject().apply {
        add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/" + route) })
    })
}

private fun referralText(code: String) = "Join me on my mobile plan: sign up with my code $code"

private fun referralLink(b: TelcoBackend, code: String) = b.appLinkBase + "/signup?referral_code=" + code

private fun friendsTitle(count: Int) = if (count == 1) "1 friend referred" else "$count friends referred"

/** "You earned 10 GB bonus data" for two friends. */
private fun bonusText(count: Int) = "You earned ${count * BONUS_GB_PER_FRIEND} GB bonus data"

/** The dashboard's referral card (the "referral_share" key the dashboard request asks for); its button opens the referrals screen. */
internal fun referralShareCard(b: TelcoBackend, line: TelcoBackend.Line): JsonObject {
    val code = codeOf(line)
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            addProperty("title", "Refer a friend and get $BONUS_GB_PER_FRIEND GB each")
            addProperty("referral_prefix", "Your code")
            addProperty("referral_code", code)
            addProperty("referral_text", referralText(code) + " ")
            addProperty("referral_link", referralLink(b, code))
            addProperty("share_button_text", "Share")
            add("leaderboard_button", JsonObject().apply {
                addProperty("title", "My referrals")
                add("action", deeplink(b, "referral"))
            })
        })
    }
}

/**
 * The referrals screen, in the wrapped shape (success, code, result): the line's code and how to share it, and the summary of the
 * friends who joined with it, which opens the list of them.
 */
private fun referralPage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val code = codeOf(line)
    val count = synchronized(line) { line.referrals.size }
    return success(JsonObject().apply {
        add("referral_code_summary", JsonObject().apply {
            addProperty("title", "Your referral code")
            addProperty("referral_code", code)
            addProperty("referral_text", referralText(code))
            addProperty("referral_link", referralLink(b, code))
            addProperty("magic_link_button_title", "Share my code")
            addProperty("is_editable", false)
            add("share_button", JsonObject().apply { addProperty("title", "Share") })
        })
        add("referred_friends_summary", JsonObject().apply {
            addProperty("title", friendsTitle(count))
            addProperty("subtitle", bonusText(count))
            addProperty("description", "Each friend who joins with your code earns you $BONUS_GB_PER_FRIEND GB")
            addProperty("friends_referred_count", count)
            add("action", deeplink(b, "my-referrals"))
        })
    })
}

/** The friends who joined with the line's code, latest first, under the same summary; wrapped like the referrals screen. */
private fun myReferrals(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val referrals = synchronized(line) { line.referrals.sortedByDescending { it.joinedOn } }
    return success(JsonObject().apply {
        add("referred_friends_summary", JsonObject().apply {
            addProperty("title", friendsTitle(referrals.size))
            addProperty("subtitle", bonusText(referrals.size))
            addProperty("description", "Friends who joined with your code " + codeOf(line))
        })
        add("referred_friends_details", JsonArray().apply {
            referrals.forEach { r ->
                add(JsonObject().apply {
                    addProperty("name", r.friendName)
                    addProperty("description", "Joined on " + r.joinedOn.format(DAY_YEAR))
                })
            }
        })
    })
}
