// Stand-in for the telco backend, which can't be had here: the discover tab's "today" page, its widgets built from the picks the stand-in holds, the movies feed (near the user when the app sends a location), the movie search, the cinemas and a movie's details from the movies it holds.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun discoverRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/page/(discover-today|non-telco-soltavia)")) { call, _ -> withSessionLine(b, call) { todayPage(b, it) } },
    Route("GET", Regex(".*/api/v3/discover/movies/feed")) { call, _ -> withSessionLine(b, call) { movieFeed(b, call) } },
    Route("GET", Regex(".*/api/v3/discover/movies/(?!feed$)([^/]+)")) { call, g -> withSessionLine(b, call) { movieDetails(b, call, g[1]) } },
    Route("GET", Regex(".*/api/v3/discover/movies")) { call, _ ->
        withSessionLine(b, call) {
            val query = call.query["query"].orEmpty().trim()
            val found = (movies[b]?.toList() ?: emptyList()).filter { query.isNotEmpty() && it.name.contains(query, ignoreCase = true) }
            success(JsonObject().apply {
                add("movies", JsonArray().apply {
                    found.forEach { movie ->
                        add(JsonObject().apply {
                            addProperty("id", movie.id)
                            addProperty("name", movie.name)
                            addProperty("poster_image", "")
                            addProperty("show_star_rating", false)
                        })
                    }
                })
            })
        }
    },
    Route("GET", Regex(".*/api/v3/discover/cinemas")) { call, _ ->
        withSessionLine(b, call) {
            success(JsonObject().apply {
                add("cinemas", JsonArray().apply {
                    (movies[b]?.toList() ?: emptyList()).map { it.cinema }.distinct().sorted().forEach { name ->
                        add(JsonObject().apply { addProperty("id", name); addProperty("name", name) })
                    }
                })
            })
        }
    },
    Route("GET", mobilePath("/api/v3/user-service", "movies/users/([^/]+)/preferences")) { call, _ ->
        withSessionLine(b, call) { success(cinemaPreferences[it] ?: JsonObject()) }
    },
    Route("PUT", mobilePath("/api/v3/user-service", "movies/users/([^/]+)/preferences")) { call, _ ->
        withSessionLine(b, call) { line ->
            val saved = JsonObject().apply { add("movies", call.body) }
            cinemaPreferences[line] = saved
            success(saved)
        }
    },
)

/** A movie the feed lists: [upcoming] ones under "Coming soon", the others under "Now showing" at [cinema]. */
class Movie(val id: String, val name: String, val cinema: String, val stars: Float, val upcoming: Boolean = false, val description: String = "", val shows: List<String> = emptyList(), val trailer: String? = null)

/** Where a cinema stands, for the feed near the user. */
class Cinema(val name: String, val lat: Double, val lng: Double)

private val cinemaPlaces = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableList<Cinema>>())

/** Puts [cinema] on the map: the feed near a location lists the movies at cinemas within 5 km of it. */
fun TelcoBackend.addCinema(cinema: Cinema): Cinema = cinema.also { cinemaPlaces.getOrPut(this) { ArrayList() }.add(it) }

/** Whether the cinema named [name] lies within 5 km of [lat], [lng] (haversine). */
private fun near(b: TelcoBackend, name: String, lat: Double, lng: Double): Boolean {
    val c = cinemaPlaces[b]?.toList()?.firstOrNull { it.name.equals(name, true) } ?: return false
    val dLat = Math.toRadians(c.lat - lat)
    val dLng = Math.toRadians(c.lng - lng)
    val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(c.lat)) * Math.sin(dLng / 2).let { it * it }
    return 2 * 6371.0 * Math.asin(Math.sqrt(a)) <= 5.0
}

/** The cinemas each line saved, as the app put them (a "movies" block), or none. */
private val cinemaPreferences = Collections.synchronizedMap(WeakHashMap<Any, JsonObject>())

/** The cinema ids the line with [number] saved. */
fun TelcoBackend.savedCinemas(number: String): List<String> =
    cinemaPreferences[lines[number]]?.getAsJsonObject("movies")?.getAsJsonObject("cinemas")?.getAsJsonArray("list_val")?.map { it.asString }.orEmpty()

private val movies = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableList<Movie>>())

/** Puts a movie in the feed. */
fun TelcoBackend.addMovie(movie: Movie): Movie = movie.also { movies.getOrPut(this) { ArrayList() }.add(it) }

/** Takes every movie out of the feed. */
fun TelcoBackend.clearMovies() {
    movies.remove(this)
    cinemaPlaces.remove(this)
}

