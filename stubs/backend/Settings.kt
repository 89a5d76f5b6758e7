// Stand-in for the telco backend, which can't be had here: the settings page of the session's account, built from what its line has set
// (with its voicemail row where the line has voicemail), the settings it saves, and the support desk's contacts.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

internal fun settingsRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/settings")) { call, _ -> settingsPage(b, call) },
    Route("GET", mobilePath(USER_SERVICE, "users/([^/]+)/marketing")) { call, g -> marketing(b, call, g[1]) },
    Route("PUT", mobilePath(USER_SERVICE, "users/([^/]+)/marketing")) { call, g -> setMarketing(b, call, g[1]) },
    Route("GET", Regex(".*/quilt/settings/security-options")) { call, _ -> securityOptions(b, call) },
    Route("GET", Regex(".*/settings/support/details/get")) { call, _ -> supportDetails(b, call) },
    Route("POST", Regex(".*/telco_settings/settings"), { it.string(it.body, "setting") == "portout_security" }) { call, _ ->
        setSecureMe(b, call)
    },
)

/** The support desk's contacts, which the app stores for the screens that name them: its e-mail and WhatsApp number. */
private val supportDesk = ConcurrentHashMap(mapOf("email" to "help@example.net", "whatsapp" to "+6580001234"))

/** The support desk answers at [address] from now on. */
fun TelcoBackend.setSupportEmail(address: String) {
    supportDesk["email"] = address
}

/** The support desk's contacts (read directly, not wrapped). */
private fun supportDetails(b: TelcoBackend, call: Call): Reply {
    b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        supportDesk.forEach { (key, value) -> addProperty(key, value) }
    })
}

/** The users who turned Secure Me on (each purchase on their line confirmed first). */
private val secureMe = ConcurrentHashMap.newKeySet<String>()

/** Whether [number]'s account has Secure Me on. */
fun TelcoBackend.secureMeOn(number: String): Boolean = lines[number]?.let { userForLine(it) }?.id in secureMe

/** The security options page: the app's own security, and Secure Me with its switch as the user set it. */
private fun securityOptions(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    fun popup(title: String, desc: String, button: String) = JsonObject().apply {
        addProperty("title", title)
        addProperty("description", desc)
        addProperty("button_title", button)
    }
    return success(JsonObject().apply {
        addProperty("page_title", "Security")
        add("app_security_data", JsonObject().apply {
            addProperty("section_title", "App security")
            addProperty("title", "Protect the app")
            addProperty("subtitle", "Passcode and biometrics")
            addProperty("icon", "")
            add("action", link(b, "settings-app-security-options"))
        })
        add("transaction_security_data", JsonObject().apply {
            addProperty("section_title", "Transaction security")
            addProperty("title", "Secure Me")
            addProperty("subtitle", "Confirm each purchase on your line")
            addProperty("tag", "NEW")
            addProperty("toggle_status", user.id in secureMe)
            add("success_popup_data", JsonObject().apply {
                addProperty("title", "Turn on Secure Me?")
                addProperty("description", "We will ask you to confirm each purchase on your line.")
                addProperty("primary_button_title", "Turn on")
                addProperty("secondary_button_title", "Not now")
            })
            add("failure_popup_data", popup("Secure Me is unchanged", "Please try again later.", "OK"))
            add("turn_off_popup_data", popup("Turn off Secure Me?", "Purchases on your line will no longer be confirmed.", "Turn off"))
        })
    })
}

/** Turns Secure Me on or off as the body's value ("on" or "off") says. */
private fun setSecureMe(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    when (call.string(call.body, "value")) {
        "on" -> secureMe.add(user.id)
        "off" -> secureMe.remove(user.id)
        else -> return failure(400, 400, "Bad request", "Secure Me is either on or off.")
    }
    return success(JsonObject().apply { addProperty("portout_security", if (user.id in secureMe) "on" else "off") })
}

private const val USER_SERVICE = "/api/v3/user-service"

/** The marketing channels a user may consent to: id, title and description. */
private val channels = listOf(
    Triple("email", "E-mail", "News and offers by e-mail"),
    Triple("sms", "SMS", "Offers by text message"),
    Triple("push", "App notifications", "Offers in the app's notifications"),
)

/** Each user's marketing consent by channel, as last saved; a channel never saved has no consent. */
private val consent = ConcurrentHashMap<String, MutableMap<String, Boolean>>()

/** The marketing consent of [number]'s account, by channel. */
fun TelcoBackend.marketingConsent(number: String): Map<String, Boolean> =
    lines[number]?.let { userForLine(it) }?.let { consent[it.id] }.orEmpty()

/** The session's own user, or the failure that answers a request for [userId]. */
private fun owner(b: TelcoBackend, call: Call, userId: String): Pair<TelcoBackend.User?, Reply?> {
    val user = b.sessionUser(call) ?: return null to failure(401, 401, "Session expired", "Please log in again.")
    return if (user.id == userId) user to null else null to failure(403, 403, "Forbidden", "These settings belong to another user.")
}

/** The user's marketing settings: one toggle per channel with its consent, and the screen's labels. */
private fun marketing(b: TelcoBackend, call: Call, userId: String): Reply {
    val (user, refusal) = owner(b, call, userId)
    if (user == null) return refusal!!
    val given = consent[user.id].orEmpty()
    return success(JsonObject().apply {
        add("items", JsonArray().apply {
            for ((id, title, desc) in channels) add(JsonObject().apply {
                addProperty("id", id)
                addProperty("title", title)
                addProperty("description", desc)
                addProperty("enabled", given[id] == true)
            })
        })
        add("labels", JsonObject().apply {
            addProperty("actionLabel", "Save")
            addProperty("footerLabel", "You can change these at any time.")
        })
    })
}

