// Stand-in for the telco backend, which can't be had here: the profile editor's nickname and e-mail changes.
package backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

internal fun profileEditRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("POST", mobilePath(".*", "profile/details/set")) { call, _ -> setNickname(b, call) },
    Route("POST", mobilePath(".*", "profile/email/set")) { call, _ -> setEmail(b, call) },
)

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

/** A new address waits for its verification; one that isn't an address is refused. */
private fun setEmail(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val email = call.string(call.body, "email")?.trim().orEmpty()
    if (!EMAIL.matches(email)) return failure(400, 400, "Invalid e-mail", "Please enter a valid email address.")
    user.email = email
    user.emailConfirmed = false
    return Reply(200, JsonObject().apply { addProperty("code", 0); addProperty("status", "success") })
}

/** The e-mail address the account of [number] holds now. */
fun TelcoBackend.profileEmailOf(number: String): String? = lines[number]?.let { userForLine(it) }?.email
