// Stand-in for the telco backend, which can't be had here: the shop's telco add-ons on offer for the session's line and their purchase,
// and the dashboard's banner to the roaming packs of a line with roaming on.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

internal fun shopRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "shop/products")) { call, _ -> shopProducts(b, call) },
    Route("POST", mobilePath("", "account/topup/update/set")) { call, _ -> buyAddon(b, call) },
)

/**
 * A telco add-on on sale: a pack of [dataMb] valid [validityDays] days from its start, listed under [group].
 * [plans] names the plans it is sold with; empty means every plan.
 */
class Addon(
    val id: String,
    val group: String,
    val title: String,
    val price: BigDecimal,
    val validityDays: Int,
    val dataMb: Long,
    val plans: Set<String> = emptySet(),
) {
    fun offeredTo(line: TelcoBackend.Line) = plans.isEmpty() || line.planName in plans
}

/** One add-on bought on a line, from [start] for the add-on's validity, paid as [payment]. */
class Purchase(val addon: Addon, val start: LocalDate, val payment: String) {
    val end: LocalDate get() = start.plusDays(addon.validityDays - 1L)
}

/** Puts an add-on on sale. */
fun TelcoBackend.addAddon(addon: Addon): Addon = addon.also { addons[it.id] = it }

private val wfhCatalogs = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TelcoBackend, MutableMap<String, Addon>>())

internal fun TelcoBackend.wfhPacks() = wfhCatalogs.getOrPut(this) { LinkedHashMap() }

/** Puts a work-from-home pack on sale in the shop's WFH tab (sold once, starting today). */
fun TelcoBackend.addWfhPack(addon: Addon): Addon = addon.also { wfhPacks()[it.id] = it }

/** The add-ons bought on a number, as the network records them. */
fun TelcoBackend.purchasesOf(number: String): List<Purchase> =
    lines[number]?.let { synchronized(it) { ArrayList(it.purchases) } } ?: emptyList()

/** The shop's product tree puts the telco packs under this subcategory. */
private const val TELCO_SUBCATEGORY = "HIERARCHY-SHOP-V2"
/** Longest wait, in days, between buying a pack and its start. */
private const val MAX_START_DAYS = 30
private const val CURRENCY = "SGD"
private const val CURRENCY_SYMBOL = "$"
private val ZONE = ZoneId.of("Asia/Singapore")
private val DAY_YEAR = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)

private fun formatted(amount: BigDecimal) = CURRENCY_SYMBOL + amount.setScale(2, RoundingMode.HALF_UP).toPlainString()

private fun size(mb: Long) = if (mb % 1024 == 0L) "${mb / 1024}GB" else "${mb}MB"

/**
 * The product tree of one hierarchy (read directly, not wrapped). Under SHOP: the add-ons on sale for the
 * session's line and its plan, one product a group and one variant an add-on, each with the pop-up the buy dialog
 * shows; the line's own packs still running say so. A line offered the travel card finds it first.
 */
private fun shopProducts(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val hierarchy = call.query["hierarchy"] ?: return failure(400, 400, "Bad request", "No hierarchy given.")
    val line = user.line
    val offered = if (hierarchy == "SHOP" && line != null) {
        b.addons.values.filter { it.offeredTo(line) }.sortedWith(compareBy({ it.group }, { it.price }, { it.id }))
    } else emptyList()
    val card = if (hierarchy == "SHOP" && line != null) sphereShopProduct(line) else null
    if (hierarchy == "WFH") return Reply(200, wfhProducts(b, line))
    val today = LocalDate.now(ZONE)
    val running = line?.let { synchronized(it) { it.purchases.filter { p -> !p.end.isBefore(today) } } } ?: emptyList()
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("result", JsonObject().apply {
            addProperty("code", hierarchy)
            addProperty("name", hierarchy.lowercase().replaceFirstChar { it.uppercase() })
            add("subcategories", JsonArray().apply {
                if (offered.isNotEmpty() || card != null) add(JsonObject().apply {
                    addProperty("code", TELCO_SUBCATEGORY)
                    addProperty("name", "Add-ons")
                    add("products", JsonArray().apply {
                        card?.let { add(it) }
                        offered.groupBy { it.group }.forEach { (group, packs) ->
                            add(JsonObject().apply {
                                addProperty("code", group.uppercase().replace(Regex("[^A-Z0-9]+"), "_"))
                                addProperty("name", group)
                                addProperty("description", "${packs.size} pack(s) for ${line!!.planName}")
                                add("variants", JsonArray().apply {
                                    packs.forEach { add(variant(it, line, running.filter { p -> p.addon.id == it.id })) }
                                })
                            })
                        }
                    })
                })
            })
        })
    })
}

