// Stand-in for the telco backend, which can't be had here: the poll game's polls and the votes cast on them.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun pollRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "discover/polls")) { call, _ -> polls(b, call) },
    Route("PUT", mobilePath("", "discover/polls/([^/]+)")) { call, g -> vote(b, call, g[1]) },
)

/** A poll: its choices, each with the votes cast on it, and the choice each line voted for. */
class GamePoll(val id: String, val question: String, val choices: List<String>, val endTime: Long) {
    val counts = IntArray(choices.size)
    val votes = LinkedHashMap<String, Int>()
}

/** The poll game's polls, by backend, in the order they were opened. */
private val gamePolls = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TelcoBackend, MutableList<GamePoll>>())

private fun TelcoBackend.gamePolls(): MutableList<GamePoll> = synchronized(gamePolls) { gamePolls.getOrPut(this) { ArrayList() } }

/** Opens a poll with [choices] and the votes others already cast on each, open for [hours]. */
fun TelcoBackend.addGamePoll(question: String, choices: Map<String, Int>, hours: Long = 5): GamePoll {
    val list = gamePolls()
    return synchronized(list) {
        GamePoll("poll-" + (list.size + 1), question, choices.keys.toList(), System.currentTimeMillis() / 1000 + hours * 3600)
            .also { poll -> choices.values.forEachIndexed { i, n -> poll.counts[i] = n }; list.add(poll) }
    }
}

/** Ends every poll the stand-in holds, so the next ones opened are the only ones served. */
fun TelcoBackend.clearGamePolls() = gamePolls().let { list -> synchronized(list) { list.clear() } }

/** Whether the stand-in holds any poll, so a page that carries the game shows its card. */
internal fun TelcoBackend.hasGamePolls(): Boolean = gamePolls().let { list -> synchronized(list) { list.isNotEmpty() } }

/** The choice [number] voted for in [poll], or null. */
fun TelcoBackend.votedChoice(poll: GamePoll, number: String): String? =
    synchronized(gamePolls()) { poll.votes[number]?.let { poll.choices[it] } }

private val COLORS = listOf("#00C389", "#3F8CFF", "#FFB400", "#E5484D")

/** A poll as the line sees it: active until it votes, then voted, with each choice's share of the votes. */
private fun pollJson(poll: GamePoll, number: String) = JsonObject().apply {
    val voted = poll.votes[number]
    val total = poll.counts.sum()
    addProperty("id", poll.id)
    addProperty("question", poll.question)
    addProperty("background_image", "")
    addProperty("customer_suggested", false)
    addProperty("suggester_name", "")
    addProperty("state", if (voted != null) "voted" else "active")
    addProperty("participants", total)
    add("choices_layout", JsonObject().apply {
        addProperty("rows", 1)
        addProperty("columns", poll.choices.size)
        addProperty("type", "grid")
    })
    add("choices", JsonArray().apply {
        poll.choices.forEachIndexed { i, text ->
            add(JsonObject().apply {
                addProperty("id", (i + 1).toString())
                addProperty("text", text)
                addProperty("image", "")
                addProperty("color", COLORS[i % COLORS.size])
                if (voted != null) add("result", JsonObject().apply {
                    addProperty("percentage_vote", "${if (total == 0) 0 else poll.counts[i] * 100 / total}%")
                    if (voted == i) addProperty("voted", true)
                    addProperty("winner", false)
                })
            })
        }
    })
    addProperty("start_time", poll.endTime - 24 * 3600)
    addProperty("end_time", poll.endTime)
    addProperty("visible_until", poll.endTime)
}

private fun polls(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val list = b.gamePolls()
    return synchronized(list) { Reply(200, JsonArray().apply { list.forEach { add(pollJson(it, line.number)) } }) }
}

/** Counts the line's vote for the body's choice_id (once per poll) and answers the poll with its new results. */
private fun vote(b: TelcoBackend, call: Call, id: String): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val list = b.gamePolls()
    return synchronized(list) {
        val poll = list.firstOrNull { it.id == id } ?: return failure(404, 404, "Not found", "No poll $id.")
        val choice = call.body.get("choice_id")?.asInt?.minus(1)
        if (choice == null || choice !in poll.choices.indices) return failure(400, 400, "Bad choice", "No such choice in this poll.")
        if (line.number in poll.votes) return failure(409, 409, "Already voted", "You already voted in this poll.")
        poll.votes[line.number] = choice
        poll.counts[choice]++
        Reply(200, pollJson(poll, line.number))
    }
}
