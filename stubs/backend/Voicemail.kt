// Stand-in for the telco backend, which can't be had here: a line's voicemail (on or off, the number that plays the
// messages), the voicemail guide's quilt page and the dashboard banner that leads to it.
package backend

import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun voicemailRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/voicemail-guide")) { call, _ -> withSessionLine(b, call) { voicemailGuide(it) } },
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

private fun voicemailGuide(line: TelcoBackend.Line): Reply {
    val voicemail = voicemails[line] ?: return failure(404, 404, "No voicemail", "+${line.isdCode} ${line.number} has no voicemail.")
    return simQuiltPage("Voicemail", listOf(quiltList("Voicemail on +${line.isdCode} ${line.number}", listOf(
        quiltRow("Voicemail", if (voicemail.on) "Missed calls go to voicemail" else "Missed calls don't go to voicemail", if (voicemail.on) "On" else "Off"),
        quiltRow("Hear your messages", "Call ${voicemail.box} from +${line.isdCode} ${line.number}", ""),
        quiltRow("Record a greeting", "Call ${voicemail.box}, then press 3", ""),
    ))))
}
