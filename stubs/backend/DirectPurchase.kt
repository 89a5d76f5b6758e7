// Stand-in for the telco backend, which can't be had here: the purchase sheet of the product a direct-purchase link
// names (its sku), for the session's line; the purchase itself goes through the add-on purchase of Shop.kt.
package backend

import com.google.gson.JsonObject

internal fun directPurchaseRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/quilt/settings/purchase-product")) { call, _ -> withSessionLine(b, call) { purchaseSheet(b, it, call) } },
)

/** A boost on sale for the line, as the product sheet that buys it; a sku not sold to the line is refused. */
private fun purchaseSheet(b: TelcoBackend, line: TelcoBackend.Line, call: Call): Reply {
    val addon = call.query["sku"]?.let { b.addons[it] }?.takeIf { it.offeredTo(line) && it.group == BOOST_GROUP }
        ?: return failure(404, 404, "Not available", "This product isn't sold for ${line.planName}.")
    val price = "$" + addon.price.setScale(2).toPlainString()
    return success(JsonObject().apply {
        addProperty("type", "product_popup")
        add("data", JsonObject().apply {
            add("product_popup", JsonObject().apply {
                addProperty("id", addon.id)
                addProperty("enabled", true)
                addProperty("price", price)
                addProperty("product_category", "boost")
                addProperty("popup_title", addon.title)
                addProperty("popup_description", "${addon.dataMb / 1024}GB for ${addon.validityDays} days on +${line.isdCode} ${line.number}")
                add("popup_button", JsonObject().apply { addProperty("title", "Buy for $price") })
            })
        })
    })
}
