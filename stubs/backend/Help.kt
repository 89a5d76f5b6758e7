// Stand-in for the telco backend, which can't be had here: the help screen's list, the e-mail ticket form, the support desk's uploads of the files a ticket attaches (and their removal before it is sent), and the support tickets of each account.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

internal fun helpRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/help/list")) { call, _ -> helpList(b, call) },
    Route("POST", Regex(".*/help/list")) { call, _ -> helpList(b, call) },
    Route("GET", Regex(".*/quilt/settings/zendesk-email-aggregation")) { call, _ -> emailForm(b, call) },
    Route("GET", Regex(".*/zendeskTickets")) { call, _ -> tickets(b, call) },
    Route("POST", Regex(".*/zendeskTickets/ticket")) { call, _ -> newTicket(b, call) },
    Route("GET", Regex(".*/zendeskTickets/ticketDetails")) { call, _ -> ticketDetails(b, call) },
    Route("POST", Regex("/api/v2/uploads\\.json")) { call, _ -> upload(call) },
    Route("DELETE", Regex("/api/v2/uploads/([^/]+)")) { call, g -> deleteUpload(call, Call.decode(g[1])) },
)

/** One message on a ticket: the customer's or the support agent's. */
class TicketComment(val author: String, val role: String, val body: String, val at: Instant)

/** A support ticket an account opened, with its messages, oldest first. */
class Ticket(val id: String, val subject: String, val inquiryType: String?, val createdAt: Instant) {
    var status = "open"
    val comments = ArrayList<TicketComment>()
    val attachments = ArrayList<Upload>()
    val updatedAt: Instant get() = comments.lastOrNull()?.at ?: createdAt
}

/** A file uploaded for a ticket by the account [userId]: its name and bytes, and the token a ticket names it by. */
class Upload(val token: String, val fileName: String, val bytes: ByteArray, val userId: String)

/** The kinds of inquiry the e-mail form offers: value to the name shown. */
private val INQUIRY_TYPES = linkedMapOf("billing" to "Billing", "network" to "Network and coverage", "plan" to "My plan")

private val ticketsByUser = ConcurrentHashMap<String, MutableList<Ticket>>()
private val nextTicket = AtomicLong(41_000)
private val uploads = ConcurrentHashMap<String, Upload>()
/** Each account's key for the support desk's uploads, as the e-mail form hands it out: user id to key. */
private val uploadKeys = ConcurrentHashMap<String, String>()
private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)

/** The tickets the account that owns a number has opened, oldest first. */
fun TelcoBackend.tickets(number: String): List<Ticket> =
    lines[number]?.let { userForLine(it) }?.let { ticketsByUser[it.id]?.toList() } ?: emptyList()

private fun unauthorized() = failure(401, 401, "Session expired", "Please log in again.")

private fun otherItem(id: String, title: String, subtitle: String?, action: JsonObject? = null) = JsonObject().apply {
    addProperty("item_id", id)
    addProperty("title", title)
    if (subtitle != null) addProperty("subtitle", subtitle)
    if (action != null) add("action", action)
}

private fun link(b: TelcoBackend, route: String) = JsonObject().apply {
    addProperty("type", "deeplink")
    add("data", JsonObject().apply { add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/" + route) }) })
}

/**
 * The help screen (GET, or POST naming a layout): its rows for the session's account, the open tickets counted from its own store,
 * and for an account with a line a featured link to report a data issue (the network diagnosis) and a card linking to the contact-us page;
 * the "contact_items" layout is the contact-us page's options.
 */
private fun helpList(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return unauthorized()
    val open = ticketsByUser[user.id].orEmpty().count { it.status == "open" }
    val ticketsText = if (open == 1) "1 open request" else "$open open requests"
    val contactItems = listOf(
        otherItem("email", "Email us", "We answer within a day", link(b, "send-email-form")),
        otherItem("support_tickets", "My requests", ticketsText),
        otherItem("live_chat", "Chat with us", "Talk to an agent"),
        otherItem("voicemail", "Call us", null),
    )
    if (call.string(if (call.bodyText.isBlank()) null else call.body, "layout") == "contact_items") {
        return Reply(200, JsonObject().apply {
            addProperty("header_title", "Contact us")
            add("other_items", JsonArray().apply { contactItems.forEach(::add) })
        })
    }
    val rows = listOf(otherItem("faq", "FAQ", "Answers to common questions")) + contactItems + listOf(
        otherItem("network_diagnosis", "Network diagnosis", "Check your line and report a problem"),
        otherItem("speed_test", "Speed test", "Measure your data speed"),
    )
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        if (user.line != null) add("faq_items", JsonObject().apply {
            add("featured", JsonArray().apply {
                add(JsonObject().apply { addProperty("title", "Data not working?"); add("action", link(b, "help-data-issue-reporting")) })
            })
            add("contact_us", JsonObject().apply { addProperty("title", "Contact us"); addProperty("subtitle", "Call, chat or write to us"); add("action", link(b, "contact-us")) })
        })
        add("other_items", JsonArray().apply { rows.forEach(::add) })
        add("meta", JsonObject().apply {
            add("customer_detail", JsonObject().apply { user.line?.let { addProperty("zendesk_label", it.planName) } })
        })
    })
}

