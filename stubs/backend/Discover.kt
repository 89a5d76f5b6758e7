// Stand-in for the telco backend, which can't be had here: the discover tab's "today" page, its widgets built from the picks the stand-in holds.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun discoverRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/(discover-today|non-telco-soltavia)")) { call, _ -> withSessionLine(b, call) { todayPage(b, it) } },
)

/** A pick on the today page: its [title] and the app's own route it opens (e.g. "bonus-promocode-use?code=X"). */
class TodayPick(val title: String, val route: String)

private val picks = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableList<TodayPick>>())

/** Puts a pick on the today page, after those already there. */
fun TelcoBackend.addTodayPick(pick: TodayPick): TodayPick = pick.also { picks.getOrPut(this) { ArrayList() }.add(it) }

/** Takes every pick off the today page. */
fun TelcoBackend.clearTodayPicks() = picks.remove(this)

/** The page's widgets as the app's quilt page reader takes them: one "explore" widget, a tile a pick, each linking to its route. */
private fun todayPage(b: TelcoBackend, line: TelcoBackend.Line): Reply {
    val shown = picks[b]?.toList() ?: emptyList()
    return Reply(200, JsonObject().apply {
        addProperty("success", true)
        add("widgets", JsonArray().apply {
            if (shown.isNotEmpty()) add(JsonObject().apply {
                addProperty("type", "explore")
                add("header", JsonObject().apply { addProperty("title", "Today for +${line.isdCode} ${line.number}") })
                add("components", JsonArray().apply {
                    shown.forEach { pick ->
                        add(JsonObject().apply {
                            addProperty("type", "explore-tile")
                            add("data", JsonObject().apply {
                                addProperty("icon", "")
                                addProperty("title", pick.title)
                            })
                            add("action", JsonObject().apply {
                                addProperty("type", "deeplink")
                                add("data", JsonObject().apply { addProperty("link", pick.route) })
                            })
                        })
                    }
                })
            })
        })
    })
}
