// Stand-in for the telco backend, which can't be had here: the profile's nickname, e-mail and billing address changes, and the date-of-birth check that guards them.
package backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal fun profileEditRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("POST", mobilePath(".*", "profile/details/set")) { call, _ -> setNickname(b, call) },
    Route("POST", mobilePath(".*", "profile/email/set")) { call, _ -> setEmail(b, call) },
    Route("POST", mobilePath(".*", "profile/address/billing/set")) { call, _ -> setBillingAddress(b, call) },
)

/** The date-of-birth check; asked with the same path as the ID check (`PortIn.kt`), so it is served ahead of it. */
internal fun dobCheckRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("POST", mobilePath(".*", "profile/verify"), { it.bodyText.contains("\"day_of_birth\"") }) { call, _ -> verifyDateOfBirth(b, call) },
)

/** Dates of birth by line number. */
private val birthDates = ConcurrentHashMap<String, LocalDate>()

/** The user of [number] was born on [date]. */
fun TelcoBackend.setDateOfBirth(number: String, date: LocalDate) { birthDates[number] = date }

/** The check passes when the day, month and year sent are the user's date of birth; a pass gives a one-use token. */
private fun verifyDateOfBirth(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val sent = listOf("year_of_birth", "month_of_birth", "day_of_birth").map { call.string(call.body, it)?.toIntOrNull() }
    val ok = birthDates[line.number]?.let { listOf(it.year, it.monthValue, it.dayOfMonth) } == sent
    return Reply(200, JsonObject().apply {
        addProperty("success", true)
        addProperty("code", if (ok) 0 else 1)
        if (ok) addProperty("token", UUID.randomUUID().toString())
    })
}

/** Nicknames by user id; the profile's details give them back as "nick_name". */
private val nicknames = ConcurrentHashMap<String, String>()

internal fun nicknameOf(user: TelcoBackend.User): String? = nicknames[user.id]

private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")

private fun setNickname(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val nickname = call.string(call.body, "nickname")?.trim()
    if (nickname.isNullOrEmpty()) return failure(400, 400, "Invalid nickname", "Please enter a nickname.")
    nicknames[user.id] = nickname
    return Reply(200, JsonObject().apply { addProperty("code", 0); addProperty("status", "success") })
}

/** Addresses whose verification mail could not be delivered, until a new one is sent. */
private val failedVerifications = ConcurrentHashMap.newKeySet<String>()

/** The verification mail to [email] comes back undelivered: the profile shows its check as failed. */
fun TelcoBackend.failEmailVerification(email: String) { failedVerifications.add(email) }

/** The e-mail's status the profile's details give. */
internal fun emailStatusOf(user: TelcoBackend.User): String = when {
    user.emailConfirmed -> "verification_done"
    user.email in failedVerifications -> "verification_failed"
    else -> "verification_pending"
}

/**
 * A new address waits for its verification (a new mail is sent, also to the same address); one that isn't an
 * address is refused. The editor sends JSON, the e-mail card's resend a form.
 */
private fun setEmail(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val email = (if (call.bodyText.trimStart().startsWith("{")) call.string(call.body, "email") else formEmail(call))?.trim().orEmpty()
    if (!EMAIL.matches(email)) return failure(400, 400, "Invalid e-mail", "Please enter a valid email address.")
    user.email = email
    user.emailConfirmed = false
    failedVerifications.remove(email)
    return Reply(200, JsonObject().apply { addProperty("code", 0); addProperty("status", "success") })
}

/** Billing addresses by line number, under the names the app sends and reads them. */
private val billingAddresses = ConcurrentHashMap<String, JsonObject>()

private val ADDRESS_FIELDS = listOf("hse_blk_tower", "street_building_name", "floor_no", "unit_no", "zip_code", "city", "suburb", "state")

/** The account of [number] is billed at [block] [street], [postcode]. */
fun TelcoBackend.setBillingAddress(number: String, block: String, street: String, postcode: String) {
    billingAddresses[number] = JsonObject().apply {
        addProperty("hse_blk_tower", block); addProperty("street_building_name", street); addProperty("zip_code", postcode)
    }
}

/** The profile's billing address, which its user may change; none when the line has none. */
internal fun billingAddressOf(user: TelcoBackend.User): JsonObject? = user.line?.let { billingAddresses[it.number] }?.deepCopy()?.apply {
    addProperty("can_edit", true)
    addProperty("visible", true)
}

/** A new billing address for the session's line: the street and the postal code are needed. */
private fun setBillingAddress(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    if (call.string(call.body, "street_building_name") == null || call.string(call.body, "zip_code") == null) {
        return failure(400, 400, "Invalid address", "Please enter the street and the postal code.")
    }
    billingAddresses[line.number] = JsonObject().apply { ADDRESS_FIELDS.forEach { k -> call.string(call.body, k)?.let { addProperty(k, it) } } }
    return Reply(200, JsonObject().apply { addProperty("code", 0); addProperty("status", "success") })
}

/** The street of the billing address the stand-in holds for [number]. */
fun TelcoBackend.billingStreetOf(number: String): String? = billingAddresses[number]?.get("street_building_name")?.asString

private fun formEmail(call: Call): String? = call.bodyText.split("&").firstOrNull { it.startsWith("email=") }
    ?.let { Call.decode(it.substringAfter("=")) }

/** The e-mail address the account of [number] holds now. */
fun TelcoBackend.profileEmailOf(number: String): String? = lines[number]?.let { userForLine(it) }?.email
