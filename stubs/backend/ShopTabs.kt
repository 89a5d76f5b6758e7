// Stand-in for the telco backend, which can't be had here: the shop's offers tab (its rows of offer cards).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal fun shopTabRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "shop/offers")) { call, _ -> shopOffers(b, call) },
)

/** An offer card in the shop's offers tab, shown in the row [row]; [plans] names the plans it is offered with, empty for every plan. */
class ShopOffer(val id: String, val row: String, val plans: Set<String> = emptySet())

private val offerCatalogs = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TelcoBackend, MutableList<ShopOffer>>())

private fun TelcoBackend.shopOffers() = offerCatalogs.getOrPut(this) { java.util.Collections.synchronizedList(ArrayList()) }

/** Puts an offer in the shop's offers tab. */
fun TelcoBackend.addShopOffer(offer: ShopOffer): ShopOffer = offer.also { shopOffers().add(it) }

/** The offers for the session's line and its plan, one row a row name, each card with its offer id and image (read directly, not wrapped). */
private fun shopOffers(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line
    val offers = synchronized(b.shopOffers()) { b.shopOffers().filter { line != null && (it.plans.isEmpty() || line.planName in it.plans) } }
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
