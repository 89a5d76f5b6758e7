// Stand-in for the telco backend, which can't be had here: the user service (login actions, OTPs, log-in, registration, profile, devices, tokens).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

private const val USER_SERVICE = "/api/v3/user-service"

internal fun authRoutes(b: TelcoBackend): List<Route> {
    fun route(method: String, rest: String, handler: (Call, List<String>) -> Reply) =
        Route(method, mobilePath(USER_SERVICE, rest), handler)
    return listOf(
        route("POST", "users/login/action") { call, _ -> loginActions(b, call) },
        route("POST", "otp") { call, _ -> sendOtp(b, call) },
        route("POST", "users/[^/]+/otp/send") { call, _ -> sendOtp(b, call) },
        route("GET", "otp/([^/]+)") { _, g -> otpStatus(b, g[1]) },
        route("GET", "users/auth/otp/([^/]+)") { _, g -> otpStatus(b, g[1]) },
        route("POST", "users/auth") { call, _ -> logIn(b, call) },
        route("POST", "users/login") { call, _ -> logIn(b, call) },
        route("POST", "users/register/([^/]+)") { call, g -> register(b, call, Call.decode(g[1])) },
        route("POST", "users") { call, _ -> guest(b, call) },
        route("GET", "users") { call, _ -> profile(b, call, null) },
        route("GET", "users/([^/]+)/profile") { call, g -> profile(b, call, g[1]) },
        route("PUT", "users/devices") { call, _ -> device(b, call, null) },
        route("POST", "devices/([^/]+)/update") { call, g -> device(b, call, g[1]) },
        route("POST", "users/([^/]+)/verify/email") { call, g -> verifyEmail(b, call, g[1]) },
        route("POST", "users/([^/]+)/update") { call, g -> updateUser(b, call, g[1]) },
        route("GET", "users/token") { call, _ -> refreshToken(b, call) },
        route("POST", "users/logout") { call, _ -> logOut(b, call) },
        route("POST", "ott") { call, _ -> oneTimeToken(b, call) },
    )
}

private fun digits(s: String?): String? = s?.filter { it.isDigit() }?.takeIf { it.isNotEmpty() }

private fun unknownNumber(number: String) =
    failure(404, 200100, "Number not found", "$number is not a number on our network.")

private fun unknownEmail(email: String) =
    failure(404, 200101, "Account not found", "No account uses $email.")

private fun unauthorized() = failure(401, 401, "Session expired", "Please log in again.")

/** Which steps a log-in with this number or e-mail takes: log-in OTP, registration OTP or e-mail OTP. */
private fun loginActions(b: TelcoBackend, call: Call): Reply {
    val number = digits(call.string(call.body, "phone_no"))
    val email = call.string(call.body, "email")
    val action: String
    val message: String
    var onWeb = false
    when {
        number != null -> {
            val line = b.lines[number]
            // A number not yet on the network signs up on the web, where it chooses its plan or signs in with
            // Google; the app sends a Google sign-in only with a log-in, so its action is one.
            onWeb = line == null
            action = if (onWeb || b.userForLine(line!!) != null) "LOGIN_OTP" else "REGISTER_OTP"
            message = if (line == null) "Choose a plan to sign up with $number."
            else "We will send a code by SMS to +${line.isdCode} $number."
        }
        email != null -> {
            b.users.values.firstOrNull { it.email.equals(email, ignoreCase = true) } ?: return unknownEmail(email)
            action = "EMAIL_OTP"
            message = "We will send a code to $email."
        }
        else -> return failure(400, 400, "Missing number", "Enter a mobile number or an e-mail address.")
    }
    val item = JsonObject().apply {
        addProperty("action", action)
        // A sign-up's code screen asks to confirm a message before it registers; this one needs none.
        add("metadata", if (action == "REGISTER_OTP") JsonNull.INSTANCE else JsonObject().apply { addProperty("message", message) })
        addProperty("redirect_web_page", onWeb)
        add("url", JsonNull.INSTANCE)
    }
    return success(JsonObject().apply {
        add("actions", JsonArray().apply { add(item) })
        addProperty("message", message)
    })
}

