// Stand-in for the telco backend, which can't be had here: the dashboard's boost card, computed from the boosts on
// sale for the session's line and the boosts it bought (which the shop's add-on purchase records); its birthday card,
// from the birthday of the line's owner; its active-bonus banner, from the bonus data the line holds; and its
// pay-as-you-go card, from what the line used abroad and on IDD this month, charged at the rates of Roaming.kt; and its
// roaming card, the rates where the line is now while roaming is on; and the game banner, for a line invited to a game,
// whose tap opens the game's page, which this stand-in serves.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.WeakHashMap

/** The add-on group the boost card lists. */
const val BOOST_GROUP = "boost"

private val ZONE = ZoneId.of("Asia/Singapore")
private val DAY_YEAR = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

private fun price(amount: BigDecimal) = "$" + amount.setScale(2, RoundingMode.HALF_UP).toPlainString()

private fun size(mb: Long) = if (mb % 1024 == 0L) "${mb / 1024}GB" else "${mb}MB"

/** The boost card: the boosts on sale for [line] and, as its history, those it bought, newest first; null when it has neither. */
internal fun boostCard(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val offered = b.addons.values.filter { it.group == BOOST_GROUP && it.offeredTo(line) }.sortedWith(compareBy({ it.price }, { it.id }))
    val bought = synchronized(line) { line.purchases.filter { it.addon.group == BOOST_GROUP } }.sortedByDescending { it.start }
    if (offered.isEmpty() && bought.isEmpty()) return null
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            add("header", JsonObject().apply { addProperty("value", "Data boosts") })
            add("boosts", JsonArray().apply {
                offered.forEach { boost ->
                    add(JsonObject().apply {
                        addProperty("id", boost.id)
                        addProperty("title", boost.title)
                        addProperty("subtitle", "${boost.validityDays} days")
                        addProperty("price", price(boost.price))
                        addProperty("enabled", true)
                        addProperty("popup_title", boost.title)
                        addProperty("popup_description", "${size(boost.dataMb)} of data for ${boost.validityDays} days from today")
                        addProperty("popup_footer", "${price(boost.price)} goes on your next bill.")
                    })
                }
            })
        })
        add("detail", JsonObject().apply {
            add("history", JsonArray().apply {
                bought.forEach { purchase ->
                    add(JsonObject().apply {
                        addProperty("date", purchase.start.atStartOfDay(ZONE).toInstant().toEpochMilli())
                        addProperty("title", purchase.addon.title)
                        addProperty("subtitle", "Valid till " + purchase.end.format(DAY_YEAR))
                        addProperty("price", price(purchase.addon.price))
                    })
                }
            })
        })
    }
}

/** The data a line's owner is given in their birthday month. */
const val BIRTHDAY_BONUS_MB = 1_024L

private val birthdays = WeakHashMap<TelcoBackend.Line, LocalDate>()

/** Records the birthday of the owner of a number, as their profile holds it. */
fun TelcoBackend.setBirthday(number: String, birthday: LocalDate) {
    val line = lines[number] ?: throw IllegalArgumentException("no line $number")
    synchronized(birthdays) { birthdays[line] = birthday }
}

/** The birthday card: in the owner's birthday month, the bonus data (in KB), to use by the month's last day; else null. */
internal fun birthdayBonusCard(line: TelcoBackend.Line): JsonObject? {
    val birthday = synchronized(birthdays) { birthdays[line] } ?: return null
    val today = LocalDate.now(ZONE)
    if (birthday.month != today.month) return null
    val lastDay = today.withDayOfMonth(today.lengthOfMonth())
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            addProperty("id", "BIRTHDAY-" + today.year)
            addProperty("bonus_id", "BIRTHDAY-" + line.number + "-" + today.year)
            addProperty("data", BIRTHDAY_BONUS_MB * 1024)
            addProperty("priority", 1)
            addProperty("expire_by", lastDay.atTime(12, 0).atZone(ZONE).toInstant().toEpochMilli())
        })
    }
}

/** The active-bonus banner: while the line holds bonus data to use, a banner opening the bonus screen; else null. */
internal fun activeBonusCard(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    if (openBonuses(line).isEmpty()) return null
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            add("banner", JsonObject().apply {
                add("action", JsonObject().apply {
                    addProperty("type", "deeplink")
                    add("data", JsonObject().apply {
                        add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/bonus") })
                    })
                })
            })
        })
    }
}

/** The price of one SMS sent abroad or to a number abroad, in dollars. */
val SMS_ABROAD: BigDecimal = BigDecimal("0.20")

/** Pay-as-you-go use of a line this month: roaming in the country [iso] and IDD calls and SMS to it. */
class PayAsYouGoUse(val iso: String, val roamingDataMb: Long, val roamingCallMinutes: Int, val roamingSms: Int, val iddCallMinutes: Int, val iddSms: Int)

private val payAsYouGo = WeakHashMap<TelcoBackend.Line, MutableList<PayAsYouGoUse>>()

/** Records pay-as-you-go use of a number, as the network would bill it. */
fun TelcoBackend.usePayAsYouGo(number: String, use: PayAsYouGoUse) {
    val line = lines[number] ?: throw IllegalArgumentException("no line $number")
    require(COUNTRIES.any { it.iso == use.iso }) { "no rates for ${use.iso}" }
    synchronized(payAsYouGo) { payAsYouGo.getOrPut(line) { ArrayList() }.add(use) }
}

/**
 * The pay-as-you-go card: this month's roaming charges (data, calls, SMS on partner networks; shown while roaming is on)
 * and IDD charges (calls and SMS to numbers abroad), each at its country's rates; null when the line has neither roaming
 * on nor such use.
 */
