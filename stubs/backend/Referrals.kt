// Stand-in for the telco backend, which can't be had here: the referral programme of the session's line, its code, the friends who joined with it, the bonus data they earned it, its plan's data use and the invites it sent to contacts by SMS.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.WeakHashMap

internal fun referralRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "raas/pages/referral_n_ranking")) { call, _ -> referralPage(b, call) },
    Route("GET", mobilePath("", "raas/pages/my_referrals")) { call, _ -> myReferrals(b, call) },
    Route("GET", mobilePath("", "raas/pages/leaderboard_n_ranking")) { call, _ -> leaderboard(b, call) },
    Route("POST", mobilePath("", "account/referral/code/add")) { call, _ -> addCode(b, call) },
    Route("POST", mobilePath("", "raas/actions/broadcast/sms")) { call, _ -> broadcast(b, call) },
    Route("GET", mobilePath("", "addon/bonus/availed/get")) { call, _ -> earnedBonus(b, call) },
    Route("GET", mobilePath("", "account/usage/plan/get")) { call, _ -> planUsage(b, call) },
    Route("GET", mobilePath("", "addon/bonus/leaderboard/get")) { call, _ -> bonusLeaderboard(b, call) },
)

/** A friend who joined with a line's referral code, and when. */
class Referral(val friendName: String, val joinedOn: LocalDate)

/** The bonus data each friend who joins earns the line that referred them. */
private const val BONUS_GB_PER_FRIEND = 5

private val DAY_YEAR = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

/** The referral code of a line: its number in base 36. */
fun TelcoBackend.referralCode(number: String): String =
    (lines[number] ?: throw IllegalArgumentException("no line $number")).let(::codeOf)

/** Codes that lines chose for themselves; a line without one has its number in base 36. */
private val chosenCodes = WeakHashMap<TelcoBackend.Line, String>()

private fun codeOf(line: TelcoBackend.Line): String = synchronized(chosenCodes) { chosenCodes[line] }
    ?: line.number.toLong().toString(36).uppercase(Locale.ENGLISH)

/** The numbers each line sent its code to by SMS, in the order sent. */
private val invitedNumbers = WeakHashMap<TelcoBackend.Line, MutableList<String>>()

/** The numbers the line of [number] invited by SMS from its contacts. */
fun TelcoBackend.invited(number: String): List<String> =
    synchronized(invitedNumbers) { lines[number]?.let { invitedNumbers[it] }.orEmpty().toList() }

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
            addProperty("is_editable", true)
            add("share_button", JsonObject().apply { addProperty("title", "Share") })
        })
        add("referral_reward", JsonObject().apply {
            addProperty("title", "Invite your contacts")
            addProperty("subtitle", "We send each one an SMS with your code")
            addProperty("broadcast_all_enabled", true)
            add("broadcast_button", JsonObject().apply {
                addProperty("title", "Invite contacts")
                add("action", deeplink(b, "referral"))
            })
            add("snackbar_details", JsonObject().apply { addProperty("title", "Pick the contacts to invite") })
        })
        add("referred_friends_summary", JsonObject().apply {
            addProperty("title", friendsTitle(count))
            addProperty("subtitle", bonusText(count))
            addProperty("description", "Each friend who joins with your code earns you $BONUS_GB_PER_FRIEND GB")
            addProperty("friends_referred_count", count)
            add("action", deeplink(b, "my-referrals"))
        })
        add("leaderboard_summary", JsonObject().apply {
            val rank = ranking(b).indexOfFirst { it.first === line } + 1
            addProperty("title", "Leaderboard")
            addProperty("rank", if (count > 0) "#$rank" else null)
            addProperty("subtitle", "See who referred the most friends")
            addProperty("description", "Rankings this month")
            add("action", deeplink(b, "referral-leaderboard"))
        })
    })
}

/** The bonus data the friends who joined with the line's code earned it since the account joined, read directly (not wrapped). */
private fun earnedBonus(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val count = synchronized(line) { line.referrals.size }
    return Reply(200, JsonObject().apply {
        add("bonus_banner_data", JsonObject().apply {
            addProperty("joined_date", Instant.ofEpochSecond(user.createdAt).toString())
            add("earned_data", JsonObject().apply {
                addProperty("value", count * BONUS_GB_PER_FRIEND)
                addProperty("type", "data")
                addProperty("unit", "gigabyte")
            })
        })
    })
}

