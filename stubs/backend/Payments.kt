// Stand-in for the telco backend's card page, which can't be had here: the page where a user puts a payment card on file
// for their line, its form posting back here, and the result the app reads when the page returns.
package backend

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

internal fun paymentCardRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "profile/creditcard/update")) { call, _ -> cardPage(b, call) },
    Route("GET", mobilePath("", "profile/creditcard/form")) { call, _ -> cardForm(call) },
    Route("POST", mobilePath("", "profile/creditcard/save")) { call, _ -> saveCard(b, call) },
    Route("GET", mobilePath("", "profile/creditcard/result")) { call, _ -> cardResult(call) },
)

/** One visit to the card page: the line it is for, what the app asked for, and the card's last digits once saved. */
class CardPageVisit(val visitId: Int, val number: String, val amount: String?, val id: String?) {
    var lastDigits: String? = null
    var brand: String? = null
}

private val visits = ConcurrentHashMap<String, CardPageVisit>()

/** The session tokens that the requests for the card page came with, served or refused, oldest first. */
private val pageRequests = ConcurrentLinkedQueue<String>()

/** The visits to the card page for a line, oldest first. */
fun TelcoBackend.cardPageVisitsOf(number: String): List<CardPageVisit> = visits.values.filter { it.number == number }.sortedBy { it.visitId }

/** How many times the card page was asked for with a session's token, served or refused. */
fun TelcoBackend.cardPageRequestsWith(token: String): Int = pageRequests.count { it == token }

private fun base(b: TelcoBackend) = "https://127.0.0.1:${b.port}/v4/sg/en/mobile/profile/creditcard/"

private fun page(body: String) = Reply(200, JsonNull.INSTANCE, "<!DOCTYPE html><html><body>$body</body></html>", "text/html; charset=utf-8")

/** The app's request for the card page: a new visit, sent on to its form, whose address names where the page returns. */
private fun cardPage(b: TelcoBackend, call: Call): Reply {
    pageRequests.add(call.header("X-AUTH").orEmpty())
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val line = user.line ?: return failure(404, 404, "No plan", "This account has no mobile plan.")
    val token = UUID.randomUUID().toString()
    visits[token] = CardPageVisit(visits.size + 1, line.number, call.query["amount"], call.query["id"])
    val returnUrl = base(b) + "result?token=$token"
    return Reply(302, JsonNull.INSTANCE, "", "text/plain",
        base(b) + "form?token=$token&returnurl=" + URLEncoder.encode(returnUrl, "UTF-8"))
}

private fun cardForm(call: Call, error: String? = null): Reply {
    val token = call.query["token"]
    if (token == null || visits[token] == null) return page("<p>This page has expired.</p>")
    return page((error?.let { "<p class=\"error\">$it</p>" } ?: "") +
        "<form method=\"post\" action=\"save?token=$token\">" +
        "<label>Card number <input name=\"card_number\" inputmode=\"numeric\"></label>" +
        "<button type=\"submit\">Save card</button></form>")
}

/** The form's post: a valid card number goes on file for the line and the page returns; another shows the form again. */
private fun saveCard(b: TelcoBackend, call: Call): Reply {
    val token = call.query["token"]
    val visit = token?.let { visits[it] } ?: return page("<p>This page has expired.</p>")
    val fields = call.bodyText.split("&").filter { it.contains("=") }
        .associate { Call.decode(it.substringBefore("=")) to Call.decode(it.substringAfter("=")) }
    val digits = fields["card_number"].orEmpty().filter { !it.isWhitespace() }
    if (digits.length !in 13..19 || !digits.all { it.isDigit() } || !luhn(digits)) {
        return cardForm(call, "The card number is not valid.")
    }
    visit.lastDigits = digits.takeLast(4)
    visit.brand = when (digits[0]) { '4' -> "visa"; '5' -> "mastercard"; '3' -> "amex"; else -> "card" }
    b.setCard(visit.number, digits.takeLast(4))
    return Reply(302, JsonNull.INSTANCE, "", "text/plain", base(b) + "result?token=$token")
}

/** The card number's check digit is right (the Luhn sum). */
private fun luhn(digits: String): Boolean = digits.reversed().mapIndexed { i, c ->
    val d = c - '0'
    if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
}.sum() % 10 == 0

/** What the page's visit came to, as the app reads it when the page returns: updated with the card's last digits, or why not. */
private fun cardResult(call: Call): Reply {
    val visit = call.query["token"]?.let { visits[it] } ?: return failure(404, 404, "Not found", "No such card page visit.")
    val digits = visit.lastDigits
    return Reply(200, JsonObject().apply {
        addProperty("id", visit.visitId)
        addProperty("mobile_number", visit.number)
        addProperty("status", if (digits != null) "updated_elitecore" else "failed")
        addProperty("paytype", visit.brand ?: "card")
        if (digits != null) addProperty("tm_cc_last4_digit", digits) else addProperty("tm_error_message", "No card was saved.")
    })
}
