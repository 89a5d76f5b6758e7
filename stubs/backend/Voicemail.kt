// Stand-in for the telco backend, which can't be had here: a line's voicemail (on or off, the number that plays the
// messages), the voicemail guide's quilt page with its on/off switch, the dashboard banner and the settings row that lead to
// it, and the switch's update of the setting.
package backend

import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun voicemailRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/voicemail-guide")) { call, _ -> withSessionLine(b, call) { voicemailGuide(it) } },
    Route("POST", Regex(".*/telco_settings/settings"), { it.string(it.body, "setting") == "voicemail" }) { call, _ ->
        withSessionLine(b, call) { setVoicemail(it, call) }
    },
)

/** A line's voicemail: whether missed calls go to it, and the number that plays the messages. */
class Voicemail(var on: Boolean, val box: String)

private val voicemails = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, Voicemail>())

/** Gives a line voicemail, turned [on] or off, whose messages play at [box]. */
fun TelcoBackend.offerVoicemail(number: String, on: Boolean, box: String): Voicemail =
    Voicemail(on, box).also { voicemails[lines[number] ?: throw IllegalArgumentException("no line $number")] = it }

/** The dashboard's banner to the voicemail guide, for a line that has voicemail. */
internal fun voicemailBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val voicemail = voicemails[line] ?: return null
    return simBannerCard(listOf(simBanner(b, "VOICEMAIL", "Voicemail", if (voicemail.on) "Voicemail is on" else "Set up voicemail", "voicemail-guide")))
}

/** The settings page's row to the voicemail guide, for a line that has voicemail. */
internal fun voicemailSettingsRow(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val voicemail = voicemails[line] ?: return null
    return simQuiltRow(b, "Voicemail", "Missed calls and your greeting", if (voicemail.on) "On" else "Off", "voicemail-guide")
}

/** Turns the line's voicemail on or off as the body's value ("on" or "off") says. */
private fun setVoicemail(line: TelcoBackend.Line, call: Call): Reply {
    val voicemail = voicemails[line] ?: return failure(404, 404, "No voicemail", "+${line.isdCode} ${line.number} has no voicemail.")
    voicemail.on = when (call.string(call.body, "value")) {
        "on" -> true
        "off" -> false
        else -> return failure(400, 400, "Bad request", "Voicemail is either on or off.")
    }
    return success(JsonObject().apply { addProperty("voicemail", if (voicemail.on) "on" else "off") })
}

private fun popup(title: String, description: String) = JsonObject().apply {
    add("action", JsonObject().apply {
        addProperty("type", "popup")
        add("data", JsonObject().apply {
            add("popup", JsonObject().apply { addProperty("title", title); addProperty("description", description) })
        })
    })
}

/** The guide's switch: it shows whether voicemail is on and asks to turn it the other way, with the pop-ups either outcome shows. */
private fun voicemailSwitch(line: TelcoBackend.Line, on: Boolean) = JsonObject().apply {
    addProperty("type", "tile-toggle-right")
    add("data", JsonObject().apply {
        addProperty("title", "Voicemail")
        addProperty("desc", if (on) "Missed calls go to voicemail" else "Missed calls don't go to voicemail")
        addProperty("isEnabled", on)
    })
    add("action", JsonObject().apply {
        addProperty("type", "toggle")
        add("data", JsonObject().apply {
            add("toggle", JsonObject().apply {
                addProperty("toggle_action", if (on) "disable_voicemail" else "enable_voicemail")
                add("action_status", JsonObject().apply {
                    add("action_success", popup(if (on) "Voicemail is off" else "Voicemail is on",
                        if (on) "Missed calls on +${line.isdCode} ${line.number} ring until they end." else "Missed calls on +${line.isdCode} ${line.number} go to voicemail."))
                    add("action_failure", popup("Voicemail is unchanged", "Please try again later."))
                })
            })
        })
    })
}

private fun voicemailGuide(line: TelcoBackend.Line): Reply {
    val voicemail = voicemails[line] ?: return failure(404, 404, "No voicemail", "+${line.isdCode} ${line.number} has no voicemail.")
    return simQuiltPage("Voicemail", listOf(quiltList("Voicemail on +${line.isdCode} ${line.number}", listOf(
        voicemailSwitch(line, voicemail.on),
        quiltRow("Hear your messages", "Call ${voicemail.box} from +${line.isdCode} ${line.number}", ""),
        quiltRow("Record a greeting", "Call ${voicemail.box}, then press 3", ""),
    ))))
}
