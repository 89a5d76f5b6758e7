// Stand-in for the telco backend, which can't be had here: promo codes, each usable once per line, applied from the promo code screen;
// the partners' promotions that the discover tab of users outside the telco shows as banners.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

internal fun promotionRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("POST", mobilePath("", "promotions/code/set")) { call, _ -> applyPromoCode(b, call) },
    Route("GET", mobilePath("", "promotions/dashboard")) { call, _ -> promotionsDashboard(b, call) },
)

/** A partner's promotion: its banner's title, the page its banner opens and its place among the banners (order_nb). */
class Promotion(val title: String, val pageUrl: String, val order: Int)

private val promotions = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableList<Promotion>>())

/** Puts a partner's promotion on the discover tab's banners. */
fun TelcoBackend.addPromotion(promotion: Promotion): Promotion =
    promotion.also { promotions.getOrPut(this) { ArrayList() }.add(it) }

/** A promo code and what it gives the line that applies it, e.g. "2GB bonus data this month". */
class PromoCode(val code: String, val gives: String)

private val promoCodes = Collections.synchronizedMap(WeakHashMap<TelcoBackend, MutableMap<String, PromoCode>>())
/** Per line: the codes it applied, in order. */
private val appliedCodes = Collections.synchronizedMap(WeakHashMap<TelcoBackend.Line, MutableList<String>>())

/** The error code the app's promo code screen reads as an invalid code. */
private const val INVALID_CODE = 71

private fun TelcoBackend.codes() = promoCodes.getOrPut(this) { LinkedHashMap() }

/** Puts a promo code in circulation (codes are matched without regard to case). */
fun TelcoBackend.addPromoCode(promo: PromoCode): PromoCode = promo.also { codes()[it.code.uppercase()] = it }

/** The codes a number applied, oldest first. */
fun TelcoBackend.promoCodesUsedBy(number: String): List<String> =
    lines[number]?.let { line -> synchronized(line) { ArrayList(appliedCodes[line] ?: emptyList()) } } ?: emptyList()

/**
 * The dashboard's "image_banners" card: one banner a code the line hasn't applied yet, whose action is the app's own
 * link to the promo code screen with the code filled in; null when there is none.
 */
internal fun promoBanners(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val used = synchronized(line) { appliedCodes[line]?.toSet() ?: emptySet() }
    val open = b.codes().values.filter { it.code.uppercase() !in used }.ifEmpty { return null }
    return JsonObject().apply {
        addProperty("md5", open.joinToString(",") { it.code })
        add("summary", JsonObject().apply {
            addProperty("priority", 2)
            add("banners", JsonArray().apply {
                open.forEach { promo ->
                    add(JsonObject().apply {
                        addProperty("id", "PROMO-" + promo.code.uppercase())
                        addProperty("heading", "Use code ${promo.code.uppercase()}: ${promo.gives}")
                        add("action", JsonObject().apply {
                            addProperty("type", "deeplink")
                            add("data", JsonObject().apply {
                                add("deeplink", JsonObject().apply {
                                    addProperty("link", b.appLinkBase + "/bonus-promocode-use?code=" + promo.code.uppercase())
                                })
                            })
                        })
                    })
                }
            })
        })
    }
}

/** The error body this endpoint's callers read: the code, title and description at the top level. */
private fun invalidCode(title: String, description: String) = Reply(400, JsonObject().apply {
    addProperty("code", INVALID_CODE)
    addProperty("title", title)
    addProperty("description", description)
})

/** Applies the form's "code" to the session's line: answers codeValid with what it gives, or error 71 for an unknown or used code. */
private fun applyPromoCode(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val code = call.bodyText.split("&").firstOrNull { it.startsWith("code=") }
        ?.let { Call.decode(it.substringAfter("=")) }?.trim()?.uppercase()
    if (code.isNullOrEmpty()) return invalidCode("No code", "Please enter a promo code.")
    val promo = b.codes()[code] ?: return invalidCode("Invalid code", "$code isn't a valid promo code.")
    synchronized(line) {
        val used = appliedCodes.getOrPut(line) { ArrayList() }
        if (code in used) return invalidCode("Code already used", "$code was already applied to +${line.isdCode} ${line.number}.")
        used.add(code)
    }
    return Reply(200, JsonObject().apply {
        addProperty("codeValid", true)
        addProperty("title", "$code applied")
        addProperty("message", "${promo.gives} for +${line.isdCode} ${line.number}.")
        add("images", JsonArray())
    })
}

/** The promotions in circulation for the session's user, as banner cards whose link is the promotion's page. */
private fun promotionsDashboard(b: TelcoBackend, call: Call): Reply {
    b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val running = synchronized(promotions) { ArrayList(promotions[b] ?: emptyList()) }
    return success(JsonArray().apply {
        running.forEach { promotion ->
            add(JsonObject().apply {
                addProperty("order_nb", promotion.order)
                addProperty("type", "card")
                addProperty("title", promotion.title)
                add("deeplink", JsonObject().apply {
                    add("android", JsonObject().apply { addProperty("app_link", promotion.pageUrl) })
                })
            })
        }
    })
}
