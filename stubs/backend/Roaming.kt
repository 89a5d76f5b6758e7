// Stand-in for the telco backend, which can't be had here: the roaming page of the session's line, its roaming settings (on/off, cap, spending alert) and the roaming and IDD rates by country.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.util.concurrent.ConcurrentHashMap

internal fun roamingRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/dashboard-roaming")) { call, _ -> roamingPage(b, call) },
    Route("GET", mobilePath(".*", "telco/settings")) { call, _ -> roamingSettings(b, call) },
    Route("POST", mobilePath(".*", "telco/settings")) { call, _ -> setRoamingSetting(b, call) },
    Route("POST", Regex(".*/settings/option/set")) { call, _ -> setOption(b, call) },
    Route("POST", Regex(".*/account/cap/roaming/set")) { call, _ -> setCap(b, call) },
    Route("GET", Regex(".*/plan/get/countries/list")) { _, _ -> countryList() },
    Route("GET", Regex(".*/plan/rates/([A-Za-z]{2})")) { call, groups -> rates(b, call, groups[1].uppercase()) },
)

/** A destination abroad with its prefix and the prices, in dollars, on partner networks there and for IDD calls to it. */
class Country(val iso: String, val name: String, val prefix: Int, val dataPerMb: BigDecimal, val callPerMin: BigDecimal, val iddPerMin: BigDecimal)

/** The destinations the rates list offers, name order; the first [TOP_COUNTRIES] are the top ones. */
val COUNTRIES = listOf(
    Country("MY", "Malaysia", 60, BigDecimal("0.02"), BigDecimal("0.15"), BigDecimal("0.05")),
    Country("JP", "Japan", 81, BigDecimal("0.05"), BigDecimal("0.30"), BigDecimal("0.10")),
    Country("AU", "Australia", 61, BigDecimal("0.04"), BigDecimal("0.25"), BigDecimal("0.08")),
    Country("DE", "Germany", 49, BigDecimal("0.06"), BigDecimal("0.40"), BigDecimal("0.12")),
)
private const val TOP_COUNTRIES = 2

/** The roaming cap amounts a line may choose, and the spending alert amounts, in dollars. */
private val CAP_CHOICES = listOf(50, 100, 200)
private val ALERT_CHOICES = listOf(20, 50, 100)

/** What each line set: its roaming cap and the spend at which it is alerted, by number. */
private val caps = ConcurrentHashMap<String, Int>()
private val alerts = ConcurrentHashMap<String, Int>()

fun TelcoBackend.roamingCapOf(number: String): Int = caps[number] ?: CAP_CHOICES[1]
fun TelcoBackend.spendingAlertOf(number: String): Int = alerts[number] ?: ALERT_CHOICES[0]

private fun card(type: String, data: JsonObject) = JsonObject().apply {
    addProperty("type", type)
    add("data", data)
}

/**
 * The roaming screen's quilt page: the navigation bar's title, and a roaming card saying whether roaming is on
 * for the session's line and what that means for it abroad.
 */
private fun roamingPage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val number = "+${line.isdCode} ${line.number}"
    val status = if (line.roaming) {
        card("user-roaming-card-default", JsonObject().apply {
            addProperty("title", "Roaming is on")
            addProperty("imageUrl", "")
            addProperty("description", "$number can use data, calls and SMS abroad on our partner networks.")
        })
    } else {
        card("user-roaming-card-default", JsonObject().apply {
            addProperty("title", "Roaming is off")
            addProperty("imageUrl", "")
            addProperty("description", "Turn on roaming for $number before you travel to use it abroad.")
        })
    }
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("pageWidgets", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "page-navigation-bar")
                add("header", JsonObject().apply { addProperty("title", "Roaming") })
            })
        })
        add("widgets", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "roaming-card-base")
                add("components", JsonArray().apply { add(status) })
            })
        })
    })
}

private fun choice(title: String, value: String, description: String, selected: Boolean) = JsonObject().apply {
    addProperty("title", title)
    addProperty("value", value)
    addProperty("description", description)
    addProperty("selected", selected)
    addProperty("email", false)
}

/**
 * The roaming settings of the session's line under the keys asked for (comma-separated), each with its title,
 * the value now chosen and the choices: roaming on or off, the cap and the spending alert. Other keys are left out.
 */