/** The WFH tab's tree: under WFH_SPECIAL_SC one product a group of packs, each pack a variant whose pop-up pack buys it. */
private fun wfhProducts(b: TelcoBackend, line: TelcoBackend.Line?): JsonObject {
    val packs = if (line == null) emptyList() else b.wfhPacks().values.filter { it.offeredTo(line) }
    return shopTab("WFH", "Work from home", "WFH_SPECIAL_SC", JsonArray().apply {
        packs.groupBy { it.group }.forEach { (group, groupPacks) ->
            add(JsonObject().apply {
                addProperty("code", group.uppercase().replace(Regex("[^A-Z0-9]+"), "_"))
                addProperty("name", group)
                addProperty("title", group)
                add("variants", JsonArray().apply {
                    groupPacks.forEach { pack ->
                        val subtitle = size(pack.dataMb) + " for ${pack.validityDays} days"
                        add(JsonObject().apply {
                            addProperty("id", pack.id)
                            addProperty("code", pack.id)
                            addProperty("sku", pack.id)
                            addProperty("title", pack.title)
                            addProperty("description", subtitle)
                            add("price", JsonObject().apply {
                                addProperty("prefix", CURRENCY_SYMBOL)
                                addProperty("currency", CURRENCY)
                                // The tab's model reads this price as a whole number (the exact price is in the pop-up pack's texts).
                                addProperty("value", pack.price.setScale(0, RoundingMode.CEILING).intValueExact())
                            })
                            add("specs", JsonObject().apply {
                                addProperty("short_description", subtitle)
                                add("popup_packs", JsonArray().apply {
                                    add(JsonObject().apply {
                                        addProperty("id", pack.id)
                                        addProperty("type", "addon")
                                        addProperty("popup_title", pack.title)
                                        addProperty("popup_subtitle", subtitle)
                                        addProperty("popup_description", "Adds ${size(pack.dataMb)} to +${line!!.isdCode} ${line.number} from today.")
                                        addProperty("subscription_info", formatted(pack.price) + " once, on your next bill")
                                        add("popup_button", JsonObject().apply { addProperty("title", "Buy for " + formatted(pack.price)) })
                                    })
                                })
                            })
                        })
                    }
                })
            })
        }
    })
}

/** A shop tab's answer: the category [code] named [name], whose one subcategory [subcategory] holds [products]. */
internal fun shopTab(code: String, name: String, subcategory: String, products: JsonArray): JsonObject = JsonObject().apply {
    addProperty("code", 0)
    add("result", JsonObject().apply {
        addProperty("code", code)
        addProperty("name", name)
        add("subcategories", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("code", subcategory)
                addProperty("name", name)
                add("products", products)
            })
        })
    })
}

/**
 * Buys a WFH pack for [line] from today, as the general add-on update does for it; answers the wrapped result with
 * the pop-up that confirms it, or null when [id] is no WFH pack.
 */
internal fun buyWfhPack(b: TelcoBackend, line: TelcoBackend.Line, id: String?): JsonObject? {
    val pack = id?.let { b.wfhPacks()[it] }?.takeIf { it.offeredTo(line) } ?: return null
    val purchase = Purchase(pack, LocalDate.now(ZONE), "postponed")
    synchronized(line) { line.purchases.add(purchase) }
    return JsonObject().apply {
        add("popup", JsonObject().apply {
            addProperty("title", pack.title + " bought")
            addProperty("message", size(pack.dataMb) + " on +${line.isdCode} ${line.number} from " +
                purchase.start.format(DAY_YEAR) + " to " + purchase.end.format(DAY_YEAR) + "; " +
                formatted(pack.price) + " goes on your next bill.")
        })
    }
}

private fun variant(addon: Addon, line: TelcoBackend.Line, running: List<Purchase>): JsonObject = JsonObject().apply {
    val subtitle = size(addon.dataMb) + " for ${addon.validityDays} days"
    val runningText = running.joinToString("; ") { "Active " + it.start.format(DAY_YEAR) + " – " + it.end.format(DAY_YEAR) }
    addProperty("code", addon.id)
    addProperty("sku", addon.id)
    addProperty("title", addon.title)
    addProperty("sub_title", subtitle)
    addProperty("description", runningText.ifEmpty { subtitle })
    add("price", JsonObject().apply {
        addProperty("prefix", CURRENCY_SYMBOL)
        addProperty("currency", CURRENCY)
        addProperty("value", addon.price.setScale(2, RoundingMode.HALF_UP))
    })
    add("specs", JsonObject().apply {
        add("popup_info", JsonObject().apply {
            addProperty("id", addon.id)
            addProperty("type", "addon")
            addProperty("popup_title", addon.title)
            addProperty("popup_subtitle", subtitle)
            addProperty("popup_description", "Adds ${size(addon.dataMb)} to +${line.isdCode} ${line.number} on ${line.planName}.")
            addProperty("popup_description_2", runningText.ifEmpty { null })
            addProperty("price", formatted(addon.price))
            addProperty("subscription_info", formatted(addon.price) + " once, on your next bill")
            add("popup_button", JsonObject().apply { addProperty("title", "Buy for " + formatted(addon.price)) })
            addProperty("validity", addon.validityDays)
            addProperty("max_start_day", MAX_START_DAYS)
            addProperty("data_quantity", size(addon.dataMb))
            addProperty("data_validity", "${addon.validityDays} days")
        })
    })
}