internal fun payAsYouGoCard(line: TelcoBackend.Line): JsonObject? {
    val uses = synchronized(payAsYouGo) { payAsYouGo[line].orEmpty().toList() }
    if (uses.isEmpty() && !line.roaming) return null
    val country = { use: PayAsYouGoUse -> COUNTRIES.first { it.iso == use.iso } }
    val roamingCharge = uses.fold(BigDecimal.ZERO) { sum, use ->
        sum + country(use).dataPerMb * BigDecimal(use.roamingDataMb) + country(use).callPerMin * BigDecimal(use.roamingCallMinutes) +
            SMS_ABROAD * BigDecimal(use.roamingSms)
    }
    val iddCharge = uses.fold(BigDecimal.ZERO) { sum, use ->
        sum + country(use).iddPerMin * BigDecimal(use.iddCallMinutes) + SMS_ABROAD * BigDecimal(use.iddSms)
    }
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            addProperty("roaming_price", price(roamingCharge))
            addProperty("global_price", price(iddCharge))
        })
        add("detail", JsonObject().apply {
            addProperty("heading", "Pay-as-you-go on +${line.isdCode} ${line.number}")
            add("global", JsonObject().apply {
                addProperty("idd_calls", "${uses.sumOf { it.iddCallMinutes }} min")
                addProperty("global_sms", "${uses.sumOf { it.iddSms }} SMS")
            })
            if (line.roaming) add("roaming", JsonObject().apply {
                addProperty("data", "${uses.sumOf { it.roamingDataMb }} MB")
                addProperty("calls", "${uses.sumOf { it.roamingCallMinutes }} min")
                addProperty("sms", "${uses.sumOf { it.roamingSms }} SMS")
            })
        })
    }
}

/** The partner network of each country, as its mobile country and network codes and its name. */
private val PARTNERS = mapOf("MY" to Triple(502, 12, "Maxis"), "JP" to Triple(440, 10, "NTT Docomo"),
    "AU" to Triple(505, 1, "Telstra"), "DE" to Triple(262, 1, "Telekom"))

/** Where each line is now abroad, by country code. */
private val whereAbroad = WeakHashMap<TelcoBackend.Line, String>()

/** The line of [number] is now in the country [iso], as the network sees it. */
fun TelcoBackend.roamIn(number: String, iso: String) {
    val line = lines[number] ?: throw IllegalArgumentException("no line $number")
    require(PARTNERS.containsKey(iso)) { "no partner in $iso" }
    synchronized(whereAbroad) { whereAbroad[line] = iso }
}

/** The roaming card: the rates where the line is now, on that country's partner network; null unless roaming is on there. */
internal fun roamingCard(line: TelcoBackend.Line): JsonObject? {
    val iso = synchronized(whereAbroad) { whereAbroad[line] } ?: return null
    if (!line.roaming) return null
    val country = COUNTRIES.first { it.iso == iso }
    val (mcc, mnc, partner) = PARTNERS.getValue(iso)
    val label = { title: String, rate: String -> JsonArray().apply { add(JsonObject().apply { addProperty("title", title); addProperty("rate", rate) }) } }
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            addProperty("location", country.name)
            add("data_label", label("Data", rateText(country.dataPerMb, "MB")))
            add("voice_label", label("Calls", rateText(country.callPerMin, "min")))
            add("sms_label", label("SMS", rateText(SMS_ABROAD, "SMS")))
            addProperty("notice_label", "these rates apply on $partner")
            addProperty("mcc", mcc)
            addProperty("mnc", mnc)
        })
    }
}

internal fun dashboardCardRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex("/pages/game")) { call, _ -> gamePage(call) },
)

/** A game a line is invited to play; [id] names its banner and its page. */
class Game(val id: String, val title: String)

private val games = WeakHashMap<TelcoBackend.Line, Game>()

/** Invites the line of [number] to play [title]; the dashboard then shows the game's banner. */
fun TelcoBackend.inviteToGame(number: String, title: String): Game {
    val line = lines[number] ?: throw IllegalArgumentException("no line $number")
    return Game("GAME-" + number, title).also { synchronized(games) { games[line] = it } }
}

/** The address of the game's page on this stand-in. */
fun TelcoBackend.gamePageUrl(game: Game) = "https://127.0.0.1:$port/pages/game?id=${game.id}"

/** The dashboard's game banner: as its link the game's page (no action); null unless the line is invited. */
internal fun gameBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val game = synchronized(games) { games[line] } ?: return null
    return JsonObject().apply {
        addProperty("md5", game.id)
        add("summary", JsonObject().apply {
            addProperty("priority", 2)
            add("banners", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("id", game.id)
                    addProperty("deeplink", b.gamePageUrl(game))
                })
            })
        })
    }
}

/** The game's page: its title and the line it is for; a game no line is invited to is not found. */
private fun gamePage(call: Call): Reply {
    val (line, game) = synchronized(games) { games.entries.firstOrNull { it.value.id == call.query["id"] }?.toPair() }
        ?: return Reply(404, JsonNull.INSTANCE, "<!DOCTYPE html><html><body><h1>Game not found</h1></body></html>", "text/html; charset=utf-8")
    return Reply(200, JsonNull.INSTANCE, "<!DOCTYPE html><html><head><title>${game.title}</title></head><body><h1>${game.title}</h1>" +
        "<p>Playing on +${line.isdCode} ${line.number}</p></body></html>", "text/html; charset=utf-8")
}
