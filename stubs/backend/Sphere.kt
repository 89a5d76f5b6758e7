// Stand-in for the telco backend, which can't be had here: the prepaid travel card account of each user (its state, PIN,
// balance, cards, top-ups and transactions), its home page and its product features, its passports, and the profile's card on
// file that pays for its top-ups and passports.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal fun sphereRoutes(b: TelcoBackend): List<Route> = listOf(
    Route("GET", mobilePath("", "shop/wallet")) { call, _ -> wallet(b, call) },
    Route("GET", sphere("home")) { call, g -> withAccount(b, call, g) { home(it) } },
    Route("GET", sphere("products")) { call, g -> withAccount(b, call, g) { features() } },
    Route("PUT", sphere("preferences")) { call, g -> withAccount(b, call, g) { setPreferences(it, call) } },
    Route("POST", sphere("topups")) { call, g -> withAccount(b, call, g) { createTopup(it, call) } },
    Route("GET", sphere("topups/([^/]+)")) { call, g -> withAccount(b, call, g) { topup(it, g[2], b.sessionUser(call)?.line) } },
    Route("GET", sphere("transactions")) { call, g -> withAccount(b, call, g) { transactions(it, call) } },
    Route("GET", sphere("countries")) { call, g -> withAccount(b, call, g) { countries() } },
    Route("GET", sphere("passports/latest")) { call, g -> withAccount(b, call, g) { latestPassport(it) } },
    Route("PUT", sphere("passports/([^/]+)/activate")) { call, g -> withAccount(b, call, g) { activatePassport(it, g[2], call) } },
    Route("POST", sphere("action")) { call, g -> withAccount(b, call, g) { action(it, call) } },
    Route("PUT", sphere("cards/activate")) { call, g -> withAccount(b, call, g) { activate(it, call) } },
    Route("GET", sphere("cards/([^/]+)/cvv")) { call, g -> withAccount(b, call, g) { a -> withCard(a, g[2]) { cvv(it) } } },
    Route("POST", sphere("cards/([^/]+)/pin")) { call, g -> withAccount(b, call, g) { a -> withCard(a, g[2]) { setCardPin(it, call, b.sessionUser(call)?.line) } } },
    Route("PUT", sphere("cards/([^/]+)/([a-z_]+)")) { call, g -> withAccount(b, call, g) { a -> withCard(a, g[2]) { cardStatus(it, g[3]) } } },
    Route("POST", Regex(".*/shop/checkout"), { call -> checkoutCodes(call).any { it in SPHERE_PRODUCTS } }) { call, _ -> checkout(b, call) },
    Route("GET", Regex(".*/shop/orders/prehook"), { call -> b.sessionUser(call)?.let { carts.containsKey(it.id) } == true }) { call, _ -> prehook(b, call) },
    Route("POST", Regex(".*/shop/orders"), { call -> b.sessionUser(call)?.let { carts.containsKey(it.id) } == true }) { call, _ -> placeOrder(b, call) },
    Route("GET", Regex(".*/shop/orders/([^/]+)/status"), { call -> orders.containsKey(call.path.split("/").let { it[it.size - 2] }) }) { call, g -> orderStatus(b, call, g[1]) },
    Route("GET", Regex(".*/shop/countries")) { _, _ -> shopCountries() },
    Route("GET", mobilePath("", "layout/profile/info")) { call, _ -> profileInfo(b, call) },
)

/** The profile's layout as the card's top-up and passport purchase read it: the card on file that pays for them, if any. */
private fun profileInfo(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        user.line?.let { cardOnFile(it) }?.let { digits ->
            add("payment_details", JsonObject().apply {
                addProperty("header", "Payment method")
                add("data", JsonObject().apply { addProperty("icon_url", "https://127.0.0.1/cards/card.png"); addProperty("last_four_digits", digits) })
            })
        }
    })
}

/** The card and the passport that comes with it, as the home names them. */
private val SPHERE_PRODUCTS = setOf("SPH001", "SPP001")

/** The nationalities the order form offers: name and ISO alpha-3 code. */
private val NATIONALITIES = linkedMapOf("SGP" to "Singapore", "MYS" to "Malaysia", "IDN" to "Indonesia", "IND" to "India", "CHN" to "China", "JPN" to "Japan")

/** The products each user checked out for a card order, by user id, until an order of them goes through: a declined one is placed again. */
private val carts = ConcurrentHashMap<String, List<String>>()

/** A card order as placed: its products, the delivery day and address asked for, and whether it went through. */
class SphereCardOrder(val ref: String, val userId: String, val products: List<String>, val deliveryDate: String, val name: String, val address: String) {
    var status = "pending"
}

/** The card orders placed, by reference, oldest first. */
private val orders = java.util.Collections.synchronizedMap(LinkedHashMap<String, SphereCardOrder>())