/**
 * A pack's row on a quilt shop page: its size, days and price; a tap opens the buy sheet for it, which buys an
 * [addon] pack as an add-on from today and any other pack from the day picked.
 */
internal fun packRow(pack: Addon, line: TelcoBackend.Line, addon: Boolean) =
    quiltRow(pack.title, size(pack.dataMb) + " for ${pack.validityDays} days", formatted(pack.price), productsAction(listOf(pack), line, addon))

/** The "products" action: the buy sheet for [packs], the first shown and each other picked with its counter. */
private fun productsAction(packs: List<Addon>, line: TelcoBackend.Line, addon: Boolean) = JsonObject().apply {
    addProperty("type", "products")
    add("data", JsonObject().apply {
        add("products", JsonArray().apply {
            packs.forEach { pack ->
                add(JsonObject().apply {
                    addProperty("id", pack.id)
                    addProperty("product_category", if (addon) "addon" else "roaming")
                    addProperty("popup_title", pack.title)
                    addProperty("popup_description", "Adds ${size(pack.dataMb)} to +${line.isdCode} ${line.number} on ${line.planName}.")
                    addProperty("price", formatted(pack.price))
                    addProperty("subscription_info", size(pack.dataMb))
                    addProperty("validity", pack.validityDays)
                    addProperty("max_start_day", if (addon) 0 else MAX_START_DAYS)
                    add("popup_button", JsonObject().apply { addProperty("title", "Buy for " + formatted(pack.price)) })
                })
            }
        })
    })
}

/** The dashboard's banner to the roaming packs of a line with roaming on, cheapest first; its action opens their buy sheet. */
internal fun roamingPacksBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    if (!line.roaming) return null
    val packs = b.addons.values.filter { it.offeredTo(line) && it.group != BOOST_GROUP }.sortedWith(compareBy({ it.price }, { it.id }))
    if (packs.isEmpty()) return null
    return simBannerCard(listOf(JsonObject().apply {
        addProperty("id", "ROAMING-PACKS")
        addProperty("heading", "Roaming packs")
        addProperty("message", "${packs.size} packs for ${line.planName}")
        addProperty("btn_text", "See")
        add("action", productsAction(packs, line, addon = false))
    }))
}

/** A form body's fields (the app sends them as given, some URL-encoded). */
private fun formFields(call: Call): Map<String, String> = call.bodyText.split("&").filter { it.isNotEmpty() }
    .associate { p -> Call.decode(p.substringBefore("=")) to Call.decode(p.substringAfter("=", "")) }

/**
 * Buys an add-on for the session's line (action "subscribe", "fromDate" in epoch milliseconds, at most
 * [MAX_START_DAYS] days ahead): records it on the line and answers status 0 with the pop-up that confirms it.
 */
private fun buyAddon(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val form = formFields(call)
    if (form["action"] != "subscribe") return failure(400, 400, "Bad request", "Unknown action ${form["action"]}.")
    val addon = form["id"]?.let { b.addons[it] }?.takeIf { it.offeredTo(line) }
        ?: return failure(404, 404, "Not available", "This add-on isn't sold for ${line.planName}.")
    val today = LocalDate.now(ZONE)
    val start = form["fromDate"]?.toLongOrNull()?.let { Instant.ofEpochMilli(it).atZone(ZONE).toLocalDate() }
        ?.let { if (it.isBefore(today)) today else it } ?: today
    if (start.isAfter(today.plusDays(MAX_START_DAYS.toLong()))) {
        return failure(400, 400, "Start too late", "A pack can start at most $MAX_START_DAYS days from today.")
    }
    val purchase = Purchase(addon, start, form["payment"] ?: "postponed")
    synchronized(line) { line.purchases.add(purchase); if (addon.group == BOOST_GROUP) line.dataMb += addon.dataMb }
    return Reply(200, JsonObject().apply {
        addProperty("status", 0)
        add("result", JsonObject().apply {
            add("popup", JsonObject().apply {
                addProperty("title", addon.title + " bought")
                addProperty("message", size(addon.dataMb) + " on +${line.isdCode} ${line.number} from " +
                    purchase.start.format(DAY_YEAR) + " to " + purchase.end.format(DAY_YEAR) + "; " +
                    formatted(addon.price) + " goes on your next bill.")
            })
        })
    })
}
