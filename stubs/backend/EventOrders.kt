// Stand-in for the telco backend, which can't be had here: an event show's seat categories and their sections, priced per event, the seats it offers in a reserved section and holds for the line until released, its ticket types, the ticket holder's details, the orders a line books and pays, the line's order history, and the promo codes an event's order takes.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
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
                                    addProperty("seat_section_type", if (c.seats.isEmpty()) "general_audience" else "reserved_seating")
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
    Route("GET", Regex(".*/discover/soltavia/(?:mobile/)?products/([^/]+)/tickettype")) { call, g ->
        withSessionLine(b, call) { _ ->
            val categories = categoriesOf(b, g[1]) ?: return@withSessionLine failure(404, 404, "Show not found", "This show is no longer on sale.")
            val i = (call.query["priceCatId"]?.toIntOrNull() ?: 0) - 1
            val c = categories.getOrNull(i) ?: return@withSessionLine failure(404, 404, "Category not found", "This seat category is not sold for the show.")
            Reply(200, JsonArray().apply {
                if (c.seatsLeft > 0) add(JsonObject().apply {
                    addProperty("price_class_id", "${i + 1}")
                    addProperty("price_class_code", "C${i + 1}")
                    addProperty("price_cat_alias", c.name)
                    add("price_value_amount", price(c.price))
                    addProperty("available_qty", (1..minOf(c.seatsLeft, 4)).joinToString(","))
                    add("fee_list", JsonArray().apply {
                        add(JsonObject().apply { addProperty("code", "BOOKING_FEE"); add("charge", price(c.fee)) })
                    })
                })
            })
        }
    },
    Route("GET", Regex(".*/discover/soltavia/(?:mobile/)?products/([^/]+)/seats/_offer")) { call, g ->
        withSessionLine(b, call) { line ->
            val categories = categoriesOf(b, g[1]) ?: return@withSessionLine failure(404, 404, "Show not found", "This show is no longer on sale.")
            val c = categories.getOrNull((call.query["priceCatId"]?.toIntOrNull() ?: 0) - 1)
                ?: return@withSessionLine failure(404, 404, "Category not found", "This seat category is not sold for the show.")
            val quantity = call.query["quantity"]?.toIntOrNull() ?: 0
            // A new offer replaces the line's earlier one in this category.
            c.held.values.removeAll { it == line.number }
            // Up to two sets of [quantity] free seats side by side; a booked seat, or one held for another line, is offered no more.
            val sets = c.seats.indices.filter { c.seats[it] !in c.taken && c.seats[it] !in c.held }.chunked(maxOf(quantity, 1)).filter { it.size == quantity }.take(2)
            if (sets.isEmpty()) return@withSessionLine failure(409, 409, "Not enough seats", "There are no $quantity seats together left in ${c.section}.")
            sets.flatten().forEach { c.held[c.seats[it]] = line.number }
            Reply(200, JsonObject().apply {
                addProperty("image_url", "")
                add("sets_reserved_list", JsonArray().apply {
                    sets.forEach { set ->
                        add(JsonObject().apply {
                            add("sets_reserved", JsonArray().apply {
                                set.forEach { i ->
                                    add(JsonObject().apply {
                                        addProperty("inventory_id", "${i + 1}")
                                        addProperty("seat_row_alias", c.seats[i].substringBefore(" "))
                                        addProperty("seat_alias", c.seats[i].substringAfter(" "))
                                    })
                                }
                            })
                        })
                    }
                })
            })
        }
    },
    Route("POST", Regex(".*/discover/soltavia/(?:mobile/)?products/([^/]+)/seats/_release")) { call, g ->
        withSessionLine(b, call) { line ->
            val categories = categoriesOf(b, g[1]) ?: return@withSessionLine failure(404, 404, "Show not found", "This show is no longer on sale.")
            val ids = call.body.getAsJsonArray("released_seat_list")?.map { it.asInt - 1 }.orEmpty()
            // The seats of the list that this line holds in the show go back on offer.
            val released = categories.flatMap { c -> ids.mapNotNull { c.seats.getOrNull(it) }.filter { c.held[it] == line.number }.onEach { c.held.remove(it) } }
            if (released.isEmpty()) return@withSessionLine failure(409, 409, "No seats held", "None of these seats are held for you.")
            Reply(200, JsonObject().apply { add("released_seat_list", JsonArray().apply { released.forEach { add(it) } }) })
        }
    },
    Route("GET", Regex(".*/discover/soltavia/(?:mobile/)?user/_details")) { call, _ ->
        withSessionLine(b, call) { line ->
            val user = b.sessionUser(call)
            Reply(200, JsonObject().apply {
                addProperty("first_name", user?.firstName)
                addProperty("last_name", user?.lastName)
                addProperty("email", user?.email)
                addProperty("phone_no", line.number)
            })
        }
    },
    Route("POST", Regex(".*/discover/soltavia/(?:mobile/)?orders")) { call, _ ->
        withSessionLine(b, call) { line -> placeOrder(b, line, call.body) }
    },
    Route("POST", Regex(".*/discover/soltavia/(?:mobile/)?orders/([^/]+)/_confirm")) { call, g ->
        withSessionLine(b, call) { line ->
            val order = ordersOf(b).firstOrNull { it.id == g[1] && it.number == line.number }
                ?: return@withSessionLine failure(404, 404, "Order not found", "This order is not yours.")
            val paid = order.paid || (line.number in payers(b) && order.category.seatsLeft >= order.quantity)
            if (paid && !order.paid) {
                order.category.seatsLeft -= order.quantity
                order.category.taken.addAll(order.seats)
                order.paid = true
                order.paidAt = Instant.now()
            }
            Reply(200, JsonObject().apply {
                addProperty("status", if (paid) "success" else "failure")
                add("eticket_url", JsonArray().apply { if (paid) add("https://tickets.example/${order.id}") })
            })
        }
    },
    Route("GET", Regex(".*/discover/soltavia/(?:mobile/)?orders")) { call, _ ->
        withSessionLine(b, call) { line ->
            val booked = ordersOf(b).filter { it.number == line.number && it.paid }
            val now = Instant.now()
            Reply(200, JsonObject().apply {
                add("past_events", JsonArray().apply { booked.filter { !it.startsAt.isAfter(now) }.forEach { add(orderEvent(it)) } })
                add("upcoming_events", JsonArray().apply { booked.filter { it.startsAt.isAfter(now) }.forEach { add(orderEvent(it)) } })
            })
        }
    },
    Route("POST", Regex(".*/discover/soltavia/(?:mobile/)?promocode/([^/]+)/validate")) { call, g ->
        withSessionLine(b, call) { _ ->
            val eventId = call.string(call.body, "article_id")
            val promo = promos[b]?.firstOrNull { it.code.equals(Call.decode(g[1]), ignoreCase = true) && it.eventId == eventId }
                ?: return@withSessionLine failure(404, 404, "Promo code not found", "This promo code is not valid for this event.")
            val amount = call.body.get("amount")?.takeIf { !it.isJsonNull }?.asBigDecimal
                ?: return@withSessionLine failure(400, 400, "No amount", "The order has no total.")
            val discount = promo.discount.min(amount)
            Reply(200, JsonObject().apply {
                addProperty("amount", amount)
                addProperty("discount", discount)
                addProperty("final_amount", amount.subtract(discount))
            })
        }
    },
)