/** A user's card account: "unavailable" until one is ordered. */
class SphereAccount(val userId: String) {
    var status = "unavailable"
    /** SHA-256 of the user id and the account PIN, as the app checks it. */
    var pinHash: String? = null
    var balance: BigDecimal = BigDecimal.ZERO
    val cards = ArrayList<SphereCard>()
    val topups = LinkedHashMap<String, SphereTopup>()
    /** Newest first. */
    val transactions = ArrayList<SphereTransaction>()
    var destination = "JP"
    /** The activation code printed on the letter that comes with the physical card, once one is sent. */
    var activationCode: String? = null
    /** Wrong activation codes in a row; at [ACTIVATION_TRIES] the physical card locks. */
    var activationFailures = 0
    /** The reset code sent by e-mail for a PIN reset. */
    var resetCode: String? = null
    /** The newest travel passport bought with the card, if any. */
    var passport: SpherePassport? = null
    /** Home pages asked for while the account is being made and holds its PIN: the card issuer makes it by the second. */
    var creatingChecks = 0
}

/**
 * A travel passport: a roaming boost and travel insurance, to be activated before [activateBy]; once activated (from
 * [startsAt]) it runs [PASSPORT_DAYS] days.
 */
class SpherePassport(val id: String, val activateBy: Instant) {
    var startsAt: Instant? = null
    val dataAllowedGb = 3
    val countries = "Japan, South Korea, Thailand"
    /** Cash withdrawals at ATMs abroad that it frees of fees while it runs. */
    val atmWithdrawals = 3

    fun status(now: Instant = Instant.now()): String {
        val start = startsAt ?: return if (now.isAfter(activateBy)) "expired" else "inactive"
        return when {
            now.isBefore(start) -> "pending_activation"
            now.isBefore(start.plus(Duration.ofDays(PASSPORT_DAYS))) -> "active"
            else -> "expired"
        }
    }
}

private const val PASSPORT_DAYS = 30L

class SphereCard(val id: String, var type: String, var status: String, val number: String, val userName: String) {
    /** The card PIN, read from the PIN block the app sends. */
    var pin: String? = null
}

/** The zone PIN key the app encrypts card PIN blocks under: a double-length 3DES test key made here, served to the app through Remote Config. */
private val zpk = ByteArray(16).also { java.security.SecureRandom().nextBytes(it) }

/** Destinations: name, currency, symbol and how much one Singapore dollar buys there. */
private val DESTINATIONS = linkedMapOf(
    "JP" to listOf("Japan", "JPY", "¥", "110"),
    "KR" to listOf("South Korea", "KRW", "₩", "980"),
    "US" to listOf("United States", "USD", "US$", "0.74"),
    "TH" to listOf("Thailand", "THB", "฿", "26"),
)

private const val ACTIVATION_TRIES = 3

class SphereTopup(val id: String, val amount: BigDecimal) {
    /** The payment processor's answer comes at the second status request. */
    var checks = 0
    var status = "pending"
}

class SphereTransaction(val id: String, val type: String, val amount: BigDecimal, val merchant: String, val at: ZonedDateTime)

private val accounts = ConcurrentHashMap<String, SphereAccount>()
/** The lines offered the card: their dashboard shows its banner. */
private val offered = ConcurrentHashMap.newKeySet<String>()

private fun sphere(rest: String) = mobilePath("", "sphere/users/([^/]+)/$rest")

private fun accountOf(user: TelcoBackend.User) = accounts.getOrPut(user.id) { SphereAccount(user.id) }

/** Whether the account is open: ordered and not closed. */
private fun isOpen(account: SphereAccount) = account.status != "unavailable" && account.status != "deleted"

private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

/** Offers the card to a line: its dashboard shows the card's banner. */
fun TelcoBackend.offerSphere(number: String) {
    offered.add(number)
}

/** Opens a card account for the line's user as an order and its delivery would: a PIN, a balance and an active virtual card. */
fun TelcoBackend.openSphereAccount(number: String, pin: String, balance: BigDecimal) {
    val user = lines[number]?.let { userForLine(it) } ?: throw IllegalArgumentException("no account for $number")
    accountOf(user).apply {
        status = "fulfillment_completed"
        pinHash = sha256(user.id + pin)
        this.balance = balance
        cards.add(SphereCard("CARD-" + UUID.randomUUID().toString().take(8), "virtual", "active", "4000 12" + number.take(2) + " " + number.drop(2).take(4) + " " + number.takeLast(4),
            listOfNotNull(user.firstName, user.lastName).joinToString(" ").ifEmpty { "CARD HOLDER" }))
    }
}

/** Puts the line's user's account where a paid card order leaves it: being created, without a PIN yet. */
fun TelcoBackend.orderSphereAccount(number: String) {
    val user = lines[number]?.let { userForLine(it) } ?: throw IllegalArgumentException("no account for $number")
    accountOf(user).status = "creating"
}

