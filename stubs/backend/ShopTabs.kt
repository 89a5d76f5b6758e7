// Stand-in for the telco backend, which can't be had here: the shop's offers tab, its rows of offer cards and its quilt page.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun shopTabRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "shop/offers")) { call, _ -> shopOffers(b, call) },
    Route("GET", Regex(".*/quilt/page/shop-offers")) { call, _ -> shopOffersPage(b, call) },
)

/** An offer [title] in the shop's offers tab, shown in the row [row]; [plans] names the plans it is offered with, empty for every plan. */
class ShopOffer(val id: String, val row: String, val title: String, val plans: Set<String> = emptySet())

private val offerCatalogs = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TelcoBackend, MutableList<ShopOffer>>())

private fun TelcoBackend.shopOffers() = offerCatalogs.getOrPut(this) { java.util.Collections.synchronizedList(ArrayList()) }

/** Puts an offer in the shop's offers tab. */
fun TelcoBackend.addShopOffer(offer: ShopOffer): ShopOffer = offer.also { shopOffers().add(it) }

private fun offersFor(b: TelcoBackend, line: TelcoBackend.Line?) =
    synchronized(b.shopOffers()) { b.shopOffers().filter { line != null && (it.plans.isEmpty() || line.planName in it.plans) } }

/** The offers for the session's line and its plan, one row a row name, each card with its offer id and image (read directly, not wrapped). */
private fun shopOffers(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val offers = offersFor(b, user.line)
    return Reply(200, JsonArray().apply {
        offers.groupBy { it.row }.forEach { (row, cards) ->
            add(JsonObject().apply {
                addProperty("title", row)
                add("items", JsonArray().apply {
                    cards.forEach { offer ->
                        add(JsonObject().apply {
                            addProperty("offerId", offer.id)
                            add("image", JsonObject().apply { addProperty("url", "https://127.0.0.1/offers/${offer.id}.png") })
                        })
                    }
                })
            })
        }
    })
}

/** The offers tab's quilt page: a list a row of the line's offers, each offer's tile opening it by its code. */
private fun shopOffersPage(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("pageWidgets", JsonArray())
        add("widgets", JsonArray().apply {
            offersFor(b, user.line).groupBy { it.row }.forEach { (row, offers) ->
                add(quiltList(row, offers.map { offer ->
                    quiltRow(offer.title, row, "", JsonObject().apply {
                        addProperty("type", "subscription")
                        add("data", JsonObject().apply {
                            add("subscription", JsonObject().apply {
                                addProperty("id", offer.id)
                                addProperty("code", offer.id)
                            })
                        })
                    })
                }))
            }
        })
    })
}