private fun roamingSettings(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    if (line.number in settingsRefused) return failure(503, 503, "Service unavailable", "Settings can't be loaded now.")
    val number = "+${line.isdCode} ${line.number}"
    val result = JsonObject()
    for (key in (call.query["keys"] ?: "").split(",")) when (key) {
        "roaming_status" -> result.add(key, JsonObject().apply {
            addProperty("title", "Roaming")
            addProperty("type", "list")
            addProperty("selected", line.roaming.toString())
            add("list", JsonArray().apply {
                add(choice("On", "true", "$number will be able to use data, calls and SMS abroad.", line.roaming))
                add(choice("Off", "false", "$number will not be able to use data, calls and SMS abroad.", !line.roaming))
            })
        })
        "roaming_cap" -> result.add(key, JsonObject().apply {
            val cap = b.roamingCapOf(line.number)
            addProperty("title", "Roaming cap")
            addProperty("type", "list")
            addProperty("selected", cap.toString())
            add("list", JsonArray().apply {
                CAP_CHOICES.forEach { add(choice("$$it", "$it", "Roaming data stops once it costs $$it in a month.", it == cap)) }
            })
        })
        "roaming_spending_alert" -> result.add(key, JsonObject().apply {
            val alert = b.spendingAlertOf(line.number)
            addProperty("title", "Spending alert")
            addProperty("type", "list")
            addProperty("selected", alert.toString())
            add("list", JsonArray().apply {
                ALERT_CHOICES.forEach { add(choice("$$it", "$it", "We tell you once roaming costs $$it in a month.", it == alert)) }
            })
        })
    }
    return Reply(200, result)
}

/** Turns roaming on or off for the session's line ({"key":"roaming_status","value":...}). */
private fun setRoamingSetting(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    if (call.string(call.body, "key") == "roaming_status") {
        val value = call.string(call.body, "value") ?: return failure(400, 400, "Bad request", "No value given.")
        line.roaming = value.toBoolean()
        return Reply(200, JsonObject().apply { addProperty("code", 0) })
    }
    return settingsSaved(b, user, call.body)
}

/** An app option of the session's line: the roaming spending alert ("roaming_cap_notification_amount"). */
private fun setOption(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val option = call.string(call.body, "option_id")
    val value = call.string(call.body, "value")?.toBigDecimal()?.toInt()
    if (option != "roaming_cap_notification_amount" || value == null || value !in ALERT_CHOICES) {
        return failure(400, 400, "Bad request", "Unknown option $option or value $value.")
    }
    alerts[line.number] = value
    return Reply(200, JsonObject().apply { addProperty("code", 0) })
}

/** The roaming cap of the session's line (the form field "limit", e.g. "200.0"): one of the amounts offered. */
private fun setCap(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val limit = call.bodyText.split("&").firstOrNull { it.startsWith("limit=") }
        ?.let { Call.decode(it.substringAfter("=")).toBigDecimalOrNull()?.toInt() }
    if (limit == null || limit !in CAP_CHOICES) return failure(400, 400, "Bad request", "No cap of $limit is offered.")
    caps[line.number] = limit
    return Reply(200, JsonObject().apply { addProperty("code", 0) })
}

private fun countryJson(c: Country) = JsonObject().apply {
    addProperty("countryprefix", c.prefix)
    addProperty("countryname", c.name)
    addProperty("alpha2code", c.iso)
}

/** The top destinations and all of them, for the rates screen's country list. */
private fun countryList(): Reply = Reply(200, JsonObject().apply {
    addProperty("code", 0)
    add("topCountries", JsonArray().apply { COUNTRIES.take(TOP_COUNTRIES).forEach { add(countryJson(it)) } })
    add("list", JsonArray().apply { COUNTRIES.forEach { add(countryJson(it)) } })
})

private fun price(value: BigDecimal, unit: String) = JsonObject().apply {
    addProperty("value", value)
    addProperty("discount", 0)
    addProperty("prefix", "$")
    addProperty("postfix", "/$unit")
    addProperty("unit", unit)
}

/** "$0.05/MB" */
fun rateText(value: BigDecimal, unit: String) = "$" + value.setScale(2) + "/" + unit

/** The rates for one destination: roaming there (data and calls) and IDD calls to it. */
private fun rates(b: TelcoBackend, call: Call, iso: String): Reply {
    b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val c = COUNTRIES.firstOrNull { it.iso == iso } ?: return failure(404, 404, "Not found", "No rates for $iso.")
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        addProperty("planID", 1)
        addProperty("prefix", c.prefix.toString())
        addProperty("providers", "Partner networks in ${c.name}")
        add("roaming", JsonObject().apply {
            addProperty("title", "Roaming in ${c.name}")
            addProperty("subtitle", "Data ${rateText(c.dataPerMb, "MB")}, calls ${rateText(c.callPerMin, "min")}")
            add("list", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("title", c.name)
                    addProperty("prefix", c.prefix)
                    add("data", JsonObject().apply {
                        addProperty("title", "Data")
                        addProperty("prefix", c.prefix)
                        add("price", price(c.dataPerMb, "MB"))
                    })
                })
            })
        })
        add("idd021", JsonObject().apply {
            addProperty("title", "IDD calls to ${c.name}")
            addProperty("subtitle", "Dial 021 ${c.prefix}: ${rateText(c.iddPerMin, "min")}")
            add("list", JsonArray())
        })
    })
}
