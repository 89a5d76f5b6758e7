// Stand-in for the telco backend, which can't be had here: the profile details of the session's account and its line.
package backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

internal fun profileRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "profile/details/get")) { call, _ -> profileDetails(b, call) },
)

/** Each account's avatar id ("app_picture"); an account starts with the app's first default avatar. */
private val avatars = ConcurrentHashMap<String, String>()

/**
 * The profile screen's details, unwrapped as the app reads them: the account's names, avatar and e-mail (verified or
 * pending), and the service instance, plan and status of its line when it has one, with the card on file.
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
            addProperty("plan_name", line.planName)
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