/** Sends a fresh 6-digit code to the number or e-mail of the request and answers its auth id. */
private fun sendOtp(b: TelcoBackend, call: Call): Reply {
    val requestType = call.string(call.body, "request_type") ?: "LOGIN_MOBILE_OTP"
    val minutes = call.body.get("otp_duration")?.takeIf { !it.isJsonNull }?.asInt ?: 15
    val email = call.string(call.body, "email")
    val target = when {
        requestType == "LOGIN_EMAIL_OTP" -> {
            if (email == null) return failure(400, 400, "Missing e-mail", "Enter an e-mail address.")
            b.users.values.firstOrNull { it.email.equals(email, ignoreCase = true) } ?: return unknownEmail(email)
            email
        }
        // A new address to confirm, or else the one on the number's account.
        requestType == "VERIFY_EMAIL_OTP" && email != null -> email
        else -> {
            val number = digits(call.string(call.body, "phone_no"))
                ?: return failure(400, 400, "Missing number", "Enter a mobile number.")
            val line = b.lines[number] ?: return unknownNumber(number)
            if (requestType == "VERIFY_EMAIL_OTP") {
                b.userForLine(line)?.email ?: return failure(400, 200101, "No e-mail", "This account has no e-mail address.")
            } else number
        }
    }
    val otp = b.issueOtp(target, requestType, minutes)
    return success(JsonObject().apply {
        addProperty("auth_id", otp.authId)
        addProperty("device_id", call.string(call.body, "device_id"))
    })
}

private fun otpStatus(b: TelcoBackend, authId: String): Reply {
    val otp = b.otps[authId] ?: return failure(404, 200103, "Code expired", "Request a new code.")
    val expired = otp.expiresAt < System.currentTimeMillis()
    return success(JsonObject().apply {
        addProperty("auth_id", otp.authId)
        addProperty("status", if (expired) "EXPIRED" else "SENT")
        if (!expired) addProperty("otp_code", otp.code)
    })
}

/** Checks one auth (auth_id + otp_code) of a request; a used or failed-too-often code is dropped. */
private fun verify(b: TelcoBackend, auth: JsonObject?, call: Call): Pair<TelcoBackend.Otp?, Reply?> {
    val authId = call.string(auth, "auth_id") ?: return null to failure(400, 200103, "Code expired", "Request a new code.")
    val otp = b.otps[authId]
    if (otp == null || otp.expiresAt < System.currentTimeMillis()) {
        b.otps.remove(authId)
        return null to failure(400, 200103, "Code expired", "Request a new code.")
    }
    if (otp.code != call.string(auth, "otp_code")) {
        otp.attempts++
        if (otp.attempts >= 5) b.otps.remove(authId)
        return null to failure(400, 200102, "Wrong code", "The code you entered is not the one we sent.")
    }
    b.otps.remove(authId)
    return otp to null
}

private fun tokenFor(b: TelcoBackend, user: TelcoBackend.User, call: Call): Reply {
    call.body.get("device")?.takeIf { it.isJsonObject }?.asJsonObject?.let { addDevice(user, it, null) }
    val firstLogin = user.logins == 0
    user.logins++
    return success(JsonObject().apply {
        addProperty("auth_token", b.issueToken(user))
        addProperty("first_login", firstLogin)
    })
}

private fun auth(call: Call, key: String): JsonObject? =
    call.body.get(key)?.takeIf { it.isJsonObject }?.asJsonObject

/** Log-in with the mobile and/or e-mail OTP of the login actions, or with a Google sign-in. */
private fun logIn(b: TelcoBackend, call: Call): Reply {
    // A Google sign-in: its ID token names the account's e-mail, and no code goes with it.
    call.string(auth(call, "social_auth"), "id_token")?.let { idToken ->
        val email = googleAccountOf(idToken) ?: return failure(400, 200108, "Google sign-in failed", "Sign in with Google again.")
        return tokenFor(b, b.users.values.firstOrNull { it.email.equals(email, ignoreCase = true) } ?: return unknownEmail(email), call)
    }
    val mobileAuth = auth(call, "mobile_auth")
    val emailAuth = auth(call, "email_auth")
    if (mobileAuth == null && emailAuth == null) return failure(400, 400, "Missing code", "Enter the code we sent.")
    var user: TelcoBackend.User? = null
    for ((auth, byEmail) in listOf(mobileAuth to false, emailAuth to true)) {
        if (auth == null) continue
        val (otp, error) = verify(b, auth, call)
        if (otp == null) return error!!
        val owner = if (byEmail) {
            b.users.values.firstOrNull { it.email.equals(otp.target, ignoreCase = true) } ?: return unknownEmail(otp.target)
        } else {
            val line = b.lines[otp.target] ?: return unknownNumber(otp.target)
            b.userForLine(line) ?: return failure(404, 200106, "Not signed up", "Sign up with ${otp.target} first.")
        }
        if (user != null && user !== owner) return failure(400, 200107, "Accounts differ", "The number and e-mail belong to different accounts.")
        user = owner
    }
    return tokenFor(b, user!!, call)
}

