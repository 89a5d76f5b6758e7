// Stand-in for the telco backend, which can't be had here: the telco dashboard, computed from the session's line, its plan and its usage,
// and whether a poll is open.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

internal fun dashboardRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("POST", mobilePath("", "telco/dashboard")) { call, _ -> dashboard(b, call) },
    Route("GET", mobilePath("", "discover/polls/notification")) { call, _ -> pollNotification(b, call) },
)

/** The polls open on the network, by backend, newest last. */
private val openPolls = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TelcoBackend, MutableList<String>>())

/** How often each line's app asked whether a poll is open. */
private val pollChecks = java.util.concurrent.ConcurrentHashMap<String, Int>()

fun TelcoBackend.pollChecksOf(number: String): Int = pollChecks[number] ?: 0

/** How often each line's app asked for its dashboard. */
private val dashboardFetches = java.util.concurrent.ConcurrentHashMap<String, Int>()

fun TelcoBackend.dashboardFetchesOf(number: String): Int = dashboardFetches[number] ?: 0

/** The lines on an unlimited data day pass. */
private val dayPasses = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

/** Puts the line [number] on an unlimited data day pass: its dashboard shows its data as unlimited for the day. */
fun TelcoBackend.addDayPass(number: String) {
    dayPasses.add(number)
}

/** Opens a poll for every user, as the polls' editors would. */
fun TelcoBackend.openPoll(id: String) {
    synchronized(openPolls) { openPolls.getOrPut(this) { ArrayList() }.add(id) }
}

/** Whether a poll is open (not wrapped): the newest one's id, which the app tells the user about once. */
private fun pollNotification(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    user.line?.let { pollChecks.merge(it.number, 1, Int::plus) }
    val newest = synchronized(openPolls) { openPolls[b]?.lastOrNull() }
    return Reply(200, JsonObject().apply {
        addProperty("notification", newest != null)
        addProperty("poll_id", newest.orEmpty())
    })
}

private fun text(value: String, color: String? = null) = JsonObject().apply {
    addProperty("value", value)
    if (color != null) add("meta", JsonObject().apply { addProperty("color", color) })
}

private fun component(title: String, subtitle: String, description: String) = JsonObject().apply {
    add("title", text(title))
    add("subtitle", text(subtitle))
    add("description", text(description))
}

private fun chart(left: Double, total: Double, center: Double, unit: String, color: String) = JsonObject().apply {
    addProperty("type", "chart")
    add("chart_info", JsonObject().apply {
        add("center_data", JsonObject().apply { addProperty("value", center) })
        add("fill_options", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("color", color)
                addProperty("outer_color", "#E0E0E0")
                addProperty("left", left)
                addProperty("total", total)
            })
        })
        add("subtitle", text("$unit left"))
    })
}

private fun gb(mb: Long): Double = Math.round(mb / 102.4) / 10.0

/**
 * The dashboard of the session's line (errorCode 0), or errorCode -1 with the reason for an account
 * without a line. The request lists the cards the app asks for; the base usage card is always sent.
 */
