// Stand-in for the telco backend, which can't be had here: the discover events (the event lists and their filters, the curated events, every event sold through the app, the events whose title has the words searched, an event's article, the actions a line takes on one) and an event's show timings.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun eventRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/api/v3/discover/event/(discover|filtered)/articles/sg-discover")) { call, _ ->
        withSessionLine(b, call) { line -> eventPage(line, events(b).filter { matches(it, call.query, events(b)) }) }
    },
    Route("GET", Regex(".*/api/v3/discover/event/filters/sg-discover")) { call, _ ->
        withSessionLine(b, call) { _ ->
            success(JsonObject().apply {
                addProperty("feedType", "event")
                add("filters", JsonArray().apply {
                    add(filterGroup("category", "Category", options(events(b)) { it.category }))
                    add(filterGroup("date", "Date", options(events(b)) { it.date }))
                })
            })
        }
    },
    Route("GET", Regex(".*/api/v3/discover/articles")) { call, _ ->
        withSessionLine(b, call) { line ->
            val curation = curations[b] ?: return@withSessionLine failure(404, 404, "No curated events", "Nothing is curated yet.")
            success(JsonObject().apply {
                addProperty("page", 1)
                add("components", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("layout", "curated")
                        add("component_meta_data", JsonObject().apply {
                            addProperty("title", curation.title)
                            addProperty("creator_name", curation.curator)
                            addProperty("description", curation.description)
                            addProperty("icon_image", "")
                        })
                        add("list", JsonArray().apply { events(b).filter { it.id in curation.eventIds }.forEach { add(eventItem(it, line)) } })
                    })
                })
            })
        }
    }.apply { accepts = { it.query["tags"] == "curated" } },
    Route("GET", Regex(".*/api/v3/discover/articles")) { call, _ ->
        withSessionLine(b, call) { line -> eventPage(line, events(b)) }
    }.apply { accepts = { it.query["tags"] == "soltavia" } },
    Route("GET", Regex(".*/api/v3/discover/articles")) { call, _ ->
        withSessionLine(b, call) { line -> eventPage(line, events(b).filter { it.title.contains(call.query["query"]!!, ignoreCase = true) }) }
    }.apply { accepts = { it.query["query"] != null } },
    Route("GET", Regex(".*/api/v3/discover/activities/([a-z_]+)/sg-discover")) { call, g ->
        withSessionLine(b, call) { line ->
            val ids = actions[line].orEmpty().filter { it.second == g[1] }.map { it.first }
            eventPage(line, events(b).filter { it.id in ids })
        }
    },
    Route("GET", Regex(".*/api/v4/discover/article/([^/]+)/sg-discover")) { call, g ->
        withSessionLine(b, call) { line ->
            events(b).firstOrNull { it.id == g[1] }?.let { success(article(it, line)) }
                ?: failure(404, 404, "Event not found", "This event is no longer listed.")
        }
    },
    Route("POST", Regex(".*/api/v3/discover/article/([^/]+)/([a-z_]+)/sg-discover")) { call, g ->
        withSessionLine(b, call) { line ->
            if (events(b).none { it.id == g[1] }) failure(404, 404, "Event not found", "This event is no longer listed.")
            else {
                actions.getOrPut(line) { Collections.synchronizedList(ArrayList()) }.add(g[1] to g[2])
                success(JsonObject())
            }
        }
    },
    Route("GET", Regex(".*/discover/soltavia/.*event/([^/]+)/timings")) { call, g ->
        withSessionLine(b, call) { _ ->
            val event = events(b).firstOrNull { it.ticketId == g[1] }
                ?: return@withSessionLine failure(404, 404, "Event not found", "This event has no shows.")
            Reply(200, JsonObject().apply {
                addProperty("summary_image_path", "")
                add("show_timing_list", JsonArray().apply {
                    event.shows.forEachIndexed { i, show ->
                        add(JsonObject().apply {
                            addProperty("product_id", "${event.ticketId}-${i + 1}")
                            addProperty("show_title", event.title)
                            addProperty("show_date", show)
                            addProperty("availability_status", "AVAILABLE")
                            addProperty("is_promo", false)
                            addProperty("venue", event.venue)
                            addProperty("ticket_type", "standard")
                        })
                    }
                })
            })
        }
    },
)

/** An event the lists show: its article [id], its [category] and [date] (yyyy-MM-dd) that filters match, the [ticketId] its shows are sold under and the [shows] (ISO date-times with their offset). */
class Event(val id: String, val title: String, val category: String, val venue: String, val date: String, val ticketId: String, val shows: List<String>)