/** Sign-up of a number on the network: checks its registration OTP and opens its account. */
private fun register(b: TelcoBackend, call: Call, isdPhone: String): Reply {
    val number = digits(isdPhone.substringAfter("::")) ?: digits(call.string(call.body, "phone_no"))
        ?: return failure(400, 400, "Missing number", "Enter a mobile number.")
    b.lines[number] ?: return unknownNumber(number)
    val (otp, error) = verify(b, auth(call, "mobile_auth"), call)
    if (otp == null) return error!!
    if (otp.target != number) return failure(400, 200102, "Wrong code", "The code was sent to another number.")
    return tokenFor(b, b.signUp(number), call)
}

/** The app account of a number on the network, opened as its sign-up does when it has none. */
fun TelcoBackend.signUp(number: String): TelcoBackend.User {
    val line = lines[number] ?: throw IllegalArgumentException("no line $number")
    return userForLine(line) ?: newUser(line.accountType).also {
        it.line = line
        line.userId = it.id
    }
}

/**
 * What the web sign-up page does once its user has chosen a plan on offer ([planId]): the number joins the network on
 * that plan, with its allowances and price, and its account opens. Answers the session token the page hands back to the app.
 */
fun TelcoBackend.webSignUp(number: String, planId: String): String {
    val plan = planCatalogue()[planId] ?: throw IllegalArgumentException("no plan $planId on offer")
    if (lines[number] == null) addLine(number, plan.name, plan.dataMb, plan.callMinutes, plan.sms).planPrice = plan.price
    return issueToken(signUp(number))
}

/** Ends a session on the server's side, as a log-out elsewhere does: its token is refused from then on. */
fun TelcoBackend.endSession(token: String) {
    claims(token, allowExpired = true)?.get("jti")?.asString?.let { revokedTokens.add(it) }
}

/** Lets a session's time run out before its stated end: its token is refused from then on, but may still be renewed. */
fun TelcoBackend.expireSession(token: String) {
    claims(token, allowExpired = true)?.get("jti")?.asString?.let { expiredTokens.add(it) }
}

/** A guest account for this device. */
private fun guest(b: TelcoBackend, call: Call): Reply {
    val user = b.newUser("Guest")
    addDevice(user, call.body, null)
    return success(JsonObject().apply {
        addProperty("auth_token", b.issueToken(user))
        addProperty("first_login", true)
    })
}

private fun profile(b: TelcoBackend, call: Call, userId: String?): Reply {
    val user = b.sessionUser(call) ?: return unauthorized()
    if (userId != null && userId != user.id) return failure(403, 403, "Forbidden", "This profile belongs to another user.")
    return success(profileJson(user))
}

internal fun profileJson(user: TelcoBackend.User): JsonObject = JsonObject().apply {
    val line = user.line
    addProperty("external_id", user.id)
    addProperty("first_name", user.firstName)
    addProperty("last_name", user.lastName)
    addProperty("email", user.email)
    addProperty("phone_no", line?.number)
    addProperty("isd_code", line?.isdCode)
    addProperty("user_type", user.userType)
    addProperty("source", "app")
    if (line != null) add("telco_info", JsonObject().apply {
        addProperty("service_instance_no", line.serviceInstanceNo)
        addProperty("service_account_email", user.email)
        addProperty("customer_name", listOfNotNull(user.firstName, user.lastName).joinToString(" ").ifEmpty { line.number })
        addProperty("isd_code", line.isdCode)
        addProperty("phone_no", line.number)
        addProperty("status", line.status)
        add("circles_info", JsonObject().apply {
            addProperty("billing_account_number", line.billingAccountNo)
            addProperty("billing_cycle_name", "Monthly")
            addProperty("customer_account", "CA" + line.number)
            addProperty("customer_ported", false)
            addProperty("customer_ported_status", "")
            addProperty("order_reference_number", "OR" + line.number)
            addProperty("referral_code", user.id.take(8).uppercase())
            addProperty("service_instance_base_plan_name", line.planName)
        })
    })
    addProperty("email_confirmed", user.emailConfirmed)
    addProperty("phone_confirmed", line != null)
    addProperty("created_at", user.createdAt)
    addProperty("updated_at", System.currentTimeMillis() / 1000)
    add("devices", JsonArray().apply { user.devices.values.forEach { add(it) } })
    addProperty("telco_user", line != null)
    add("kyc_survey", JsonObject().apply { addProperty("newSurveyQuestions", false) })
}

