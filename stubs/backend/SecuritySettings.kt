// Stand-in for the telco backend, which can't be had here: the account's identity info (the letters of the ID number the
// line registered with, which the passcode check shows around its digits) and the security settings the app saves.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

internal fun securitySettingsRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", Regex(".*/settings/option/list/get"), { it.query["option_id"] == "identity_info" }) { call, _ -> identityInfo(b, call) },
    Route("POST", Regex(".*/settings/option/set"), { fields(it)["option_id"]?.startsWith("security_") == true }) { call, _ ->
        setSecurityOption(b, call)
    },
)

/** The security settings each user saved, by option id ("security_verification_type": "dob" or "passcode"). */
private val securityOptions = ConcurrentHashMap<String, MutableMap<String, String>>()

/** The security setting [option] that [number]'s account last saved. */
fun TelcoBackend.securityOption(number: String, option: String): String? =
    lines[number]?.let { userForLine(it) }?.id?.let { securityOptions[it]?.get(option) }

/** A form's or a JSON body's fields. */
private fun fields(call: Call): Map<String, String> =
    if (call.bodyText.trimStart().startsWith("{")) call.body.entrySet().associate { it.key to (it.value.takeIf { v -> v.isJsonPrimitive }?.asString ?: "") }
    else call.bodyText.split("&").filter { it.isNotEmpty() }.associate { Call.decode(it.substringBefore("=")) to Call.decode(it.substringAfter("=", "")) }

/** The identity info: valid for the passcode check once the line has a registered ID number, with its first and last letters. */
private fun identityInfo(b: TelcoBackend, call: Call): Reply {
    val line = b.sessionUser(call)?.line ?: return failure(401, 401, "Session expired", "Please log in again.")
    val id = idNumbers[line.number]
    return Reply(200, JsonArray().apply {
        add(JsonObject().apply {
            addProperty("option_id", "identity_info")
            addProperty("value_type", "JSON")
            add("value", JsonObject().apply {
                addProperty("validForVerification", id != null)
                addProperty("firstLetter", id?.firstOrNull()?.takeIf { it.isLetter() }?.toString())
                addProperty("lastLetter", id?.lastOrNull()?.takeIf { it.isLetter() }?.toString())
            })
        })
    })
}

/** Saves the security setting the app sends (the check's type, or whether an item is protected). */
private fun setSecurityOption(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val f = fields(call)
    val value = f["value"] ?: return failure(400, 400, "Bad request", "No value.")
    securityOptions.getOrPut(user.id) { ConcurrentHashMap() }[f["option_id"]!!] = value
    return Reply(200, JsonObject().apply { addProperty("code", 0); addProperty("status", "success") })
}
