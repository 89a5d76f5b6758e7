// Stand-in for the telco backend's form service and dashboard metadata, which can't be had here: the NPS survey a campaign sends a line (named in its dashboard's metadata until the line acts on it), and what the line did with it.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.WeakHashMap

internal fun npsRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "formsvc/surveys/(nps-[^/]+)")) { call, g -> npsSurvey(b, call, g[1]) },
    Route("POST", mobilePath("", "formsvc/surveys/(nps-[^/]+)/actions/([a-z-]+)")) { call, g -> npsAction(b, call, g[1], g[2]) },
)

/** An NPS survey sent to a line: its question and the line's last action on it (leave, submit, ...). */
class NpsSurvey(val id: String, val question: String) {
    var action: String? = null
}

private val npsOfLines = WeakHashMap<TelcoBackend.Line, NpsSurvey>()

/** Sends the line of [number] an NPS survey asking [question], as a campaign would. */
fun TelcoBackend.sendNpsSurvey(number: String, question: String): NpsSurvey {
    val line = lines[number] ?: throw IllegalArgumentException("no line $number")
    return synchronized(npsOfLines) { NpsSurvey("nps-" + (npsOfLines.size + 1), question).also { npsOfLines[line] = it } }
}

private fun surveyOf(b: TelcoBackend, call: Call, id: String): NpsSurvey? =
    b.sessionUser(call)?.line?.let { line -> synchronized(npsOfLines) { npsOfLines[line] } }?.takeIf { it.id == id }

/** The dashboard's metadata naming the line's survey, while the line has not acted on it. */
internal fun npsMetadata(line: TelcoBackend.Line): JsonObject? {
    val survey = synchronized(npsOfLines) { npsOfLines[line] }?.takeIf { it.action == null } ?: return null
    return JsonObject().apply { add("surveyObj", JsonObject().apply { addProperty("id", survey.id); addProperty("optional", true) }) }
}

/** The same, as the revamped home's quilt page names it. */
internal fun npsQuiltMetadata(line: TelcoBackend.Line): JsonObject? =
    npsMetadata(line)?.let { JsonObject().apply { add("survey", it.get("surveyObj")) } }

private fun popup(title: String, description: String, action: String, dismiss: String) = JsonObject().apply {
    addProperty("title", title)
    addProperty("description", description)
    add("footer", JsonObject().apply {
        add("actionButton", JsonObject().apply { addProperty("title", action) })
        add("dismissButton", JsonObject().apply { addProperty("title", dismiss) })
    })
}

/** The survey, read directly (not wrapped): its start, exit and end popups and its one question. */
private fun npsSurvey(b: TelcoBackend, call: Call, id: String): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val survey = surveyOf(b, call, id) ?: return failure(404, 404, "No survey", "There is no such survey.")
    return Reply(200, JsonObject().apply {
        addProperty("id", survey.id)
        addProperty("latestComponentId", 1)
        add("start", popup("A minute for ${line.planName}?", survey.question, "Start", "Not now"))
        add("exit", popup("Leave the survey?", "Your answers so far won't be sent.", "Leave", "Stay"))
        add("end", popup("Thank you", "Your answer helps us do better.", "Done", "Close"))
        add("sections", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("id", "main")
                add("questions", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("id", "comment")
                        addProperty("type", "text_area")
                        addProperty("title", survey.question)
                        addProperty("required", true)
                        addProperty("errorMsg", "Please tell us why.")
                    })
                })
            })
        })
    })
}

/** Records the line's action on the survey; the dashboard then names it no more. */
private fun npsAction(b: TelcoBackend, call: Call, id: String, action: String): Reply {
    val survey = surveyOf(b, call, id) ?: return failure(404, 404, "No survey", "There is no such survey.")
    synchronized(npsOfLines) { survey.action = action }
    return Reply(200, JsonObject().apply { addProperty("success", true) })
}
