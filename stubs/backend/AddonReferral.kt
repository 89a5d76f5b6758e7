// Stand-in for the telco backend, which can't be had here: the promotion that follows an add-on purchase, asking the line's
// owner to share the line's referral code, as a dashboard banner and as the banner component the app's promotion dialog shows,
// with the picture its Share hands to Instagram.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

internal fun addonReferralRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "raas/components/banner/addon-purchase-referral")) { call, _ -> addonReferralBanner(b, call) },
    Route("GET", Regex("/promotions/addon-referral\\.png")) { call, _ -> addonReferralPicture(call) },
)

private fun lastPurchase(line: TelcoBackend.Line): Purchase? = synchronized(line) { line.purchases.lastOrNull() }

/** The dashboard's banner (among the "image_banners") that opens the promotion, once the line bought an add-on. */
internal fun addonReferralDashboardBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val purchase = lastPurchase(line) ?: return null
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            addProperty("priority", 2)
            add("banners", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("id", "ADDON-REFERRAL-" + line.number)
                    addProperty("heading", "Share ${purchase.addon.title} with friends")
                    add("action", JsonObject().apply {
                        addProperty("type", "deeplink")
                        add("data", JsonObject().apply {
                            add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/promotion-banner") })
                        })
                    })
                })
            })
        })
    }
}

/** The promotion of the session line's newest add-on and its referral code, read directly; 404 before any purchase. */
private fun addonReferralBanner(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val purchase = lastPurchase(line) ?: return failure(404, 404, "No promotion", "No add-on was bought on this line.")
    val code = b.referralCode(line.number)
    return Reply(200, JsonObject().apply {
        addProperty("title", "You bought ${purchase.addon.title}")
        addProperty("subtitle", "Share your code $code")
        addProperty("description_html", "Friends who sign up with <b>$code</b> join you on the network.")
        addProperty("skip_button_title", "Maybe later")
        addProperty("icon_url", "https://127.0.0.1:${b.port}/promotions/addon-referral.png?code=$code")
        add("action_button", JsonObject().apply { addProperty("title", "Share") })
    })
}

/** The promotion's picture for the referral code the request names ("code"): a square whose shade the code picks. */
private fun addonReferralPicture(call: Call): Reply {
    val code = call.query["code"]?.takeIf { it.isNotEmpty() } ?: return Reply(404, JsonNull.INSTANCE, "No such picture", "text/plain")
    val image = BufferedImage(PICTURE_WIDTH, PICTURE_WIDTH, BufferedImage.TYPE_INT_RGB)
    for (y in 0 until PICTURE_WIDTH) for (x in 0 until PICTURE_WIDTH) image.setRGB(x, y, 0xFF6F3C xor (code.hashCode() and 0xFF))
    val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    return Reply(200, JsonNull.INSTANCE, contentType = "image/png", bytes = png)
}

private const val PICTURE_WIDTH = 64