/** The line's data in kilobytes, read directly: its plan's left and used, and the referral bonus earned, not yet used. */
private fun planUsage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    fun usage(left: Long, used: Long) = JsonObject().apply {
        addProperty("left", left * 1024)
        addProperty("used", used * 1024)
        addProperty("unit", "kilobyte")
    }
    return Reply(200, JsonObject().apply {
        add("data", synchronized(line) {
            JsonObject().apply {
                add("basic", usage((line.dataMb - line.usedDataMb).coerceAtLeast(0), line.usedDataMb))
                add("bonus", usage(line.referrals.size * BONUS_GB_PER_FRIEND * 1024L, 0))
            }
        })
    })
}

/** The lines whose codes brought friends, most friends first, with how many joined this month and in all. */
private fun ranking(b: TelcoBackend, since: LocalDate = LocalDate.MIN): List<Pair<TelcoBackend.Line, Int>> =
    b.lines.values.map { l -> l to synchronized(l) { l.referrals.count { !it.joinedOn.isBefore(since) } } }
        .filter { it.second > 0 }.sortedWith(compareByDescending<Pair<TelcoBackend.Line, Int>> { it.second }.thenBy { it.first.number })

/** How a referrer is named on the leaderboard: the account's first name and initial, else the number with its middle hidden. */
private fun leaderName(b: TelcoBackend, line: TelcoBackend.Line): String {
    val user = b.userForLine(line)
    val first = user?.firstName
    return if (first.isNullOrEmpty()) line.number.take(2) + "****" + line.number.takeLast(2)
    else first + (user.lastName?.take(1)?.let { " $it." } ?: "")
}

/** The leaderboard page: one tab for this month and one for all time, each ranking lines by the friends who joined with their codes. */
private fun leaderboard(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    fun tab(title: String, since: LocalDate) = JsonObject().apply {
        addProperty("title", title)
        addProperty("no_leaders_message", "No referrals yet. Be the first!")
        add("leaders", JsonArray().apply {
            ranking(b, since).forEachIndexed { i, (l, n) ->
                add(JsonObject().apply {
                    addProperty("name", if (l === line) "You" else leaderName(b, l))
                    addProperty("description", friendsTitle(n))
                    addProperty("referral_count", n)
                    addProperty("rank", i + 1)
                })
            }
        })
    }
    val rank = ranking(b).indexOfFirst { it.first === line } + 1
    return success(JsonObject().apply {
        add("leaders", JsonArray().apply {
            add(tab("This month", LocalDate.now().withDayOfMonth(1)))
            add(tab("All time", LocalDate.MIN))
        })
        add("summary", JsonObject().apply {
            addProperty("title", "Leaderboard")
            addProperty("subtitle", if (rank > 0) "You are #$rank" else "Refer a friend to join the leaderboard")
            addProperty("description", "Each friend who joins with your code counts")
            addProperty("rank", if (rank > 0) "#$rank" else null)
        })
    })
}

/** This month's referrers in places, most friends first: lines with as many friends share a place. */
private fun monthlyPlaces(b: TelcoBackend): List<Pair<Int, List<TelcoBackend.Line>>> =
    ranking(b, LocalDate.now().withDayOfMonth(1)).groupBy({ it.second }, { it.first }).toList()

/** The dashboard's banner (among the "image_banners") to the referrers' leaderboard, once a friend joined with the line's code this month. */
internal fun leaderboardBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val place = monthlyPlaces(b).indexOfFirst { line in it.second } + 1
    if (place == 0) return null
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            addProperty("priority", 2)
            add("banners", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("id", "LEADERBOARD")
                    addProperty("heading", "Leaderboard")
                    addProperty("message", "You are #$place among this month's referrers")
                    add("action", deeplink(b, "leaderboard"))
                })
            })
        })
    }
}

