// Stand-in for the telco backend, which can't be had here: an event show's seat categories and their sections, priced per event.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.util.Collections
import java.util.WeakHashMap

internal fun eventOrderRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/discover/soltavia/mobile/products/([^/]+)/seatmap/overview")) { call, g ->
        withSessionLine(b, call) { _ ->
            val categories = categoriesOf(b, g[1]) ?: return@withSessionLine failure(404, 404, "Show not found", "This show is no longer on sale.")
            Reply(200, JsonObject().apply {
                addProperty("image_url", "")
                addProperty("mode", "best_available")
                add("seat_section_list", JsonArray().apply {
                    categories.forEachIndexed { i, c ->
                        add(JsonObject().apply {
                            addProperty("price_cat_alias", c.name)
                            add("price_cat_amount", price(c.price))
                            add("seat_level", JsonArray().apply {
                                add(JsonObject().apply {
                                    addProperty("seat_level_alias", c.section)
                                    addProperty("seat_section_id", "${i + 1}")
                                    addProperty("seat_section_alias", c.section)
                                    addProperty("seat_section_type", "general_audience")
                                    addProperty("seat_entrance", "")
                                    addProperty("seat_color", "#3366CC")
                                    addProperty("price_category_id", "${i + 1}")
                                    add("price", price(c.price))
                                })
                            })
                        })
                    }
                })
            })
        }
    },
)

/** A seat category of an event's shows: its [name], the [section] it seats, the ticket [price] and booking [fee], and the [seatsLeft] per show. */
class TicketCategory(val name: String, val section: String, val price: BigDecimal, val fee: BigDecimal, var seatsLeft: Int)

private val prices = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableMap<String, List<TicketCategory>>>())

/** Puts the shows of the event sold under [ticketId] on sale in these [categories]. */
fun TelcoBackend.priceEvent(ticketId: String, vararg categories: TicketCategory) {
    prices.getOrPut(this) { Collections.synchronizedMap(HashMap()) }[ticketId] = categories.toList()
}

/** The categories a show ("ticketId-n", as its timing's product id) is sold in; null for a show not listed. */
private fun categoriesOf(b: TelcoBackend, productId: String): List<TicketCategory>? {
    val event = events(b).firstOrNull { e -> e.shows.indices.any { "${e.ticketId}-${it + 1}" == productId } } ?: return null
    return prices[b]?.get(event.ticketId).orEmpty()
}

private fun price(amount: BigDecimal) = JsonObject().apply {
    addProperty("amount", amount)
    addProperty("currency", "SGD")
    addProperty("formatted", "S$" + amount.setScale(2))
}
