// Stand-in for the telco backend, which can't be had here: port-in requests (a number moved in from another network), their documents, and the ID check that guards them.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal fun portInRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath(".*", "account/portin/request/active")) { call, _ -> activePortIn(b, call) },
    Route("POST", mobilePath(".*", "account/portin/request/add")) { call, _ -> addPortIn(b, call) },
    Route("POST", mobilePath(".*", "account/portin/request/cancel")) { call, _ -> cancelPortIn(b, call) },
    Route("POST", mobilePath(".*", "profile/doc/([a-z_]+)/set")) { call, g -> uploadDocument(b, call, g[1]) },
    Route("POST", mobilePath(".*", "profile/verify")) { call, _ -> verifyId(b, call) },
    Route("GET", Regex(".*/quilt/page/port-in-status")) { call, _ -> statusPage(b, call) },
)

/** The networks a number may come from. */
private val DONORS = linkedMapOf("LNM" to "Lion Mobile", "MRT" to "Merlion Telecom", "HBW" to "Harbour Wireless")

/** A line's request to bring [portingNumber] over from [donorCode] on [startDate] (yyyy-MM-dd). */
class PortInRequest(val portingNumber: String, val donorCode: String, val startDate: String, val documents: Map<String, String>) {
    var status = "WAITING"
}

/** What each line holds, by its number: the port-in asked for, the ID number the user registered with, and uploaded documents by file id. */
private val requests = ConcurrentHashMap<String, PortInRequest>()
internal val idNumbers = ConcurrentHashMap<String, String>()
private val documents = ConcurrentHashMap<String, Pair<String, Int>>()
/** Tokens the ID check issued, by the line they were issued for. */
private val tokens = ConcurrentHashMap<String, String>()

fun TelcoBackend.setIdNumber(number: String, id: String) { idNumbers[number] = id }
fun TelcoBackend.portInOf(number: String): PortInRequest? = requests[number]
/** A port-in already asked for on [number]'s line: [portingNumber] from [donorCode], three days on. */
fun TelcoBackend.addPortIn(number: String, portingNumber: String, donorCode: String) =
    PortInRequest(portingNumber, donorCode, day(3), emptyMap()).also { requests[number] = it }

private fun statusLink(b: TelcoBackend) = JsonObject().apply {
    addProperty("type", "deeplink")
    add("data", JsonObject().apply { add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/portin-status") }) })
}

/** The dashboard's banner to the status of the line's port-in, while one is asked for. */
internal fun portInBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    val request = requests[line.number] ?: return null
    return JsonObject().apply {
        addProperty("md5", "PORTIN-" + request.portingNumber)
        add("summary", JsonObject().apply {
            addProperty("priority", 2)
            add("banners", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("id", "PORTIN-" + request.portingNumber)
                    addProperty("heading", "Your number transfer")
                    add("action", statusLink(b))
                })
            })
        })
    }
}

/** The port-in status page: the number asked for, the network it leaves, its date and where the request stands. */
private fun statusPage(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val request = requests[line.number]
    val rows = if (request == null) listOf(quiltRow("No number transfer", "You have not asked to transfer a number", ""))
    else listOf(
        quiltRow("+${line.isdCode} ${request.portingNumber}", "From " + DONORS[request.donorCode], if (request.status == "WAITING") "Scheduled" else request.status),
        quiltRow("Transfer date", request.startDate, ""),
    )
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("pageWidgets", JsonArray())
        add("widgets", JsonArray().apply { add(quiltList("Number transfer", rows)) })
    })
}

/** What the profile says about porting for a line: it may always ask for one. */
internal fun portInProfile(): JsonObject = JsonObject().apply { addProperty("visible", true) }

private fun day(offset: Int): String {
    val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    c.add(Calendar.DAY_OF_MONTH, offset)
    return SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = c.timeZone }.format(c.time)
}

/** The days a port-in may start: the next three after tomorrow. */
private fun startDays() = (2..4).map { day(it) }

private fun network(code: String) = JsonObject().apply { addProperty("code", code); addProperty("name", DONORS[code]) }

private fun activePortIn(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val request = requests[line.number]
    return success(JsonObject().apply {
        addProperty("country_code", line.isdCode)
        addProperty("status", request?.status ?: "NOT_FOUND")
        add("donor_networks", JsonArray().apply { DONORS.keys.forEach { add(network(it)) } })
        add("start_dates", JsonArray().apply { startDays().forEach { d -> add(JsonObject().apply { addProperty("date", d) }) } })
        if (request != null) {
            addProperty("porting_number", request.portingNumber)
            add("donor_network", network(request.donorCode))
            addProperty("start_date", request.startDate)
            addProperty("scheduled", true)
            // The line's plan may start before the number moves: from tomorrow.
            addProperty("available_activation_date", day(1))
        }
    })
}

/** Checks the token the ID check gave this line; the check's token is good for one request. */
private fun tokenOk(number: String, token: String?) = token != null && tokens.remove(number, token)

private fun addPortIn(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val number = call.string(call.body, "porting_number") ?: ""
    val donor = call.string(call.body, "donor_network_code")
    val start = call.string(call.body, "start_date")?.take(10)
    return when {
        !tokenOk(line.number, call.string(call.body, "token")) -> failure(403, 403, "Not verified", "Confirm your ID before porting a number.")
        requests[line.number] != null -> failure(400, 1101, "Port-in pending", "A port-in is already in progress for this line.")
        !Regex("[89][0-9]{7}").matches(number) -> failure(400, 1102, "Invalid number", "$number is not a Singapore mobile number.")
        donor !in DONORS -> failure(400, 1103, "Unknown network", "Choose the network the number is on now.")
        start !in startDays() -> failure(400, 1104, "Unavailable date", "Choose one of the dates offered.")
        else -> {
            val files = call.body.entrySet().filter { it.key.startsWith("file_") }.associate { it.key to it.value.asString }
            if (files.values.any { !documents.containsKey(it) }) return failure(400, 1105, "Missing document", "Upload the documents again.")
            requests[line.number] = PortInRequest(number, donor!!, start!!, files)
            success(JsonObject())
        }
    }
}

private fun cancelPortIn(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val request = requests[line.number]
    return when {
        !tokenOk(line.number, call.string(call.body, "token")) -> failure(403, 403, "Not verified", "Confirm your ID before cancelling.")
        request == null || request.portingNumber != call.string(call.body, "porting_number") ->
            failure(400, 1106, "No port-in", "There is no port-in of that number to cancel.")
        else -> { requests.remove(line.number); success(JsonObject()) }
    }
}

/** Keeps an uploaded document (its kind and size) and answers its file id. */
private fun uploadDocument(b: TelcoBackend, call: Call, key: String): Reply {
    b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    if (!call.bodyText.contains("name=\"content\"")) return failure(400, 1107, "No file", "Choose a file to upload.")
    val id = "doc-" + UUID.randomUUID()
    documents[id] = key to call.bodyText.length
    return Reply(200, JsonObject().apply {
        addProperty("success", true)
        addProperty("code", 0)
        addProperty("file_id", id)
    })
}

/** The ID check: the digits of the user's registered ID; a match gives a one-use token. */
private fun verifyId(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val digits = call.string(call.body, "id_digits")
    val id = idNumbers[line.number]
    val ok = id != null && digits != null && id.filter { it.isDigit() } == digits
    return Reply(200, JsonObject().apply {
        addProperty("success", true)
        addProperty("code", if (ok) 0 else 1)
        if (ok) addProperty("token", UUID.randomUUID().toString().also { tokens[line.number] = it })
    })
}
