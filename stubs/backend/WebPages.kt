// Stand-in for the telco's web pages that the app shows in its web views, which can't be had here: the Explore tab's
// page for the signed-in line (the x-auth cookie the app sets), the offer pages a dashboard banner opens with a one-time token,
// the rewards club's pages (its home, a member's tier progress from the points and months the app puts in the address,
// and the club's what's-new and tier details pages, drawn from its tiers),
// and the travel page, opened with a one-time token.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

internal fun webPageRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex("/pages/explore")) { call, _ -> explorePage(b, call) },
    Route("GET", Regex("/pages/offer")) { call, _ -> offerPage(b, call) },
    Route("GET", Regex("/pages/club")) { call, _ -> clubPage(b, call) },
    Route("GET", Regex("/pages/travel")) { call, _ -> travelPage(b, call) },
    Route("GET", Regex("/pages/club/tier/([a-z]*)")) { call, groups -> tierPage(call, groups[1]) },
    Route("GET", Regex("/pages/club/news")) { _, _ -> clubNewsPage() },
    Route("GET", Regex("/pages/club/earn")) { _, _ -> clubTiersPage() },
)

/** An offer of a line's that a dashboard banner opens as a web page. */
class WebOffer(val id: String, val title: String)

private val offers = ConcurrentHashMap<String, WebOffer>()

/** Puts an offer for the line [number] on a web page; the dashboard then shows a banner to it. */
fun TelcoBackend.offerWebPage(number: String, title: String): WebOffer =
    WebOffer("OFFER-" + offers.size.plus(1), title).also { offers[number] = it }

/** The dashboard's banner to the line's offer page, opened in the app's web view with a one-time token. */
internal fun webPageBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val offer = offers[line.number] ?: return null
    val banner = JsonObject().apply {
        addProperty("id", "WEB-OFFER")
        addProperty("heading", offer.title)
        addProperty("message", "See the offer")
        addProperty("btn_text", "Open")
        add("action", JsonObject().apply {
            addProperty("type", "web_view")
            add("data", JsonObject().apply {
                add("web_view", JsonObject().apply {
                    addProperty("url", "https://127.0.0.1:${b.port}/pages/offer?id=${offer.id}")
                    addProperty("needs_ott", true)
                    addProperty("session_type_ott", true)
                    addProperty("title", offer.title)
                })
            })
        })
    }
    return JsonObject().apply {
        addProperty("md5", offer.id + offer.title)
        add("summary", JsonObject().apply {
            addProperty("priority", 2)
            add("banners", JsonArray().apply { add(banner) })
        })
    }
}

private fun page(status: Int, title: String, body: String) = Reply(status, JsonNull.INSTANCE,
    "<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>", "text/html; charset=utf-8")

private fun signIn() = page(401, "Please log in", "<p>Open this page from the app.</p>")

/** The Explore page for the line whose session the x-auth cookie carries, with a share button that calls the app's bridge. */
private fun explorePage(b: TelcoBackend, call: Call): Reply {
    val token = call.header("Cookie").orEmpty().split(";").map { it.trim() }
        .firstOrNull { it.startsWith("x-auth=") }?.substringAfter("=")
    val user = b.claims(token)?.let { b.users[it.get("sub").asString] } ?: return signIn()
    val line = user.line ?: return page(200, "Explore", "<p>Get a line to see picks for you.</p>")
    val share = "Join me on ${line.planName}"
    return page(200, "Explore", "<p>Picks for +${line.isdCode} ${line.number} on ${line.planName}</p>" +
        "<button onclick=\"window.AndroidShareHandlerV1.shareMedia(null, 'link', '$share')\">Share</button>")
}

/** The offer page: the one-time token names the user, once; the offer must be the user's line's. */
private fun offerPage(b: TelcoBackend, call: Call): Reply {
    val (userId, _) = oneTimeTokens.remove(call.query["ott"].orEmpty()) ?: return signIn()
    val line = b.users[userId]?.line ?: return signIn()
    val offer = offers[line.number]?.takeIf { it.id == call.query["id"] }
        ?: return page(404, "Offer not found", "<p>This offer is not open to +${line.isdCode} ${line.number}.</p>")
    return page(200, offer.title, "<p>${offer.title} for +${line.isdCode} ${line.number}</p>")
}

/** The club's home: a signed-in line's member page (the x-auth cookie), else the invitation to log in and join. */
private fun clubPage(b: TelcoBackend, call: Call): Reply {
    val token = call.header("Cookie").orEmpty().split(";").map { it.trim() }
        .firstOrNull { it.startsWith("x-auth=") }?.substringAfter("=")
    val line = b.claims(token)?.let { b.users[it.get("sub").asString] }?.line
        ?: return page(200, "Rewards club", "<p>Log in to join the club and earn points on every bill.</p>")
    return page(200, "Rewards club", "<p>+${line.isdCode} ${line.number} earns points on ${line.planName}</p>")
}

/** A member's tier progress: the points earned and months with the club, and what the next tier still needs. */
private fun tierPage(call: Call, tier: String): Reply {
    val points = call.query["total_points_earned"]?.toIntOrNull()
    val months = call.query["aon"]?.toIntOrNull()
    if (clubTiers.none { it.name == tier } || points == null || months == null)
        return page(404, "Tier not found", "<p>No progress for this tier.</p>")
    val next = clubTiers.firstOrNull { it.points > points }
    val toNext = next?.let { "${it.points - points} points to ${it.name}" } ?: "the top tier"
    return page(200, "Tier progress", "<p>${tier.replaceFirstChar { it.uppercase() }}: $points points in $months months, $toNext</p>")
}

/** The club's what's new: the tiers to climb, lowest first. */
private fun clubNewsPage(): Reply =
    page(200, "What's new", "<p>New in the club: ${clubTiers.size} tiers, ${clubTiers.joinToString(", ") { it.title }}</p>")

/** The club's tier details: how many points each tier takes and what it gives. */
private fun clubTiersPage(): Reply =
    page(200, "Earn more points", clubTiers.joinToString("") { "<p>${it.title} from ${it.points} points: ${it.benefit}</p>" })

/** The travel page: the one-time token names the user, once. */
private fun travelPage(b: TelcoBackend, call: Call): Reply {
    val (userId, _) = oneTimeTokens.remove(call.query["ott"].orEmpty()) ?: return signIn()
    val line = b.users[userId]?.line ?: return page(200, "Travel", "<p>Get a line to see travel deals for you.</p>")
    return page(200, "Travel", "<p>Travel deals for +${line.isdCode} ${line.number}</p>")
}
