// Stand-in for the telco backend's form service, which can't be had here: the "You" profile survey (kyc_plus_survey) of the session's line, the questions it viewed, the answers it gave and whether it saw the end popup.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.WeakHashMap

internal fun surveyRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "formsvc/surveys/$KYC_SURVEY")) { call, _ -> kycSurvey(b, call) },
    Route("POST", mobilePath("", "formsvc/surveys/$KYC_SURVEY/actions/(view|submit|view-end-popup)")) { call, g -> kycAction(b, call, g[1]) },
)

private const val KYC_SURVEY = "kyc_plus_survey"

/** One question of the profile survey: one answer of [choices] (id to text). */
private class KycQuestion(val id: String, val section: String, val title: String, val description: String, val choices: List<Pair<String, String>>)

private val KYC_QUESTIONS = listOf(
    KycQuestion("usage", "Your phone", "What do you use your data for most?", "Pick the one you do most",
        listOf("streaming" to "Streaming", "gaming" to "Gaming", "work" to "Work")),
    KycQuestion("travel", "Your phone", "How often do you travel abroad?", "Pick the closest",
        listOf("never" to "Never", "yearly" to "Once or twice a year", "monthly" to "Every month")),
    KycQuestion("household", "Your home", "How many people live with you?", "Pick the closest",
        listOf("alone" to "I live alone", "two" to "Two to three", "more" to "Four or more")),
)

/** What a line did with the profile survey. */
class KycAnswers {
    val viewed = LinkedHashSet<String>()
    /** Answers by question id: the chosen choice ids. */
    val answers = LinkedHashMap<String, List<String>>()
    var endPopupSeen = false
}

private val kycOfLines = WeakHashMap<TelcoBackend.Line, KycAnswers>()

private fun kycOf(line: TelcoBackend.Line) = synchronized(kycOfLines) { kycOfLines.getOrPut(line) { KycAnswers() } }

private fun value(id: String, text: String) = JsonObject().apply {
    addProperty("id", id)
    addProperty("value", text)
}

/**
 * The survey, read directly (not wrapped): its sections and questions with the answers given, the share answered as progress,
 * and, once every question is answered and until it is seen, the end popup.
 */
private fun kycSurvey(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    if (synchronized(surveyRefused) { surveyRefused[line] } == true) return failure(503, 503, "Service unavailable", "The survey can't be loaded now.")
    val kyc = kycOf(line)
    val answers = synchronized(kycOfLines) { LinkedHashMap(kyc.answers) }
    val percent = answers.keys.count { id -> KYC_QUESTIONS.any { it.id == id } } * 100 / KYC_QUESTIONS.size
    return Reply(200, JsonObject().apply {
        add("progress", JsonObject().apply {
            addProperty("percentage", percent)
            add("status", JsonObject())
            add("heading", JsonObject().apply {
                addProperty("title", if (percent == 100) "Your profile is complete" else "Your profile is $percent% complete")
                addProperty("description", "Tell us about you and get offers that fit")
            })
        })
        add("sections", JsonArray().apply {
            KYC_QUESTIONS.groupBy { it.section }.forEach { (section, questions) ->
                add(JsonObject().apply {
                    addProperty("id", section.lowercase().replace(' ', '-'))
                    addProperty("type", "questions")
                    add("header", JsonObject().apply { addProperty("text", section) })
                    add("questions", JsonArray().apply {
                        questions.forEach { q ->
                            add(JsonObject().apply {
                                addProperty("id", q.id)
                                addProperty("required", false)
                                addProperty("type", "RadioGroup")
                                addProperty("title", q.title)
                                addProperty("description", q.description)
                                add("data", JsonObject().apply {
                                    addProperty("maxChoices", 1)
                                    add("fields", JsonArray().apply { q.choices.forEach { (id, text) -> add(value(id, text)) } })
                                    add("selectedFields", JsonArray().apply {
                                        answers[q.id].orEmpty().forEach { id -> q.choices.firstOrNull { it.first == id }?.let { add(value(it.first, it.second)) } }
                                    })
                                })
                            })
                        }
                    })
                })
            }
        })
        if (percent == 100 && !kyc.endPopupSeen) add("popup", JsonObject().apply {
            addProperty("order", "end")
            add("action", JsonObject().apply {
                addProperty("type", "popup")
                add("data", JsonObject().apply {
                    add("popup", JsonObject().apply {
                        addProperty("title", "Thanks for telling us about you")
                        addProperty("description", "Your profile is complete. Offers that fit you are on their way.")
                    })
                })
            })
        })
    })
}

/** view (the questions in submittedForQuestionIds were seen), submit (answers: questionId and the values chosen) or view-end-popup. */
private fun kycAction(b: TelcoBackend, call: Call, action: String): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val kyc = kycOf(line)
    synchronized(kycOfLines) {
        when (action) {
            "view" -> call.body.getAsJsonArray("submittedForQuestionIds")?.forEach { kyc.viewed.add(it.asString) }
            "view-end-popup" -> { kyc.endPopupSeen = true }
            else -> {
                val given = call.body.getAsJsonArray("answers") ?: return failure(400, 400, "No answers", "The request holds no answers.")
                for (a in given) {
                    val answer = a.asJsonObject
                    val question = KYC_QUESTIONS.firstOrNull { it.id == call.string(answer, "questionId") }
                        ?: return failure(400, 400, "Unknown question", "The survey has no such question.")
                    val chosen = answer.getAsJsonArray("values")?.map { it.asJsonObject.get("id").asString }.orEmpty()
                    if (chosen.isEmpty() || chosen.any { id -> question.choices.none { it.first == id } })
                        return failure(400, 400, "Unknown answer", "Choose one of the answers offered.")
                    kyc.answers[question.id] = chosen
                }
            }
        }
        Unit
    }
    return Reply(200, JsonObject().apply { addProperty("success", true) })
}

/** Lines whose profile survey is refused, as when the form service is down. */
private val surveyRefused = WeakHashMap<TelcoBackend.Line, Boolean>()

/** Refuses the profile survey of [number] from now on. */
fun TelcoBackend.refuseSurvey(number: String) {
    synchronized(surveyRefused) { surveyRefused[lines[number] ?: throw IllegalArgumentException("no line $number")] = true }
}

/** Lines a campaign asked to fill in the profile survey. */
private val surveyInvited = WeakHashMap<TelcoBackend.Line, Boolean>()

/** Asks the line of [number] to fill in the profile survey, as a campaign would: its dashboard then shows a banner to it. */
fun TelcoBackend.inviteToSurvey(number: String) {
    synchronized(surveyInvited) { surveyInvited[lines[number] ?: throw IllegalArgumentException("no line $number")] = true }
}

/** The dashboard's banner to the "You" page, for an invited line while its profile survey has questions not answered. */
internal fun youBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    if (synchronized(surveyInvited) { surveyInvited[line] } != true) return null
    val left = KYC_QUESTIONS.count { q -> synchronized(kycOfLines) { q.id !in kycOf(line).answers } }
    return if (left == 0) null else simBannerCard(listOf(simBanner(b, "YOU", "Tell us about you", "$left questions left", "you")))
}
