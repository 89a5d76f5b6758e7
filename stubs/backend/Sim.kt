// Stand-in for the telco's SIM activation web pages, which can't be had here: the activation page the app shows in its web view, the SIM found by the ICCID the app scanned, and its activation.
package backend

import com.google.gson.JsonNull
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

internal fun simRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex("/sim/activate")) { _, _ -> page("Activate your SIM", "<p>Scan the barcode on the back of your SIM card.</p><a id=\"scan\" href=\"/sim/loadBarcode\">Scan barcode</a>") },
    Route("GET", Regex("/sim/loadBarcode")) { _, _ -> page("Scanning", "") },
    Route("GET", Regex(".*/sim")) { call, _ -> simPage(call.query["iccid"].orEmpty()) },
    Route("POST", Regex("/sim/activate")) { call, _ -> activate(b, form(call.bodyText)["iccid"].orEmpty()) },
)

/** A SIM card sent out for a line: activated once its owner confirms it on the page. */
class SimCard(val iccid: String, val number: String) {
    var activated = false
}

private val sims = ConcurrentHashMap<String, SimCard>()

fun TelcoBackend.addSim(iccid: String, number: String): SimCard = SimCard(iccid, number).also { sims[iccid] = it }
fun TelcoBackend.simOf(iccid: String): SimCard? = sims[iccid]

private fun page(title: String, body: String) = Reply(200, JsonNull.INSTANCE,
    "<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>", "text/html; charset=utf-8")

private fun form(text: String): Map<String, String> = text.split("&").filter { it.contains("=") }
    .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

/** The SIM the scanned ICCID names, with the number it carries, and the button that activates it. */
private fun simPage(iccid: String): Reply {
    val sim = sims[iccid] ?: return page("SIM not found", "<p>No SIM card has the number $iccid.</p>")
    if (sim.activated) return page("SIM already active", "<p>+65 ${sim.number} is already active.</p>")
    return page("Your SIM", "<p>SIM $iccid for +65 ${sim.number}</p>" +
        "<form method=\"post\" action=\"/sim/activate\"><input type=\"hidden\" name=\"iccid\" value=\"$iccid\"><button>Activate</button></form>")
}

/** Activates the SIM and its line, then sends the page on to the dashboard, which hands the number to the app. */
private fun activate(b: TelcoBackend, iccid: String): Reply {
    val sim = sims[iccid] ?: return page("SIM not found", "<p>No SIM card has the number $iccid.</p>")
    sim.activated = true
    b.lines[sim.number]?.status = "Active"
    return Reply(302, JsonNull.INSTANCE, "", "text/plain", "/dashboard?msisdn=${sim.number}")
}
