// Stand-in for the telco backend, which can't be had here: the perks a line is offered to stay on its plan, the
// dashboard banner that leads to them, the page that lists them and the claim of one.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun retentionRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/rewards/calvafen/screen")) { call, _ -> withSessionLine(b, call) { perksPage(it) } },
    Route("POST", Regex(".*/rewards/calvafen/claim")) { call, _ -> withSessionLine(b, call) { claimPerk(it, call) } },
)

/** A perk a line may pick to stay on its plan. */
class Perk(val id: String, val title: String)

private val perksOfLines = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, List<Perk>>())
private val claimsOfLines = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, MutableList<Perk>>())

/** Offers line [number] the perks [titles] to stay on its plan. */
fun TelcoBackend.offerPerksToStay(number: String, vararg titles: String): List<Perk> =
    titles.mapIndexed { index, title -> Perk("PERK-$number-${index + 1}", title) }
        .also { perksOfLines[lines[number] ?: throw IllegalArgumentException("no line $number")] = it }

/** The perks line [number] has claimed, in order. */
fun TelcoBackend.perksClaimedBy(number: String): List<Perk> = lines[number]?.let { claimsOfLines[it] }.orEmpty()

/** The dashboard's banner to the perks, for a line that is offered some. */
internal fun retentionBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val perks = perksOfLines[line] ?: return null
    return simBannerCard(listOf(simBanner(b, "STAY", "Before you go", "${perks.size} perks for staying", "claim-rewards-proactive-churn")))
}

/** The perks page: the perks offered to the line, and a greeting that names its plan. */
private fun perksPage(line: TelcoBackend.Line): Reply {
    val perks = perksOfLines[line] ?: return failure(404, 404, "No perks", "+${line.isdCode} ${line.number} has no perks to pick.")
    return Reply(200, JsonObject().apply {
        add("options", JsonArray().apply {
            perks.forEach { perk -> add(JsonObject().apply { addProperty("id", perk.id); addProperty("title", perk.title) }) }
        })
        addProperty("message", "Stay on ${line.planName} and pick one of ${perks.size} perks.")
    })
}

/** A claim of one of the perks offered to the line, by its id; the answer names the perk and the plan it keeps. */
private fun claimPerk(line: TelcoBackend.Line, call: Call): Reply {
    val id = call.string(call.body, "reward_id")
    val perk = perksOfLines[line]?.firstOrNull { it.id == id }
        ?: return failure(404, 404, "No such perk", "+${line.isdCode} ${line.number} is not offered the perk $id.")
    claimsOfLines.getOrPut(line) { mutableListOf() }.add(perk)
    return Reply(200, JsonObject().apply {
        addProperty("title", perk.title)
        addProperty("header", "${perk.title} is yours")
        addProperty("description", "+${line.isdCode} ${line.number} stays on ${line.planName} with ${perk.title}.")
    })
}