/** Gives the line's user a travel passport, as an order of the passport product does: inactive, to be activated within [days] days. */
fun TelcoBackend.giveSpherePassport(number: String, days: Long = 14) {
    val user = lines[number]?.let { userForLine(it) } ?: throw IllegalArgumentException("no account for $number")
    val account = accountOf(user)
    synchronized(account) {
        account.passport = SpherePassport("PP-" + UUID.randomUUID().toString().take(8), Instant.now().plus(Duration.ofDays(days)))
    }
}

/** Sends the line's user a physical card in the post, locked until activated; answers the activation code its letter shows. */
fun TelcoBackend.sendPhysicalCard(number: String): String {
    val user = lines[number]?.let { userForLine(it) } ?: throw IllegalArgumentException("no account for $number")
    val account = accountOf(user)
    synchronized(account) {
        val virtual = account.cards.first()
        account.cards.add(SphereCard("CARD-" + UUID.randomUUID().toString().take(8), "physical", "locked", virtual.number, virtual.userName))
        return (1..12).map { java.util.Random().nextInt(10) }.joinToString("").also { account.activationCode = it }
    }
}

/** Gives the line's user a physical card activated earlier, its card PIN [cardPin]; it takes the virtual card's place. */
fun TelcoBackend.givePhysicalCard(number: String, cardPin: String) {
    val user = lines[number]?.let { userForLine(it) } ?: throw IllegalArgumentException("no account for $number")
    val account = accountOf(user)
    synchronized(account) {
        val virtual = account.cards.first().apply { status = "deleted" }
        account.cards.add(0, SphereCard("CARD-" + UUID.randomUUID().toString().take(8), "physical", "active", virtual.number, virtual.userName).apply { pin = cardPin })
    }
}

/** The Remote Config value `sphere_crypto_params` that hands the app the stand-in's zone PIN key (hex, as the app reads it). */
fun TelcoBackend.sphereCryptoParams(): String = JsonObject().apply { addProperty("zpk", zpk.joinToString("") { "%02X".format(it) }) }.toString()

/** The card PIN the stand-in holds for the line's user's first card. */
fun TelcoBackend.sphereCardPinOf(number: String): String? =
    lines[number]?.let { userForLine(it) }?.let { accountOf(it).cards.firstOrNull()?.pin }

/** Whether a PIN reset was asked for the line's user (its e-mail sent with the reset code). */
fun TelcoBackend.spherePinResetSent(number: String): Boolean =
    lines[number]?.let { userForLine(it) }?.let { accountOf(it).resetCode } != null

/** Whether the account PIN of the line's user is [pin]. */
fun TelcoBackend.spherePinIs(number: String, pin: String): Boolean =
    lines[number]?.let { userForLine(it) }?.let { sha256(it.id + pin).equals(accountOf(it).pinHash, ignoreCase = true) } == true

/** The status of the line's user's first card: "active", "locked" or "deleted". */
fun TelcoBackend.sphereCardStatusOf(number: String): String? =
    lines[number]?.let { userForLine(it) }?.let { accountOf(it).cards.firstOrNull()?.status }

/**
 * The card's banners on the home dashboard, for lines it is offered to: the product (SPH001), and for a user whose
 * account is open, one more before it that links to the card's home ("sphere").
 */
internal fun sphereBanner(b: TelcoBackend, line: TelcoBackend.Line): JsonObject? {
    if (line.number !in offered) return null
    val open = b.userForLine(line)?.let { accounts[it.id] }?.let { it.status != "unavailable" && it.status != "deleted" } == true
    return JsonObject().apply {
        add("summary", JsonObject().apply {
            addProperty("priority", 2)
            add("banners", JsonArray().apply {
                if (open) add(JsonObject().apply {
                    addProperty("id", "SPHERE")
                    addProperty("heading", "Your travel card")
                    addProperty("message", "Balance, top-up and card settings")
                    add("action", JsonObject().apply {
                        addProperty("type", "deeplink")
                        add("data", JsonObject().apply {
                            add("deeplink", JsonObject().apply { addProperty("link", b.appLinkBase + "/sphere") })
                        })
                    })
                })
                add(JsonObject().apply {
                    addProperty("id", "SPH001")
                    addProperty("heading", "Travel card")
                    addProperty("message", "Spend abroad at the rate of the day")
                })
            })
        })
    }
}

/** The card's entry in the shop's telco tab, for a line offered the card: its SPH001 variant, which the app opens on the card's passport. */
internal fun sphereShopProduct(line: TelcoBackend.Line): JsonObject? {
    if (line.number !in offered) return null
    return JsonObject().apply {
        addProperty("code", "SPH001")
        addProperty("name", "Travel card")
        addProperty("description", "Spend abroad at the rate of the day")
        add("variants", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("code", "SPH001")
                addProperty("sku", "SPH001")
                addProperty("title", "Travel card and passport")
                add("images", JsonArray().apply { add(JsonObject().apply { addProperty("banner", "https://127.0.0.1/sphere/shop.png") }) })
            })
        })
    }
}