private fun addDevice(user: TelcoBackend.User, meta: JsonObject, deviceId: String?): JsonObject? {
    val id = deviceId ?: meta.get("device_id")?.takeIf { !it.isJsonNull }?.asString ?: return null
    val device = meta.deepCopy().apply {
        addProperty("device_id", id)
        addProperty("user_id", user.id)
    }
    user.devices[id] = device
    return device
}

/** Stores the device (and its push token) under the session's user and answers the stored record. */
private fun device(b: TelcoBackend, call: Call, deviceId: String?): Reply {
    val user = b.sessionUser(call) ?: return unauthorized()
    val device = addDevice(user, call.body, deviceId)
        ?: return failure(400, 400, "Missing device", "The request names no device.")
    return success(device)
}

/** Confirms the e-mail address a VERIFY_EMAIL_OTP code was sent to and puts it on the account. */
private fun verifyEmail(b: TelcoBackend, call: Call, userId: String): Reply {
    val user = b.sessionUser(call) ?: return unauthorized()
    if (userId != user.id) return failure(403, 403, "Forbidden", "This profile belongs to another user.")
    val (otp, error) = verify(b, call.body, call)
    if (otp == null) return error!!
    if (otp.requestType != "VERIFY_EMAIL_OTP") return failure(400, 200102, "Wrong code", "This code is not for an e-mail check.")
    user.email = otp.target
    user.emailConfirmed = true
    return success(profileJson(user))
}

/** Name and e-mail changes from the profile screens; a new e-mail is unconfirmed until verified. */
private fun updateUser(b: TelcoBackend, call: Call, userId: String): Reply {
    val user = b.sessionUser(call) ?: return unauthorized()
    if (userId != user.id) return failure(403, 403, "Forbidden", "This profile belongs to another user.")
    call.string(call.body, "first_name")?.let { user.firstName = it }
    call.string(call.body, "last_name")?.let { user.lastName = it }
    call.string(call.body, "email")?.takeIf { !it.equals(user.email, ignoreCase = true) }?.let {
        user.email = it
        user.emailConfirmed = false
    }
    return success(profileJson(user))
}

/** A new token for the session's user; an expired but genuine token may be renewed. */
private fun refreshToken(b: TelcoBackend, call: Call): Reply {
    val claims = b.claims(call.header("X-AUTH"), allowExpired = true) ?: return unauthorized()
    val user = b.users[claims.get("sub").asString] ?: return unauthorized()
    return success(JsonObject().apply {
        addProperty("auth_token", b.issueToken(user))
        addProperty("first_login", false)
    })
}

private fun logOut(b: TelcoBackend, call: Call): Reply {
    val claims = b.claims(call.header("X-AUTH"), allowExpired = true) ?: return unauthorized()
    b.revokedTokens.add(claims.get("jti").asString)
    return success(JsonObject().apply { addProperty("logged_out", true) })
}

/** The one-time tokens handed out for signed-in web pages: token to the user and the action it allows. */
internal val oneTimeTokens = ConcurrentHashMap<String, Pair<String, String>>()

/** A one-time token for the session's user, for the action the request names (e.g. "Session"). */
private fun oneTimeToken(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return unauthorized()
    val action = call.string(call.body, "action_type") ?: return failure(400, 400, "Missing action", "The request names no action.")
    val token = UUID.randomUUID().toString()
    oneTimeTokens[token] = user.id to action
    return success(JsonObject().apply { addProperty("token", token) })
}