private fun dashboard(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        addProperty("error_code", -1)
        addProperty("error_message", "This account has no mobile plan.")
        add("error", JsonObject().apply {
            addProperty("title", "No plan")
            addProperty("description", "This account has no mobile plan.")
        })
    })
    dashboardFetches.merge(line.number, 1, Int::plus)
    val dataLeft: Long
    val callsLeft: Int
    val smsLeft: Int
    synchronized(line) {
        dataLeft = (line.dataMb - line.usedDataMb).coerceAtLeast(0)
        callsLeft = (line.callMinutes - line.usedCallMinutes).coerceAtLeast(0)
        smsLeft = (line.sms - line.usedSms).coerceAtLeast(0)
    }
    val today = LocalDate.now()
    val renewal = today.withDayOfMonth(1).plusMonths(1)
    val daysLeft = ChronoUnit.DAYS.between(today, renewal)
    val renewalText = "Renews on " + renewal.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)) +
        " ($daysLeft days)"

    // The data row opens the plan-usage sheet.
    val data = component("Data", "${gb(dataLeft)} GB left", "of ${gb(line.dataMb)} GB").apply {
        add("action", JsonObject().apply {
            addProperty("type", "deeplink")
            add("data", JsonObject().apply { add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/plan-usage") }) })
        })
    }
    val calls = component("Calls", "$callsLeft min left", "of ${line.callMinutes} min")
    val sms = component("SMS", "$smsLeft SMS left", "of ${line.sms} SMS")

    val base = JsonObject().apply {
        add("meta", JsonObject().apply {
            add("data", JsonObject().apply {
                addProperty("left", gb(dataLeft))
                addProperty("total", gb(line.dataMb))
            })
            add("bonus", JsonObject().apply {
                addProperty("left", 0.0)
                addProperty("total", 0.0)
            })
            addProperty("priority", 1)
        })
        add("summary", JsonObject().apply {
            add("components", JsonArray().apply { add(data); add(calls); add(sms) })
            add("header", text(line.planName))
            addProperty("priority", 1)
            add("representation", chart(gb(dataLeft), gb(line.dataMb), dataLeft * 1024.0, if (dataLeft < 1000) "MB" else "GB", "#00C389"))
        })
        add("detail", JsonObject().apply {
            add("calls_idd_usage", JsonArray())
            add("calls_usage", JsonObject().apply {
                add("components", JsonArray().apply { add(calls) })
                add("representation", chart(callsLeft.toDouble(), line.callMinutes.toDouble(), callsLeft.toDouble(), "min", "#3F8CFF"))
            })
            add("data_usage", JsonObject().apply {
                add("components", JsonArray().apply { add(data) })
                add("representation", chart(gb(dataLeft), gb(line.dataMb), dataLeft * 1024.0, if (dataLeft < 1000) "MB" else "GB", "#00C389")
                    .apply { if (line.number in dayPasses) addProperty("type", "unlimited_day") })
            })
            add("sms_usage", JsonObject().apply {
                add("components", JsonArray().apply { add(sms) })
                add("representation", chart(smsLeft.toDouble(), line.sms.toDouble(), smsLeft.toDouble(), "SMS", "#FFB400"))
            })
            add("offers", JsonArray())
            add("footer", text(renewalText))
            addProperty("priority", 1)
        })
    }
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        addProperty("error_code", 0)
        add("base", base)
        if (call.body.has("package_validity")) add("package_validity", JsonObject().apply {
            add("summary", JsonObject().apply {
                add("validity_info", JsonObject().apply {
                    addProperty("valid_till", renewal.format(DateTimeFormatter.ISO_LOCAL_DATE))
                    addProperty("title", "PLAN VALIDITY")
                    add("status", text(line.status))
                })
                add("header", text(line.planName))
            })
        })
        if (call.body.has("bill")) add("bill", billCard(b, line))
        if (call.body.has("outstanding_bill")) outstandingBillCard(line)?.let { add("outstanding_bill", it) }
        if (call.body.has("credit_cap_bill")) creditCapBillCard(line)?.let { add("credit_cap_bill", it) }
        if (call.body.has("referral_share")) add("referral_share", referralShareCard(b, line))
        if (call.body.has("image_banners")) listOfNotNull(promoBanners(b, line), rewardBanners(b, line), paymentBanners(line), familyBanner(b, line), portInBanner(b, line), multiSimBanners(b, line), fiveGBanners(b, line), sphereBanner(b, line), addonReferralDashboardBanner(b, line), leaderboardBanner(b, line), planListBanner(b, line), roamingPacksBanner(b, line), rolloverBanner(b, line), voicemailBanner(b, line), waiverBanner(b, line), webPageBanner(b, line), infiniteBanner(b, line), youBanner(b, line), gameBanner(b, line), insuranceBanner(b, line), retentionBanner(b, line), surpriseBanner(b, line), clubBanners(b, line), clubBanner(b, line)).reduceOrNull { all, more ->
            all.also { it.getAsJsonObject("summary").getAsJsonArray("banners").addAll(more.getAsJsonObject("summary").getAsJsonArray("banners")) }
        }?.let { add("image_banners", it) }
        if (call.body.has("boost")) boostCard(b, line)?.let { add("boost", it) }
        if (call.body.has("birthday_bonus")) birthdayBonusCard(line)?.let { add("birthday_bonus", it) }
        if (call.body.has("active_bonus_data")) activeBonusCard(b, line)?.let { add("active_bonus_data", it) }
        if (call.body.has("others")) payAsYouGoCard(line)?.let { add("others", it) }
        if (call.body.has("roaming_card")) roamingCard(line)?.let { add("roaming_card", it) }
        if (call.body.has("plus_options")) plusOptionsCard(b, line)?.let { add("plus_options", it) }
        secondarySimCard(b, line)?.let { add("secondary_sim", it) }
        if (call.body.has("dream_plan")) dreamPlanCard(b, line)?.let { add("dream_plan", it) }
        if (call.body.has("customize_plan")) customizePlanCard(b, line)?.let { add("customize_plan", it) }
        npsMetadata(line)?.let { add("metadata", it) }
    })
}