/** Whether the session's user holds a wallet (an open card account); read unwrapped. */
private fun wallet(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val account = accounts[user.id]
    val open = account != null && account.status != "unavailable" && account.status != "deleted"
    return Reply(200, JsonObject().apply {
        addProperty("code", 0)
        add("result", JsonObject().apply {
            addProperty("status", open)
            addProperty("name", if (open) "Travel card" else "")
        })
    })
}

private fun withAccount(b: TelcoBackend, call: Call, g: List<String>, answer: (SphereAccount) -> Reply): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    if (g[1] != user.id) return failure(403, 403, "Not allowed", "This account is not yours.")
    val account = accountOf(user)
    return synchronized(account) { answer(account) }
}

private fun money(value: BigDecimal, code: String = "SGD", symbol: String = "S$") = JsonObject().apply {
    addProperty("type", code)
    addProperty("value", value.setScale(2, RoundingMode.HALF_UP))
    addProperty("display_code", symbol)
}

private fun image(url: String) = JsonObject().apply {
    addProperty("type", "png")
    addProperty("url", url)
}

private fun country(code: String, name: String, currency: String) = JsonObject().apply {
    addProperty("code", code)
    add("flag_images", image("https://127.0.0.1/flags/$code.png"))
    addProperty("name", name)
    addProperty("currency_code", currency)
}

private fun cardJson(card: SphereCard) = JsonObject().apply {
    addProperty("id", card.id)
    addProperty("type", card.type)
    addProperty("number", card.number)
    addProperty("status", card.status)
    addProperty("expiry", "12/30")
    addProperty("user_name", card.userName)
}

/** The account's home: its state, and once it exists its balance, cards, PIN hash and the rate to the destination's currency. */
private fun home(account: SphereAccount): Reply {
    // The issuer makes the account once it holds the PIN: the first home after that still finds it being created.
    if (account.status == "creating" && account.pinHash != null && account.creatingChecks++ > 0) account.status = "fulfillment_pending"
    val products = JsonObject().apply {
        add("sphere", JsonObject().apply { addProperty("id", "SPH001"); add("price", money(BigDecimal.ZERO)) })
        add("passport", JsonObject().apply { addProperty("id", "SPP001"); add("price", money(BigDecimal("10"))) })
    }
    val data = JsonObject().apply {
        addProperty("account_status", account.status)
        add("products", products)
        if (account.status == "unavailable" || account.status == "deleted") add("page_texts", JsonObject().apply {
            addProperty("title", "Spend abroad at the rate of the day")
            addProperty("faq", "Questions about the card")
            addProperty("action", "Get the card")
        })
        if (account.status != "unavailable") {
            add("base_currency_account_balance", money(account.balance))
            add("cards", JsonArray().apply { account.cards.forEach { add(cardJson(it)) } })
            val d = DESTINATIONS.getValue(account.destination)
            add("forex_rate", JsonObject().apply {
                add("base_currency", money(BigDecimal.ONE))
                add("destination_currency", money(BigDecimal(d[3]), d[1], d[2]))
            })
            add("user_preferences", JsonObject().apply {
                addProperty("push_notification_enabled", true)
                addProperty("security_method", "pin")
                account.pinHash?.let { addProperty("security_code", it) }
                add("base_country", country("SG", "Singapore", "SGD"))
                add("destination_country", country(account.destination, d[0], d[1]))
            })
        }
    }
    return success(JsonObject().apply {
        addProperty("account_status", account.status)
        addProperty("product_id", "SPH001")
        add("products", products)
        add("data", data)
    })
}

/** What the card offers, shown before it is ordered. */
private fun features(): Reply = success(JsonObject().apply {
    add("product_features", JsonArray().apply {
        listOf(
            "No fees abroad" to "Pay in over 150 currencies at the rate of the day.",
            "Top up in seconds" to "Move money onto the card from the card on file.",
            "Lock it any time" to "Lock and unlock the card from the app.",
        ).forEach { (title, text) ->
            add(JsonObject().apply {
                addProperty("title", title)
                addProperty("description", text)
                add("images", image("https://127.0.0.1/sphere/feature.png"))
            })
        }
    })
    add("tutorial_cards", JsonArray())
})

/** Sets the account PIN (its hash, as the app sends it) or the destination country. */
private fun setPreferences(account: SphereAccount, call: Call): Reply {
    call.string(call.body, "destination_country_code")?.let {
        if (it !in DESTINATIONS) return failure(400, 400, "Not served", "The card can't be used in $it yet.")
        account.destination = it
    }
    call.string(call.body, "security_code")?.let { account.pinHash = it }
    val d = DESTINATIONS.getValue(account.destination)
    return success(JsonObject().apply {
        addProperty("security_method", "pin")
        addProperty("security_code", account.pinHash)
        add("base_country", country("SG", "Singapore", "SGD"))
        add("destination_country", country(account.destination, d[0], d[1]))
    })
}