/** Saves the consent the body gives by channel id; ids that aren't channels are refused. */
private fun setMarketing(b: TelcoBackend, call: Call, userId: String): Reply {
    val (user, refusal) = owner(b, call, userId)
    if (user == null) return refusal!!
    val ids = channels.map { it.first }
    val unknown = call.body.keySet().filter { it !in ids }
    if (unknown.isNotEmpty()) return failure(400, 400, "Bad request", "No marketing channel $unknown.")
    val values = consent.getOrPut(user.id) { ConcurrentHashMap() }
    for ((id, value) in call.body.entrySet()) values[id] = value.asBoolean
    return success(JsonObject().apply { values.forEach { (id, on) -> addProperty(id, on) } })
}

/** The other settings each account saved from the settings page, by user id. */
private val saved = ConcurrentHashMap<String, MutableMap<String, String>>()

/** The lines whose settings page and settings are refused, as when the settings service is down. */
internal val settingsRefused = ConcurrentHashMap.newKeySet<String>()

/** Refuses the settings page of [number] from now on. */
fun TelcoBackend.refuseSettings(number: String) = settingsRefused.add(number)

/** What an account saved under [key] from the settings page. */
fun TelcoBackend.savedSetting(number: String, key: String): String? =
    lines[number]?.let { userForLine(it) }?.let { saved[it.id]?.get(key) }

/** Saves the settings a settings_update action sends, as key/value pairs. */
internal fun settingsSaved(b: TelcoBackend, user: TelcoBackend.User, body: JsonObject): Reply {
    val values = saved.getOrPut(user.id) { ConcurrentHashMap() }
    for ((key, value) in body.entrySet()) if (value.isJsonPrimitive && key != "prefix" && key != "msisdn") values[key] = value.asString
    // A toggle's update names its setting and the value it takes: {"setting":"parental_control","value":"true"}.
    body.get("setting")?.takeIf { it.isJsonPrimitive }?.let { values[it.asString] = body.get("value")?.asString.orEmpty() }
    return Reply(200, JsonObject().apply { addProperty("code", 0) })
}

private fun link(b: TelcoBackend, route: String) = JsonObject().apply {
    addProperty("type", "deeplink")
    add("data", JsonObject().apply {
        add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/" + route) })
    })
}

/** A row that opens [route]; [label] is the value now set. */
private fun navRow(b: TelcoBackend, title: String, desc: String, label: String, route: String) = quiltRow(title, desc, label, link(b, route))

/** A quilt page's row, which runs [action] when one is given. */
internal fun quiltRow(title: String, desc: String, label: String, action: JsonObject? = null) = JsonObject().apply {
    addProperty("type", "tile-nav-right")
    add("data", JsonObject().apply {
        addProperty("title", title)
        addProperty("desc", desc)
        addProperty("label", label)
        addProperty("icon", "")
    })
    if (action != null) add("action", action)
}

/** A row with a switch showing [on]; the switch asks to save [setting] as the other value. */
private fun toggleRow(title: String, desc: String, on: Boolean, setting: String) = JsonObject().apply {
    addProperty("type", "tile-toggle-right")
    add("data", JsonObject().apply {
        addProperty("title", title)
        addProperty("desc", desc)
        addProperty("isEnabled", on)
    })
    add("action", JsonObject().apply {
        addProperty("type", "settings_update")
        add("data", JsonObject().apply {
            add("settings_update", JsonObject().apply {
                add("params", JsonObject().apply {
                    addProperty("setting", setting)
                    addProperty("value", (!on).toString())
                })
            })
        })
    })
}

/** A quilt page's list of [rows] under [title]. */
internal fun quiltList(title: String, rows: List<JsonObject>) = JsonObject().apply {
    addProperty("type", "list")
    add("header", JsonObject().apply { addProperty("title", title) })
    add("components", JsonArray().apply { rows.forEach { add(it) } })
}

/**
 * The settings screen's quilt page: the roaming settings of the session's line with the values it has set
 * (roaming on or off, its cap and spending alert, the rates), then the app's own settings.
 */
private fun settingsPage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    if (user.line?.number in settingsRefused) return failure(503, 503, "Service unavailable", "Settings can't be loaded now.")
    val widgets = JsonArray()
    user.line?.let { line ->
        widgets.add(quiltList("Abroad", listOf(
            navRow(b, "Roaming", if (line.roaming) "Data, calls and SMS work abroad" else "Turn on before you travel",
                if (line.roaming) "On" else "Off", "settings-roaming-status"),
            navRow(b, "Roaming cap", "Roaming data stops at this amount a month", "$" + b.roamingCapOf(line.number), "settings-roaming-cap"),
            navRow(b, "Spending alert", "We tell you when roaming costs this much", "$" + b.spendingAlertOf(line.number),
                "settings-roaming-spending-alert"),
            navRow(b, "Roaming and IDD rates", "Rates by country", "", "settings-rates"),
        )))
        voicemailSettingsRow(b, line)?.let { widgets.add(quiltList("Calls", listOf(it))) }
    }
    widgets.add(quiltList("App", listOf(
        navRow(b, "Marketing", "What we may send you", "", "settings-communications"),
        navRow(b, "Security", "Biometrics and passcode", "", "settings-securityoptions-v2"),
        navRow(b, "About", "Version and licences", "", "settings-about"),
        toggleRow("Parental control", "Blocks content not meant for children", saved[user.id]?.get("parental_control") == "true",
            "parental_control"),
    )))
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("pageWidgets", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("type", "page-navigation-bar")
                add("header", JsonObject().apply { addProperty("title", "Settings") })
            })
        })
        add("widgets", widgets)
    })
}