/** The feed: a "basic" section a kind that has movies, only those at the "cinema" asked for when there is one, and near the "lat", "long" sent when they are. */
private fun movieFeed(b: TelcoBackend, call: Call): Reply {
    val cinema = call.query["cinema"]?.takeIf { it.isNotBlank() }
    val lat = call.query["lat"]?.toDoubleOrNull()
    val lng = call.query["long"]?.toDoubleOrNull()
    val listed = (movies[b]?.toList() ?: emptyList()).filter { cinema == null || it.cinema.equals(cinema, true) }
        .filter { lat == null || lng == null || near(b, it.cinema, lat, lng) }
    fun section(title: String, shown: List<Movie>) = JsonObject().apply {
        addProperty("type", "basic")
        addProperty("title", title)
        add("items", JsonArray().apply {
            shown.forEach { movie ->
                add(JsonObject().apply {
                    addProperty("id", movie.id)
                    addProperty("name", movie.name)
                    addProperty("poster_image", "")
                    addProperty("cinema", movie.cinema)
                    addProperty("show_star_rating", true)
                    add("ratings", JsonArray().apply {
                        add(JsonObject().apply {
                            addProperty("name", "star_rating")
                            addProperty("display", movie.stars.toString())
                            addProperty("value", movie.stars)
                        })
                    })
                    add("tags", JsonArray())
                    add("display_tags", JsonArray().apply { add(movie.cinema) })
                    addProperty("status", if (movie.upcoming) "upcoming" else "now_showing")
                    addProperty("interested", false)
                })
            }
        })
    }
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("result", JsonObject().apply {
            add("components", JsonArray().apply {
                listed.filter { !it.upcoming }.takeIf { it.isNotEmpty() }?.let { add(section("Now showing", it)) }
                listed.filter { it.upcoming }.takeIf { it.isNotEmpty() }?.let { add(section("Coming soon", it)) }
            })
        })
    })
}

/** One movie's details; a movie now showing plays today at its cinema (the "cinema" asked for, when there is one). */
private fun movieDetails(b: TelcoBackend, call: Call, id: String): Reply {
    val movie = movies[b]?.toList()?.firstOrNull { it.id == id }
        ?: return failure(404, 404, "Movie not found", "This movie is no longer listed.")
    val cinema = call.query["cinema"]?.takeIf { it.isNotBlank() }
    val zone = java.time.ZoneId.of("Asia/Singapore")
    val today = java.time.LocalDate.now(zone)
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("result", JsonObject().apply {
            add("movie_details", JsonObject().apply {
                addProperty("id", movie.id)
                addProperty("name", movie.name)
                add("screen_types", JsonArray())
                addProperty("description", movie.description)
                addProperty("poster_image", "")
                addProperty("trailer_url", movie.trailer)
                add("ratings", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("name", "star_rating")
                        addProperty("display", movie.stars.toString())
                        addProperty("value", movie.stars)
                    })
                })
                addProperty("interested", false)
                addProperty("status", if (movie.upcoming) "upcoming" else "now_showing")
                addProperty("release_date", today.toString())
                addProperty("deeplink", "discover-movie-details?id=${movie.id}")
            })
            add("date_filters", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("value", "Today")
                    addProperty("time", today.atStartOfDay(zone).toEpochSecond())
                    addProperty("selected", true)
                    add("cinemas", JsonArray().apply {
                        if (!movie.upcoming && (cinema == null || cinema.equals(movie.cinema, true))) add(JsonObject().apply {
                            addProperty("id", movie.cinema)
                            addProperty("name", movie.cinema)
                            add("show_times", JsonArray().apply {
                                movie.shows.map { java.time.LocalTime.parse(it).atDate(today).atZone(zone) }.forEach { start ->
                                    add(JsonObject().apply {
                                        addProperty("time", start.toEpochSecond())
                                        addProperty("display_time", start.format(java.time.format.DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.US)))
                                        addProperty("percentage_filled_seats", 0)
                                        add("purchase", JsonObject().apply {
                                            addProperty("label", "Book now")
                                            addProperty("link", "https://tickets.example/${movie.cinema.lowercase()}/${movie.id}?show=${start.toEpochSecond()}")
                                        })
                                    })
                                }
                            })
                        })
                    })
                })
            })
        })
    })
}

/** A pick on the today page: its [title] and the app's own route it opens (e.g. "bonus-promocode-use?code=X"). */
class TodayPick(val title: String, val route: String)

private val picks = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableList<TodayPick>>())

/** Puts a pick on the today page, after those already there. */
fun TelcoBackend.addTodayPick(pick: TodayPick): TodayPick = pick.also { picks.getOrPut(this) { ArrayList() }.add(it) }

/** Takes every pick off the today page. */
fun TelcoBackend.clearTodayPicks() = picks.remove(this)

/** The page's widgets as the app's quilt page reader takes them: one "explore" widget, a tile a pick, each linking to its route; then the poll game. */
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
            // The poll game's card, while polls are open (`Polls.kt`): the card loads them itself.
            if (b.hasGamePolls()) add(JsonObject().apply { addProperty("type", "polls"); add("components", JsonArray()) })
        })
    })
}