/** The destinations the card serves, with their currencies at today's rate. */
private fun countries(): Reply = success(JsonObject().apply {
    add("all_countries", JsonObject().apply { DESTINATIONS.forEach { (code, d) -> add(code, country(code, d[0], d[1])) } })
    add("top_countries", JsonArray().apply { DESTINATIONS.keys.take(2).forEach { add(it) } })
    add("currencies", JsonObject().apply {
        add("base", money(BigDecimal.ONE))
        add("all", JsonObject().apply { DESTINATIONS.values.forEach { d -> add(d[1], money(BigDecimal(d[3]), d[1], d[2])) } })
    })
})

/** An account action: "reset" of "user.pin" sends a reset code (answered as the e-mail would give it); "delete" of "user" closes the account. */
private fun action(account: SphereAccount, call: Call): Reply {
    val operation = call.string(call.body, "operation")
    val resource = call.string(call.body, "resource")
    return when {
        operation == "reset" && resource == "user.pin" -> {
            val code = String.format("%06d", java.util.Random().nextInt(1_000_000))
            account.resetCode = code
            success(JsonObject().apply { addProperty("security_code", code); addProperty("status", "sent") })
        }
        operation == "delete" && resource == "user" -> {
            if (account.balance.signum() > 0) return failure(400, 500301, "Balance left",
                "Your card still holds ${money(account.balance).get("value").asString} SGD. Spend or refund it before closing the account.")
            account.status = "deleted"
            account.cards.forEach { it.status = "deleted" }
            success(JsonObject().apply { addProperty("status", "deleted") })
        }
        else -> failure(400, 400, "Bad request", "Unknown action $operation of $resource.")
    }
}

private fun withCard(account: SphereAccount, id: String, answer: (SphereCard) -> Reply): Reply {
    val card = account.cards.firstOrNull { it.id == id } ?: return failure(404, 404, "Not found", "No such card.")
    return answer(card)
}

/** Locks or unlocks a card. */
private fun cardStatus(card: SphereCard, event: String): Reply {
    if (card.status == "deleted") return failure(400, 400, "Card closed", "This card is closed.")
    card.status = when (event) {
        "lock" -> "locked"
        "unlock" -> "active"
        else -> return failure(400, 400, "Bad request", "Unknown card event $event.")
    }
    return success(cardJson(card))
}

/** A CVV valid for a minute, derived from the card and the minute. */
private fun cvv(card: SphereCard): Reply {
    if (card.status != "active") return failure(400, 400, "Card locked", "Unlock the card to see its CVV.")
    val minute = System.currentTimeMillis() / 60_000
    return success(JsonObject().apply {
        addProperty("cvv", String.format("%03d", Math.floorMod((card.id + minute).hashCode(), 1000)))
        addProperty("expires_in_seconds", 60)
    })
}

/** Sets the card PIN from the encrypted PIN block the app sends; a block that does not decode is refused. */
private fun setCardPin(card: SphereCard, call: Call, line: TelcoBackend.Line?): Reply {
    val block = call.string(call.body, "pin") ?: return failure(400, 400, "Bad request", "No PIN sent.")
    val pin = if (block.matches(Regex("[0-9a-fA-F]{16}")) && line != null) decodePinBlock(block, line.isdCode + line.number) else null
    if (pin == null) return failure(400, 500111, "Invalid PIN", "Your card PIN could not be set. Please try again.")
    card.pin = pin
    return success(cardJson(card))
}

/**
 * The PIN in an ISO 9564 format 0 PIN block: the clear block (0, the PIN's length, its digits, F fill) XOR the account number
 * field, encrypted with 3DES (keys K1 K2 K1) under the zone PIN key. The account number the app uses is the line's country
 * code and number, right-aligned in sixteen digits. Null when the block does not decode to a PIN.
 */
private fun decodePinBlock(block: String, account: String): String? {
    val cipher = javax.crypto.Cipher.getInstance("DESede/ECB/NoPadding")
    cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(zpk + zpk.copyOf(8), "DESede"))
    val clear = cipher.doFinal(block.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
    val field = account.padStart(16, '0').chunked(2).map { it.toInt(16).toByte() }
    val digits = clear.mapIndexed { i, x -> "%02X".format((x.toInt() xor field[i].toInt()) and 0xFF) }.joinToString("")
    val length = digits[1].digitToInt(16)
    if (digits[0] != '0' || length !in 4..12) return null
    val pin = digits.substring(2, 2 + length)
    return pin.takeIf { it.all(Char::isDigit) && digits.substring(2 + length).all { it == 'F' } }
}