private val eventLists = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableList<Event>>())

/** Each line's actions on articles (article id, action: like, purchase, share...), in the order taken. */
private val actions = Collections.synchronizedMap(WeakHashMap<Any, MutableList<Pair<String, String>>>())

/** Puts an event on the lists. */
fun TelcoBackend.addEvent(event: Event): Event = event.also { eventLists.getOrPut(this) { ArrayList() }.add(it) }

/** The curated collection: its [title], its [curator], a [description] and the events it picks. */
class Curation(val title: String, val curator: String, val description: String, val eventIds: List<String>)

private val curations = Collections.synchronizedMap(WeakHashMap<TelcoBackend, Curation>())

/** Makes [curation] the curated collection. */
fun TelcoBackend.curate(curation: Curation): Curation = curation.also { curations[this] = it }

/** Takes every event off the lists, and the curated collection with them. */
fun TelcoBackend.clearEvents() {
    eventLists.remove(this)
    curations.remove(this)
}

/** The actions the line with this number took on articles, as "id:action". */
fun TelcoBackend.eventActions(number: String): List<String> =
    actions.entries.filter { (it.key as? TelcoBackend.Line)?.number == number }.flatMap { e -> e.value.map { "${it.first}:${it.second}" } }

internal fun events(b: TelcoBackend): List<Event> = eventLists[b]?.toList() ?: emptyList()

/** "category" and "date" narrow the list, other keys are not the stand-in's. */
private fun matches(event: Event, query: Map<String, String>, all: List<Event>): Boolean =
    picked(query["category"], event.category, options(all) { it.category }) && picked(query["date"], event.date, options(all) { it.date })

/** A filter's values are comma separated, each a value itself or its option's key; no filter picks every value. */
private fun picked(filter: String?, value: String, options: List<String>): Boolean =
    filter?.split(",")?.any { it.equals(value, true) || it == "${options.indexOf(value) + 1}" } ?: true

/** A filter's options: the events' distinct values in order, keyed 1, 2... by their place. */
private fun options(events: List<Event>, of: (Event) -> String): List<String> = events.map(of).distinct().sorted()

/** One filter group as the filter page reads it, nothing chosen. */
private fun filterGroup(key: String, label: String, options: List<String>) = JsonObject().apply {
    addProperty("key", key)
    addProperty("label", label)
    add("options", JsonArray().apply {
        options.forEachIndexed { i, option -> add(JsonObject().apply { addProperty("key", i + 1); addProperty("label", option) }) }
    })
    add("values", JsonArray())
}

/** The page of event cards, one untitled group whose events each link to their article. */
private fun eventPage(line: TelcoBackend.Line, shown: List<Event>): Reply = success(JsonObject().apply {
    addProperty("page", 1)
    addProperty("items_per_page", shown.size)
    add("components", JsonArray().apply {
        if (shown.isNotEmpty()) add(JsonObject().apply {
            addProperty("type", "group")
            add("list", JsonArray().apply {
                shown.forEach { add(eventItem(it, line)) }
            })
        })
    })
})

/** An event's card, linking to its article. */
private fun eventItem(event: Event, line: TelcoBackend.Line) = JsonObject().apply {
    addProperty("type", "event")
    addProperty("id", event.id)
    addProperty("image", "")
    addProperty("deeplink", "circles://article?feed_article_id=${event.id}")
    add("metadata", JsonObject().apply {
        addProperty("title", event.title)
        addProperty("category", event.category)
        addProperty("location", event.venue)
        addProperty("date", event.date)
        addProperty("liked", actions[line].orEmpty().contains(event.id to "like"))
    })
}

/** An event's article as the app reads it, its purchase leading to the event's shows. */
private fun article(event: Event, line: TelcoBackend.Line) = JsonObject().apply {
    addProperty("id", event.ticketId)
    addProperty("title", event.title)
    add("tags", JsonArray())
    addProperty("category", event.category)
    addProperty("venue", event.venue)
    add("eventRange", JsonObject().apply {
        addProperty("startDate", event.date)
        addProperty("displayText", event.date)
    })
    add("metadata", JsonObject().apply {
        addProperty("likes", actions.entries.count { e -> e.value.toList().contains(event.id to "like") })
        addProperty("isLiked", actions[line].orEmpty().contains(event.id to "like"))
        add("friendLikes", JsonArray())
    })
    add("description", JsonObject().apply {
        addProperty("summary", "${event.title} at ${event.venue}")
        addProperty("details", "")
    })
    add("purchase", JsonObject().apply {
        addProperty("buttonLabel", "Get tickets")
    })
}
