// Stand-in for the telco backend, which can't be had here: the profile details of the session's account and its line,
// and the profile picture each account uploads, which the app loads back by its file id.
package backend

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal fun profileRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "profile/details/get")) { call, _ -> profileDetails(b, call) },
    Route("GET", mobilePath("", "telco/profile")) { call, _ -> profileDetails(b, call) },
    Route("POST", mobilePath(".*", "profile/image/set/?")) { call, _ -> setPicture(b, call) },
    Route("POST", mobilePath(".*", "profile/image/del/?")) { call, _ -> deletePicture(b, call) },
    Route("GET", Regex(".*/api/v3/profile/image/get/([^/]+)/?")) { _, groups -> picture(groups[1]) },
)

/** Each account's avatar id ("app_picture"); an account starts with the app's first default avatar. */
private val avatars = ConcurrentHashMap<String, String>()

/**
 * The profile screen's details, unwrapped as the app reads them: the account's names, avatar and e-mail (verified or
 * pending), and the service instance, plan and status of its line when it has one, with the card on file. The
 * dashboards read the same details as the telco profile. Its plan name is the account's type, as the log-in gives it,
 * which the app keeps as the plan's type and names in an early upgrade.
 */
private fun profileDetails(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    // A guest has no profile until it logs in.
    if (user.userType == "Guest") return failure(403, 403, "Log in first", "Log in to see your profile.")
    val line = user.line
    return Reply(200, JsonObject().apply {
        addProperty("first_name", user.firstName)
        addProperty("last_name", user.lastName)
        addProperty("nick_name", nicknameOf(user))
        addProperty("app_picture", avatars.getOrPut(user.id) { "default1" })
        user.email?.let { email ->
            add("email", JsonObject().apply {
                addProperty("value", email)
                addProperty("status", emailStatusOf(user))
                addProperty("can_edit", true)
                addProperty("visible", true)
            })
        }
        billingAddressOf(user)?.let { add("billing_address", it) }
        if (line != null) {
            addProperty("service_instance_number", line.serviceInstanceNo)
            addProperty("plan_name", user.userType)
            addProperty("account_status", line.status)
            add("port_in", portInProfile())
            cardOnFile(line)?.let { digits ->
                add("credit_card", JsonObject().apply {
                    addProperty("paytype", "card"); addProperty("last_four_digits", digits)
                    addProperty("visible", true); addProperty("can_edit", true)
                })
            }
        }
    })
}

/** A picture an account uploaded: its file id, its bytes, and how often the app has loaded it. */
class Picture(val fileId: String, val bytes: ByteArray) {
    @Volatile var served = 0
}

/** Each account's uploaded picture, by user id. */
private val pictures = ConcurrentHashMap<String, Picture>()

/** The picture the account of [number] uploaded, or null when it has none. */
fun TelcoBackend.pictureOf(number: String): Picture? = lines[number]?.let { userForLine(it) }?.let { pictures[it.id] }

/** The image sent as the form's "content" becomes the account's picture, under a new file id that is its avatar id. */
private fun setPicture(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val bytes = call.parts["content"]?.takeIf { it.isNotEmpty() } ?: return failure(400, 400, "No picture", "Choose a picture to upload.")
    val picture = Picture("pic-" + UUID.randomUUID(), bytes)
    pictures[user.id] = picture
    avatars[user.id] = picture.fileId
    return Reply(200, JsonObject().apply { addProperty("code", 0); addProperty("file_id", picture.fileId) })
}

/** Drops the account's picture; its avatar is the first default one again. */
private fun deletePicture(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    pictures.remove(user.id)
    avatars.remove(user.id)
    return Reply(200, JsonObject().apply { addProperty("code", 0); addProperty("status", "success") })
}

/** The uploaded picture of [fileId]; the app loads it without its session, so the file id alone names it. */
private fun picture(fileId: String): Reply {
    val picture = pictures.values.firstOrNull { it.fileId == fileId }
        ?: return Reply(404, JsonNull.INSTANCE, "No such picture", "text/plain")
    picture.served++
    return Reply(200, JsonNull.INSTANCE, contentType = "image/jpeg", bytes = picture.bytes)
}