/** Activates the physical card with the code from its letter; each wrong code counts down to the card's lock. */
private fun activate(account: SphereAccount, call: Call): Reply {
    val physical = account.cards.firstOrNull { it.type == "physical" } ?: return failure(404, 404, "No card", "No physical card was sent to you.")
    if (physical.status == "locked" && account.activationFailures >= ACTIVATION_TRIES)
        return failure(400, 500102, "Card locked", "Too many wrong codes. Your card is locked; contact us to unlock it.")
    val code = call.string(call.body, "activation_code")
    if (code == null || code != account.activationCode) {
        account.activationFailures++
        val left = ACTIVATION_TRIES - account.activationFailures
        if (left <= 0) {
            physical.status = "locked"
            return failure(400, 500102, "Card locked", "Too many wrong codes. Your card is locked; contact us to unlock it.")
        }
        return failure(400, 500101, "Wrong code", "That code is not right. $left ${if (left == 1) "try" else "tries"} left.")
    }
    account.activationFailures = 0
    physical.status = "active"
    account.cards.filter { it !== physical && it.type == "virtual" }.forEach { it.status = "deleted" }
    // The card home shows the account's first card: the active physical card now comes first.
    account.cards.remove(physical)
    account.cards.add(0, physical)
    return success(cardJson(physical))
}

private fun topupJson(t: SphereTopup) = JsonObject().apply {
    addProperty("id", t.id)
    addProperty("amount", t.amount)
    addProperty("currency", "SGD")
    addProperty("status", t.status)
}

/** A top-up from the card on file: pending until the payment goes through. */
private fun createTopup(account: SphereAccount, call: Call): Reply {
    if (account.status != "fulfillment_completed") return failure(400, 500202, "No card", "Your card is not ready yet.")
    val amount = call.body.get("amount")?.takeIf { !it.isJsonNull }?.asBigDecimal
    if (amount == null || amount.signum() <= 0) return failure(400, 500201, "Invalid amount", "Enter an amount to top up.")
    if (amount > BigDecimal("1000")) return failure(400, 500201, "Invalid amount", "You can top up at most S$1,000.00 at a time.")
    val topup = SphereTopup("TU-" + UUID.randomUUID().toString().take(8), amount)
    account.topups[topup.id] = topup
    return success(topupJson(topup))
}

/**
 * The top-up's state; at the second request the line's card on file is charged and the balance grows by its amount.
 * Without a card on file the payment is declined and the top-up fails.
 */
private fun topup(account: SphereAccount, id: String, line: TelcoBackend.Line?): Reply {
    val topup = account.topups[id] ?: return failure(404, 404, "Not found", "No such top-up.")
    if (topup.status == "pending" && ++topup.checks >= 2 && (line == null || cardOnFile(line) == null)) topup.status = "failed"
    if (topup.status == "pending" && topup.checks >= 2) {
        topup.status = "completed"
        account.balance += topup.amount
        account.transactions.add(0, SphereTransaction(topup.id, "credit", topup.amount, "Top-up", ZonedDateTime.now()))
    }
    return success(topupJson(topup))
}

/** The account's transactions, newest first, a page at a time ("page" counts from 1). */
private fun transactions(account: SphereAccount, call: Call): Reply {
    val size = call.query["size"]?.toIntOrNull() ?: 20
    val page = call.query["page"]?.toIntOrNull() ?: 1
    val items = account.transactions.drop((page - 1) * size).take(size)
    return success(JsonObject().apply {
        add("items", JsonArray().apply {
            items.forEach { t ->
                add(JsonObject().apply {
                    addProperty("id", t.id)
                    addProperty("time", t.at.toInstant().toString())
                    addProperty("status", "success")
                    addProperty("type", t.type)
                    add("merchant", JsonObject().apply {
                        addProperty("name", t.merchant)
                        addProperty("category", if (t.type == "credit") "Top-up" else "Shopping")
                        add("image", image("https://127.0.0.1/sphere/merchant.png"))
                        add("address", JsonObject())
                    })
                    add("amount", JsonObject().apply {
                        add("card_currency", money(t.amount))
                        add("display_currency", money(t.amount))
                    })
                    addProperty("ref_no", t.id)
                })
            }
        })
        add("metadata", JsonObject().apply {
            add("paging", JsonObject().apply {
                if (page > 1) addProperty("prev", (page - 1).toString())
                if (page * size < account.transactions.size) addProperty("next", (page + 1).toString())
                addProperty("elements", account.transactions.size)
            })
        })
    })
}

/** A purchase with the line's card at [merchant], as the card network reports it: the balance falls by [amount]. */
fun TelcoBackend.chargeSphereCard(number: String, amount: BigDecimal, merchant: String) {
    val user = lines[number]?.let { userForLine(it) } ?: throw IllegalArgumentException("no account for $number")
    val account = accountOf(user)
    synchronized(account) {
        account.balance -= amount
        account.transactions.add(0, SphereTransaction("TX-" + UUID.randomUUID().toString().take(8), "debit", amount, merchant, ZonedDateTime.now()))
    }
}