/** A promo [code] that takes [discount] off an order for the event [eventId]. */
private class EventPromo(val code: String, val eventId: String, val discount: BigDecimal)

private val promos = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableList<EventPromo>>())

/** Lets the promo [code] take [discount] off the orders for the event [eventId]; any other code is refused. */
fun TelcoBackend.addEventPromo(code: String, eventId: String, discount: BigDecimal) {
    promos.getOrPut(this) { Collections.synchronizedList(ArrayList()) }.add(EventPromo(code, eventId, discount))
}

/** An order of [quantity] tickets of one [category] for the show of [event] starting at [show], on the reserved [seats] if any, booked once [paid]. */
private class EventOrder(val id: String, val number: String, val event: Event, val show: String, val category: TicketCategory, val quantity: Int, val seats: List<String>) {
    var paid = false
    var paidAt: Instant? = null
    val startsAt: Instant get() = OffsetDateTime.parse(show).toInstant()
}

private val orders = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableList<EventOrder>>())

private val payerLists = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableSet<String>>())

private fun ordersOf(b: TelcoBackend): List<EventOrder> = orders[b]?.toList() ?: emptyList()

private fun payers(b: TelcoBackend): Set<String> = payerLists[b]?.toSet() ?: emptySet()

/** Lets the card of the line with [number] pay its event orders; any other line's payment is declined. */
fun TelcoBackend.payEventOrders(number: String) {
    payerLists.getOrPut(this) { Collections.synchronizedSet(HashSet()) }.add(number)
}