/** The e-mail ticket form's options: the inquiry types, the account's numbers and e-mail, and where and with which key it uploads attachments. */
private fun emailForm(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return unauthorized()
    return Reply(200, JsonObject().apply {
        add("result", JsonObject().apply {
            add("zendesk", JsonObject().apply {
                add("inquiry_options", JsonArray().apply {
                    INQUIRY_TYPES.forEach { (value, name) -> add(JsonObject().apply { addProperty("name", name); addProperty("value", value) }) }
                })
                add("attachment_tokens", JsonArray())
                addProperty("zendesk_url", "https://127.0.0.1:${b.port}")
                addProperty("bearer_token", uploadKeys.computeIfAbsent(user.id) {
                    Base64.getEncoder().encodeToString("${user.email ?: user.id}/token:${UUID.randomUUID()}".toByteArray())
                })
            })
            add("contacts", JsonObject().apply {
                add("mobile_numbers", JsonArray().apply { user.line?.let { add(it.number) } })
                user.email?.let { addProperty("email", it) }
            })
        })
    })
}

private fun ticketJson(t: Ticket) = JsonObject().apply {
    addProperty("id", t.id)
    addProperty("subject", t.subject)
    addProperty("description", t.comments.first().body)
    addProperty("status", t.status)
    addProperty("created_at", ISO.format(t.createdAt))
    addProperty("updated_at", ISO.format(t.updatedAt))
}

private fun tickets(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return unauthorized()
    return success(JsonArray().apply { ticketsByUser[user.id].orEmpty().forEach { add(ticketJson(it)) } })
}

/**
 * Opens a ticket: an e-mail ticket (customer and meta) needs a subject and a message, and the support desk answers it at once with
 * where it went; a body without meta asks for a call back to the account's number.
 */
private fun newTicket(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return unauthorized()
    val meta = call.body.getAsJsonObject("meta")
    val customer = call.body.getAsJsonObject("customer")
    val name = call.string(customer, "name") ?: listOfNotNull(user.firstName, user.lastName).joinToString(" ").ifEmpty { "Customer" }
    val now = Instant.now()
    val id = nextTicket.incrementAndGet().toString()
    val ticket = if (meta != null) {
        val subject = call.string(meta, "subject")
        val description = call.string(meta, "description")
        if (subject.isNullOrBlank() || description.isNullOrBlank()) {
            return Reply(400, JsonObject().apply {
                addProperty("success", false)
                add("failure", JsonObject().apply {
                    addProperty("code", 400); addProperty("title", "Incomplete request")
                    addProperty("message", "A subject and a message are needed."); addProperty("description", "A subject and a message are needed.")
                    add("incorrect_fields", JsonArray().apply { if (subject.isNullOrBlank()) add("subject"); if (description.isNullOrBlank()) add("description") })
                })
            })
        }
        val type = call.string(meta, "inquiry_type")
        Ticket(id, subject, type, now).apply {
            comments.add(TicketComment(name, "end-user", description, now))
            meta.getAsJsonArray("attachments")?.forEach { token -> uploads.remove(token.asString)?.takeIf { it.userId == user.id }?.let(attachments::add) }
            val team = INQUIRY_TYPES[type] ?: "Support"
            comments.add(TicketComment("Support team", "agent",
                "Hi ${name.substringBefore(' ')}, thanks for your request #$id about \"$subject\". Our $team team is looking into it.", now.plusSeconds(1)))
        }
    } else {
        val number = user.line?.let { "+" + it.isdCode + " " + it.number } ?: "your number"
        Ticket(id, "Call back request", null, now).apply { comments.add(TicketComment(name, "end-user", "Please call me back on $number.", now)) }
    }
    ticketsByUser.computeIfAbsent(user.id) { ArrayList() }.add(ticket)
    return Reply(200, if (meta != null) JsonObject().apply {
        addProperty("success", true)
        add("result", JsonObject().apply { addProperty("ticketId", id) })
    } else JsonObject().apply {
        addProperty("code", 0)
        add("result", JsonObject().apply { addProperty("ticket_id", id); addProperty("ticket_url", "requests/$id") })
    })
}

/** Keeps a file (the raw body, named in the query) for the account whose upload key the request carries, and answers its token. */
private fun upload(call: Call): Reply {
    val userId = uploadKeys.entries.firstOrNull { "Basic " + it.value == call.header("Authorization") }?.key ?: return unauthorized()
    val upload = Upload(UUID.randomUUID().toString().replace("-", ""), call.query["filename"].orEmpty(), call.bodyBytes, userId)
    uploads[upload.token] = upload
    return Reply(201, JsonObject().apply {
        add("upload", JsonObject().apply {
            addProperty("token", upload.token)
            add("attachments", JsonArray().apply {
                add(JsonObject().apply { addProperty("file_name", upload.fileName); addProperty("size", upload.bytes.size) })
            })
        })
    })
}

/** Drops a file not yet sent with a ticket, when the upload key the request carries is its account's. */
private fun deleteUpload(call: Call, token: String): Reply {
    val userId = uploadKeys.entries.firstOrNull { "Basic " + it.value == call.header("Authorization") }?.key ?: return unauthorized()
    uploads[token]?.takeIf { it.userId == userId } ?: return failure(404, 404, "Not found", "No such upload.")
    uploads.remove(token)
    return Reply(204, JsonObject(), text = "")
}

/** One ticket's messages, as the ticket history screen reads them. */
private fun ticketDetails(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return unauthorized()
    val ticket = ticketsByUser[user.id].orEmpty().firstOrNull { it.id == call.query["ticketId"] }
        ?: return failure(404, 404, "Not found", "No such request.")
    return Reply(200, JsonObject().apply {
        add("comments", JsonArray().apply {
            ticket.comments.forEachIndexed { i, c ->
                add(JsonObject().apply {
                    addProperty("id", "${ticket.id}-$i"); addProperty("type", "Comment"); addProperty("body", c.body)
                    addProperty("name", c.author); addProperty("role", c.role); addProperty("channel", "web")
                    addProperty("created_at", ISO.format(c.at))
                })
            }
        })
        addProperty("ticket_id", ticket.id)
        addProperty("count", ticket.comments.size.toString())
    })
}