private fun checkoutCodes(call: Call): List<String> = try {
    com.google.gson.JsonParser.parseString(call.bodyText).asJsonArray.mapNotNull { it.asJsonObject.get("product_code")?.asString }
} catch (e: Exception) {
    emptyList()
}

/**
 * Puts the card (and its passport) in the user's cart. A user whose account is open checks the card out again to buy a
 * new passport, once the last one is over.
 */
private fun checkout(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val running = accounts[user.id]?.takeIf { isOpen(it) }?.passport?.takeIf { it.status() != "expired" }
    if (running != null) return failure(409, 409, "Passport running", "Your travel passport is still valid.")
    carts[user.id] = checkoutCodes(call).filter { it in SPHERE_PRODUCTS }
    return success(JsonObject().apply { addProperty("cart_id", "CART-" + user.id.take(8)) })
}

/** What the order form starts from: the account holder's details and the next days' delivery slots. */
private fun prehook(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val today = LocalDate.now(ZoneId.of("Asia/Singapore"))
    return success(JsonObject().apply {
        add("delivery_slots", JsonArray().apply {
            (2L..4L).forEachIndexed { i, days ->
                val day = today.plusDays(days)
                add(JsonObject().apply {
                    addProperty("id", i + 1)
                    addProperty("cost", 0)
                    addProperty("special", false)
                    addProperty("name", "SLOT-" + day)
                    addProperty("display_text", day.format(DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH)))
                    addProperty("display_time", "9am - 6pm")
                    addProperty("delivery_date", day.toString())
                })
            }
        })
        add("user", JsonObject().apply {
            // The delivery address starts from the line's country; the street, block, unit and postcode are the user's to give.
            if (user.line?.isdCode == "65") add("address", JsonObject().apply { addProperty("city", "Singapore"); addProperty("country", "SG") })
            addProperty("name", listOfNotNull(user.firstName, user.lastName).joinToString(" "))
            addProperty("email", user.email)
            addProperty("phone_number", user.line?.let { "+" + it.isdCode + it.number })
        })
    })
}

private fun shopCountries(): Reply = success(JsonArray().apply {
    NATIONALITIES.forEach { (code, name) -> add(JsonObject().apply { addProperty("name", name); addProperty("alpha_3_code", code) }) }
})

private fun passportJson(p: SpherePassport, account: SphereAccount): JsonObject {
    val status = p.status()
    val active = status == "active"
    return JsonObject().apply {
        addProperty("id", p.id)
        addProperty("status", status)
        add("metadata", JsonObject().apply { addProperty("alert_message", "") })
        addProperty("activation_expires_in", p.activateBy.epochSecond)
        p.startsAt?.let {
            addProperty("activation_start_time", it.epochSecond)
            addProperty("expires_in", it.plus(Duration.ofDays(PASSPORT_DAYS)).epochSecond)
        }
        add("roaming", JsonObject().apply {
            addProperty("data_left", p.dataAllowedGb)
            addProperty("data_allowed", p.dataAllowedGb)
            addProperty("data_unit", "GB")
            addProperty("countries", p.countries)
            addProperty("active", active)
        })
        add("atm", JsonObject().apply {
            // The withdrawals left: those at ATMs since the passport started count against it.
            val made = p.startsAt?.let { start -> account.transactions.count { it.merchant == "ATM" && !it.at.toInstant().isBefore(start) } } ?: 0
            addProperty("withdrawals_allowed", p.atmWithdrawals)
            addProperty("withdrawals_left", maxOf(0, p.atmWithdrawals - made))
            addProperty("active", active)
        })
        add("insurance", JsonObject().apply {
            addProperty("id", "INS-" + p.id)
            add("links", JsonObject().apply {
                addProperty("claims", "https://127.0.0.1/sphere/claims/" + p.id)
                addProperty("policy_doc", "https://127.0.0.1/sphere/policy/" + p.id)
            })
            addProperty("active", active)
        })
    }
}

/** The account's newest passport, in its state at this moment. */
private fun latestPassport(account: SphereAccount): Reply {
    val passport = account.passport ?: return failure(404, 404, "No passport", "You have no travel passport yet.")
    return success(passportJson(passport, account))
}

/** The day a passport activation asks to start on: an ISO text, epoch seconds, or a date-time's fields as the app writes them. */
private fun startDay(e: com.google.gson.JsonElement?): LocalDate? = when {
    e == null || e.isJsonNull -> null
    e.isJsonPrimitive && e.asJsonPrimitive.isNumber -> Instant.ofEpochSecond(e.asLong).atZone(ZoneId.of("UTC")).toLocalDate()
    e.isJsonPrimitive -> runCatching { LocalDate.parse(e.asString.take(10)) }.getOrNull()
    else -> e.asJsonObject.getAsJsonObject("dateTime")?.getAsJsonObject("date")?.let { LocalDate.of(it.get("year").asInt, it.get("month").asInt, it.get("day").asInt) }
}