/** The shows the line with [number] has booked and paid, as "title, show (ISO), quantity x category". */
fun TelcoBackend.bookedEvents(number: String): List<String> =
    ordersOf(this).filter { it.number == number && it.paid }.map { "${it.event.title}, ${it.show}, ${it.quantity}x ${it.category.name}" }

/** Takes an order for a show's tickets when its category, quantity and total hold; it stays unpaid until confirmed. */
private fun placeOrder(b: TelcoBackend, line: TelcoBackend.Line, body: JsonObject): Reply {
    val productId = body.getAsJsonObject("release_seat_request")?.get("product_id")?.asString.orEmpty()
    val event = events(b).firstOrNull { e -> e.shows.indices.any { "${e.ticketId}-${it + 1}" == productId } }
        ?: return failure(404, 404, "Show not found", "This show is no longer on sale.")
    val show = event.shows[event.shows.indices.first { "${event.ticketId}-${it + 1}" == productId }]
    val item = body.getAsJsonArray("cart_item_list")?.firstOrNull()?.asJsonObject
        ?: return failure(400, 400, "No tickets", "Pick at least one ticket.")
    val category = prices[b]?.get(event.ticketId)?.getOrNull((item.get("price_cat_id")?.takeIf { !it.isJsonNull }?.asInt ?: 0) - 1)
        ?: return failure(404, 404, "Category not found", "This seat category is not sold for the show.")
    val quantity = item.getAsJsonArray("price_class_list").sumOf { it.asJsonObject.get("quantity").asInt }
    if (quantity < 1) return failure(400, 400, "No tickets", "Pick at least one ticket.")
    if (quantity > category.seatsLeft) return failure(409, 409, "Not enough seats", "Only ${category.seatsLeft} seats are left in ${category.name}.")
    val seats = item.getAsJsonArray("seat_inventory_ids")?.mapNotNull { category.seats.getOrNull(it.asInt - 1) }.orEmpty()
    if (category.seats.isNotEmpty() && (seats.size != quantity || seats.any { it in category.taken }))
        return failure(409, 409, "Seats taken", "These seats are no longer free. Please pick your seats again.")
    val total = item.getAsJsonObject("product_total").get("amount").asBigDecimal
    if (total.compareTo(category.price.add(category.fee).multiply(BigDecimal(quantity))) != 0)
        return failure(409, 409, "Price changed", "The ticket price has changed. Please pick your tickets again.")
    val list = orders.getOrPut(b) { Collections.synchronizedList(ArrayList()) }
    val order = EventOrder("EV${list.size + 1}", line.number, event, show, category, quantity, seats).also { list.add(it) }
    return Reply(200, JsonObject().apply {
        addProperty("order_id", order.id)
        add("payment_debit_response", JsonObject().apply {
            addProperty("success", true)
            add("result", JsonObject())
        })
    })
}

/** A booked order as the order history lists it. */
private fun orderEvent(order: EventOrder) = JsonObject().apply {
    addProperty("event_id", order.event.id)
    addProperty("event_title", order.event.title)
    add("event_image", JsonArray())
    addProperty("event_date", order.startsAt.toString())
    addProperty("event_display_date", OffsetDateTime.parse(order.show).format(DateTimeFormatter.ofPattern("d MMM yyyy, h:mm a", Locale.ENGLISH)))
    addProperty("seat", (listOf("${order.quantity}x ${order.category.name}", order.category.section) + order.seats).joinToString(", "))
    add("ticket_url", JsonArray().apply { add("https://tickets.example/${order.id}") })
    addProperty("purchase_date", order.paidAt.toString())
}

/** A seat category of an event's shows: its [name], the [section] it seats, the ticket [price] and booking [fee], the [seatsLeft] per show, and its [seats] ("row seat", e.g. "B 7") where the section's seats are reserved. */
class TicketCategory(val name: String, val section: String, val price: BigDecimal, val fee: BigDecimal, var seatsLeft: Int, val seats: List<String> = emptyList()) {
    /** The reserved seats booked and paid. */
    val taken: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** The reserved seats an offer holds, each for the line it was offered to, until released. */
    val held: MutableMap<String, String> = Collections.synchronizedMap(HashMap())
}

/** The reserved seats held for the line with [number] in the shows on sale. */
fun TelcoBackend.heldSeats(number: String): List<String> =
    prices[this]?.values?.toList().orEmpty().flatten().flatMap { c -> c.held.filterValues { it == number }.keys }.sorted()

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