/**
 * The bonus leaderboard, read directly: a place for each count of friends who joined this month, with the bonus data it earns each
 * referrer in it and who they are (the session's line marked as itself). No golden-circle tickets are held here.
 */
private fun bonusLeaderboard(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    return Reply(200, JsonObject().apply {
        add("leaderBoard", JsonArray().apply {
            monthlyPlaces(b).forEachIndexed { i, (count, referrers) ->
                add(JsonObject().apply {
                    addProperty("position", i + 1)
                    addProperty("peopleCount", referrers.size)
                    addProperty("bonusDataGb", count * BONUS_GB_PER_FRIEND)
                    add("users", JsonArray().apply {
                        referrers.forEach { l ->
                            add(JsonObject().apply {
                                addProperty("nickname", leaderName(b, l))
                                addProperty("self", l === line)
                                addProperty("serviceInstanceNumber", l.serviceInstanceNo)
                            })
                        }
                    })
                })
            }
        })
        add("goldenCircleLeaderBoard", JsonArray())
    })
}

/**
 * Sets the line's own referral code (the app sends it URL-encoded): refused when it is empty or another line's code, in the
 * shape the app reads from the error body (title and description).
 */
private fun addCode(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val code = Call.decode(call.string(call.body, "code").orEmpty()).trim().uppercase(Locale.ENGLISH)
    val refusal = when {
        code.isEmpty() -> "Enter a referral code."
        !code.matches(Regex("[A-Z0-9]{4,12}")) -> "A referral code is 4 to 12 letters and digits."
        b.lines.values.any { it !== line && codeOf(it) == code } -> "The code $code is already taken. Try another one."
        else -> null
    }
    if (refusal != null) return Reply(409, JsonObject().apply {
        addProperty("success", false)
        addProperty("code", 409)
        addProperty("title", "Code not available")
        addProperty("description", refusal)
        add("result", JsonObject().apply {
            addProperty("code", 409)
            addProperty("title", "Code not available")
            addProperty("description", refusal)
            addProperty("message", refusal)
        })
    })
    synchronized(chosenCodes) { chosenCodes[line] = code }
    return success(JsonObject().apply {
        addProperty("code", 0)
        addProperty("referralCode", code)
        addProperty("title", "Referral code updated")
        addProperty("description", "Your referral code is now $code")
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

/**
 * Sends the line's code by SMS to the numbers picked from the contacts (`contacts`): numbers already invited or on the
 * network are not sent again. Answers how many were sent, and a popup saying so; with none left to send, a refusal.
 */
private fun broadcast(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val numbers = call.body.getAsJsonArray("contacts")?.map { it.asString.filter(Char::isDigit).takeLast(8) }.orEmpty().distinct()
    if (numbers.isEmpty()) return failure(400, 400, "No contacts", "Pick at least one contact.")
    val sent = synchronized(invitedNumbers) {
        val invited = invitedNumbers.getOrPut(line) { mutableListOf() }
        numbers.filter { it !in invited && !b.lines.containsKey(it) }.also { invited.addAll(it) }
    }
    // None left to send: refused in the answer's own shape, which the contacts screen shows and stays on.
    if (sent.isEmpty()) return Reply(200, JsonObject().apply {
        addProperty("success", false)
        add("error", JsonObject().apply {
            addProperty("title", "No invites sent")
            addProperty("message", "These contacts are already with us or already have your code.")
        })
    })
    val text = if (sent.size == 1) "1 contact" else "${sent.size} contacts"
    return Reply(200, JsonObject().apply {
        addProperty("success", true)
        // The result the app's broadcast dialog knows: invites earn nothing until a friend joins.
        addProperty("message", "REWARD_NOT_APPLICABLE")
        add("result", JsonObject().apply { addProperty("details", "$text will get your code ${codeOf(line)} by SMS") })
        add("data", JsonObject().apply {
            addProperty("type", "popup")
            add("data", JsonObject().apply {
                add("popup", JsonObject().apply {
                    addProperty("title", "Invites sent")
                    addProperty("description", "$text will get your code ${codeOf(line)} by SMS.")
                })
            })
        })
    })
}