/** Activates an inactive passport from the day asked (today or later, before its activation deadline). */
private fun activatePassport(account: SphereAccount, id: String, call: Call): Reply {
    val passport = account.passport?.takeIf { it.id == id } ?: return failure(404, 404, "Not found", "No such passport.")
    if (passport.status() != "inactive") return failure(400, 500401, "Not activable", "This passport can't be activated.")
    val today = LocalDate.now(ZoneId.of("UTC"))
    val day = startDay(call.body.get("start_date")) ?: return failure(400, 400, "Bad request", "No start date sent.")
    val start = if (day.isAfter(today)) day.atStartOfDay(ZoneId.of("UTC")).toInstant() else Instant.now()
    if (day.isBefore(today) || start.isAfter(passport.activateBy)) return failure(400, 500402, "Date not allowed", "Pick a start date between today and the activation deadline.")
    passport.startsAt = start
    val ends = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH).format(start.plus(Duration.ofDays(PASSPORT_DAYS)).atZone(ZoneId.of("Asia/Singapore")))
    return success(JsonObject().apply {
        addProperty("title", if (day.isAfter(today)) "Passport scheduled" else "Passport activated")
        addProperty("description", "Your ${passport.dataAllowedGb} GB roaming boost and travel insurance run until $ends.")
        add("images", image("https://127.0.0.1/sphere/passport.png"))
    })
}

/** The latest card order placed by the line's user, if any. */
fun TelcoBackend.sphereOrderOf(number: String): SphereCardOrder? =
    lines[number]?.let { userForLine(it) }?.let { u -> orders.values.lastOrNull { it.userId == u.id } }

/** Places the card order for what the user checked out: a delivery slot among those offered, a name and a full address. */
private fun placeOrder(b: TelcoBackend, call: Call): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val products = carts[user.id] ?: return failure(400, 400, "Nothing to order", "Your cart is empty.")
    // A holder's order is a new passport: nothing to deliver.
    if (accounts[user.id]?.let { isOpen(it) } == true) return confirmed(SphereCardOrder("SPO-" + UUID.randomUUID().toString().take(8), user.id, products, "", "", ""))
    val day = call.body.getAsJsonObject("delivery_slot")?.let { call.string(it, "delivery_date") }?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
    val today = LocalDate.now(ZoneId.of("Asia/Singapore"))
    if (day == null || day.isBefore(today.plusDays(2)) || day.isAfter(today.plusDays(4)))
        return failure(400, 500501, "Slot not available", "Pick one of the delivery slots offered.")
    val person = call.body.getAsJsonObject("user")
    val name = call.string(person, "preferred_name") ?: return failure(400, 500502, "Name missing", "Enter the name to print on the card.")
    val address = person?.getAsJsonObject("address")
    val parts = listOf("block", "address_line_1", "unit", "zipcode").map { call.string(address, it) }
    if (parts.any { it == null }) return failure(400, 500503, "Address incomplete", "Enter the full delivery address.")
    return confirmed(SphereCardOrder("SPO-" + UUID.randomUUID().toString().take(8), user.id, products, day.toString(), name, parts.joinToString(" ")))
}

private fun confirmed(order: SphereCardOrder): Reply {
    orders[order.ref] = order
    return success(JsonObject().apply {
        addProperty("order_ref", order.ref)
        addProperty("order_id", order.ref)
        addProperty("code", 0)
    })
}

/**
 * The order's state: at its first check it is paid with the line's card on file, opening the card account and, if
 * ordered, its passport; a holder's order is a new passport. Without a card on file the payment is declined, and the
 * cart stays for the order to be placed again.
 */
private fun orderStatus(b: TelcoBackend, call: Call, ref: String): Reply {
    val user = b.sessionUser(call) ?: return failure(401, 401, "Session expired", "Please log in again.")
    val order = orders[ref]?.takeIf { it.userId == user.id } ?: return failure(404, 404, "Not found", "No such order.")
    val account = accountOf(user)
    synchronized(account) {
        if (order.status == "pending") {
            order.status = if (user.line?.let { cardOnFile(it) } != null) "success" else "failed"
            if (order.status == "success") carts.remove(user.id)
            if (order.status == "success" && isOpen(account)) {
                account.passport = SpherePassport("PP-" + UUID.randomUUID().toString().take(8), Instant.now().plus(Duration.ofDays(90)))
            } else if (order.status == "success") {
                account.status = "creating"
                if ("SPP001" in order.products) account.passport = SpherePassport("PP-" + UUID.randomUUID().toString().take(8), Instant.now().plus(Duration.ofDays(90)))
            }
        }
    }
    return success(JsonObject().apply {
        addProperty("order_ref", order.ref)
        addProperty("status", order.status)
    })
}
