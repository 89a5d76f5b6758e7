// Stand-in for the telco's assistant chat page that the app's chat tab shows in its web view, which can't be had here:
// the page for the line whose session the x-auth cookie the app sets carries, with a photo attachment field, and the
// picture of the line's data use that its Share button hands to the app's share bridge.
package backend

import com.google.gson.JsonNull
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

internal fun chatPageRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex("/pages/chat")) { call, _ -> chatPage(b, call) },
    Route("GET", Regex("/pages/chat/use\\.png")) { call, _ -> usePicture(call) },
)

/** A bar [WIDTH] pixels wide, filled for the share of the data left (query "left" of "total" MB). */
private fun usePicture(call: Call): Reply {
    val total = call.query["total"]?.toLongOrNull()?.takeIf { it > 0 } ?: return Reply(404, JsonNull.INSTANCE, "No such picture", "text/plain")
    val left = (call.query["left"]?.toLongOrNull() ?: 0).coerceIn(0, total)
    val image = BufferedImage(WIDTH, 8, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until WIDTH) for (y in 0 until 8) image.setRGB(x, y, if (x < WIDTH * left / total) 0x00C389 else 0xDDDDDD)
    val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    return Reply(200, JsonNull.INSTANCE, contentType = "image/png", bytes = png)
}

private const val WIDTH = 64

private fun chatPage(b: TelcoBackend, call: Call): Reply {
    val token = call.header("Cookie").orEmpty().split(";").map { it.trim() }
        .firstOrNull { it.startsWith("x-auth=") }?.substringAfter("=")
    val user = b.claims(token)?.let { b.users[it.get("sub").asString] }
    val body = when (val line = user?.line) {
        null -> if (user == null) "<h1>Please log in</h1><p>Open this page from the app.</p>" else "<h1>Assistant</h1><p>Ask me about getting a line.</p>"
        else -> "<h1>Assistant</h1><p>Ask me about +${line.isdCode} ${line.number} on ${line.planName}</p>" +
            "<label>Attach a photo <input type=\"file\" accept=\"image/*\" name=\"attachment\"></label>" +
            "<button onclick=\"window.AndroidShareHandlerV1.shareMedia('https://127.0.0.1:${b.port}/pages/chat/use.png?left=" +
            "${(line.dataMb - line.usedDataMb).coerceAtLeast(0)}&total=${line.dataMb}', 'png', '')\">Share my data left</button>"
    }
    return Reply(if (user == null) 401 else 200, JsonNull.INSTANCE,
        "<!DOCTYPE html><html><head><title>Assistant</title></head><body>$body</body></html>", "text/html; charset=utf-8")
}
