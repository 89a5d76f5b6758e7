// Stand-in for the telco backend, which can't be had here: one HTTPS server on loopback that keeps its own subscribers, users, OTPs and sessions.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.net.InetAddress
import java.net.Socket
import java.net.URI
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Provider
import java.security.Security
import java.security.Signature
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.ContentSigner
import okhttp3.MultipartReader
import okio.Buffer

/**
 * The app builds every base URL as https://<server setting host>:<AppConfig.timeout>/, so the server
 * speaks TLS with a certificate made at start for "localhost" and 127.0.0.1.
 */
class TelcoBackend {

    /** A mobile line on the network: its plan, allowances (MB, minutes, messages) and what was used. */
    class Line(
        val isdCode: String,
        val number: String,
        var planName: String,
        var dataMb: Long,
        var callMinutes: Int,
        var sms: Int,
        val accountType: String,
    ) {
        val serviceInstanceNo: String = "SIN" + number
        val billingAccountNo: String = "BA" + number.reversed()
        var usedDataMb: Long = 0
        var usedCallMinutes: Int = 0
        var usedSms: Int = 0
        var status: String = "Active"
        var userId: String? = null
        /** The plan's monthly price, billed each month. */
        var planPrice: java.math.BigDecimal = java.math.BigDecimal.ZERO
        /** Whether the line may be used abroad on partner networks. */
        var roaming: Boolean = false
        /** The add-ons bought on this line, oldest first. */
        val purchases = ArrayList<Purchase>()
        /** The friends who joined with this line's referral code. */
        val referrals = ArrayList<Referral>()
    }

    /** An app account; a guest has no line. */
    class User(val id: String, var userType: String, val createdAt: Long) {
        var line: Line? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var emailConfirmed = false
        var logins = 0
        val devices = LinkedHashMap<String, JsonObject>()
    }

    /** One OTP sent for one auth id; target is the national number or the e-mail it went to. */
    class Otp(val authId: String, val target: String, val requestType: String, val code: String, val expiresAt: Long) {
        var attempts = 0
    }

    internal val gson = Gson()
    internal val random = SecureRandom()
    internal val lines = ConcurrentHashMap<String, Line>()
    internal val users = ConcurrentHashMap<String, User>()
    internal val otps = ConcurrentHashMap<String, Otp>()
    private val lastOtps = ConcurrentHashMap<String, String>()
    internal val revokedTokens = ConcurrentHashMap.newKeySet<String>()
    /** Tokens whose time ran out before their stated expiry: refused, but still renewable. */
    internal val expiredTokens = ConcurrentHashMap.newKeySet<String>()
    /** The telco add-ons on sale, by id. */
    internal val addons = ConcurrentHashMap<String, Addon>()
    private val secret = ByteArray(32).also { random.nextBytes(it) }

    private var server: SSLServerSocket? = null
    private val workers = Executors.newCachedThreadPool { r -> Thread(r, "telco-backend").apply { isDaemon = true } }
    private val certificate: X509Certificate
    private val sslContext: SSLContext

    private val routes = ArrayList<Route>()

    init {
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048, random) }.generateKeyPair()
        val name = X500Name("CN=localhost")
        val now = System.currentTimeMillis()
        val builder = JcaX509v3CertificateBuilder(
            name, BigInteger.valueOf(now), Date(now - 86_400_000L), Date(now + 365L * 86_400_000L), name, keyPair.public
        )
        builder.addExtension(
            Extension.subjectAlternativeName, false,
            GeneralNames(arrayOf(GeneralName(GeneralName.dNSName, "localhost"), GeneralName(GeneralName.iPAddress, "127.0.0.1")))
        )
        certificate = JcaX509CertificateConverter()
            .getCertificate(builder.build(RsaSigner(keyPair.private)))
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("backend", keyPair.private, CharArray(0), arrayOf(certificate))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, CharArray(0)) }.keyManagers
        // Conscrypt where it is on the class path: Robolectric puts it first among the providers,
        // and under it the JDK's own TLS engine fails to set up.
        val conscrypt = Security.getProvider("Conscrypt") ?: try {
            Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null) as Provider
        } catch (e: Exception) {
            null
        }
        sslContext = (if (conscrypt != null) SSLContext.getInstance("TLS", conscrypt) else SSLContext.getInstance("TLS"))
            .apply { init(keyManagers, null, random) }

        routes.addAll(authRoutes(this))
        routes.addAll(dashboardRoutes(this))
        routes.addAll(billsRoutes(this))
        routes.addAll(profileRoutes(this))
        routes.addAll(roamingRoutes(this))
        routes.addAll(referralRoutes(this))
        routes.addAll(shopRoutes(this))
        routes.addAll(addonRoutes(this))
        routes.addAll(promotionRoutes(this))
        routes.addAll(helpRoutes(this))
        routes.addAll(diagnosisRoutes(this))
        routes.addAll(rewardsRoutes(this))
        routes.addAll(surveyRoutes(this))
        routes.addAll(npsRoutes(this))
        routes.addAll(beaconRoutes(this))
        routes.addAll(paymentCardRoutes(this))
        routes.addAll(settingsRoutes(this))
        routes.addAll(quiltDashboardRoutes(this))
        routes.addAll(secondarySimRoutes(this))
        routes.addAll(familyRoutes(this))
        routes.addAll(multiSimRoutes(this))
        routes.addAll(fiveGRoutes(this))
        routes.addAll(0, insuranceRoutes(this))
        routes.addAll(portInRoutes(this))
        routes.addAll(simRoutes(this))
        routes.addAll(sphereRoutes(this))
        routes.addAll(planRoutes(this))
        routes.addAll(planListRoutes(this))
        routes.addAll(planRenewalRoutes(this))
        routes.addAll(linkRoutes(this))
        routes.addAll(addonReferralRoutes(this))
        routes.addAll(profileEditRoutes(this))
        routes.addAll(deviceInsuranceRoutes(this))
        routes.addAll(pollRoutes(this))
        routes.addAll(discoverRoutes(this))
        routes.addAll(usageLogsRoutes(this))
        routes.addAll(0, rolloverRoutes(this))
        routes.addAll(0, dreamPlanRoutes(this))
        routes.addAll(directPurchaseRoutes(this))
        routes.addAll(voicemailRoutes(this))
        routes.addAll(notificationRoutes(this))
        routes.addAll(waiverRoutes(this))
        routes.addAll(retentionRoutes(this))
        routes.addAll(earnBurnRoutes(this))
        routes.addAll(clubPageRoutes(this))
        routes.addAll(webPageRoutes(this))
        routes.addAll(dashboardCardRoutes(this))
        routes.addAll(chatPageRoutes(this))
        routes.addAll(shopTabRoutes(this))
        routes.addAll(cashbackRoutes(this))
        routes.addAll(eventRoutes(this))
        routes.addAll(eventOrderRoutes(this))
        routes.addAll(0, infiniteRoutes(this))
        routes.addAll(0, dobCheckRoutes(this))
        routes.addAll(dailyPackRoutes(this))
        routes.addAll(0, giveawayArticleRoutes(this))
        routes.addAll(speedTestRoutes(this))
        routes.addAll(0, subscriptionRoutes(this))
        routes.addAll(0, securitySettingsRoutes(this))
    }

    /** How the app's own links begin (its deep-link scheme); links the server sends name a route after it, e.g. "<base>/bills". */
    var appLinkBase: String = "app:/"

    val port: Int
        get() = server?.localPort ?: -1

    /**
     * The alternative server URL to store in the app's "setting_server_url" setting. It names the host
     * only: the app strips scheme and slashes and takes the port from AppConfig.timeout, which must be
     * set to [port].
     */
    val url: String
        get() = "https://127.0.0.1/"

    fun start(port: Int = 0): TelcoBackend {
        // Plain blocking TLS sockets: the JDK's HttpsServer over this engine now and then left the app's
        // client waiting without end for the last bytes of a reply.
        val s = sslContext.serverSocketFactory.createServerSocket(port, 50, InetAddress.getLoopbackAddress()) as SSLServerSocket
        s.enabledProtocols = arrayOf("TLSv1.2")
        server = s
        workers.execute {
            while (!s.isClosed) {
                val socket = try { s.accept() } catch (e: IOException) { break }
                workers.execute { serve(socket) }
            }
        }
        return this
    }

    fun stop() {
        server?.close()
        server = null
    }

    /** Answers one connection's requests in turn (HTTP/1.1, kept alive) until the client closes it. */
    private fun serve(socket: Socket) = socket.use {
        val input = BufferedInputStream(it.getInputStream())
        val output = BufferedOutputStream(it.getOutputStream())
        try {
            while (true) {
                val request = Request.read(input) ?: break
                val reply = handle(request)
                val bytes = reply.bytes ?: (reply.text ?: gson.toJson(reply.body)).toByteArray()
                val head = StringBuilder("HTTP/1.1 ${reply.status} ${if (reply.status < 400) "OK" else "Error"}\r\n")
                    .append("Content-Type: ${reply.contentType}\r\nContent-Length: ${bytes.size}\r\n")
                reply.location?.let { location -> head.append("Location: $location\r\n") }
                output.write(head.append("\r\n").toString().toByteArray())
                output.write(bytes)
                output.flush()
                if (request.header("Connection").equals("close", ignoreCase = true)) break
            }
        } catch (e: IOException) {
            // the client went away
        }
    }

    /** A trust store holding only this server's certificate, for a client that is to trust it. */
    fun trustStore(): KeyStore = KeyStore.getInstance("PKCS12").apply {
        load(null, null)
        setCertificateEntry("backend", certificate)
    }

    fun writeTrustStore(file: File, password: String): File {
        file.outputStream().use { trustStore().store(it, password.toCharArray()) }
        return file
    }

    /** Puts a number on the network with its plan's allowances. */
    fun addLine(
        number: String, planName: String, dataMb: Long, callMinutes: Int, sms: Int,
        isdCode: String = "65", accountType: String = "CirclesOne",
    ): Line = Line(isdCode, number, planName, dataMb, callMinutes, sms, accountType).also { lines[number] = it }

    /** Records usage on a number, as the network would. */
    fun use(number: String, dataMb: Long = 0, callMinutes: Int = 0, sms: Int = 0) {
        val line = lines[number] ?: throw IllegalArgumentException("no line $number")
        synchronized(line) {
            line.usedDataMb += dataMb
            line.usedCallMinutes += callMinutes
            line.usedSms += sms
        }
    }

    /** Sets the name and e-mail of the account signed up with a number, as its owner would on the profile screens. */
    fun setProfile(number: String, firstName: String?, lastName: String?, email: String?) {
        val user = lines[number]?.let { userForLine(it) } ?: throw IllegalArgumentException("no account for $number")
        user.firstName = firstName
        user.lastName = lastName
        user.email = email
    }

    /** The last OTP sent to a number or e-mail address, as the SMS or mail would show it. */
    fun lastOtpFor(target: String): String? = lastOtps[target]

    internal fun issueOtp(target: String, requestType: String, minutes: Int): Otp {
        val code = String.format("%06d", random.nextInt(1_000_000))
        val otp = Otp(UUID.randomUUID().toString(), target, requestType, code, System.currentTimeMillis() + minutes * 60_000L)
        otps[otp.authId] = otp
        lastOtps[target] = code
        return otp
    }

    internal fun userForLine(line: Line): User? = line.userId?.let { users[it] }

    internal fun newUser(userType: String): User {
        val user = User(UUID.randomUUID().toString(), userType, System.currentTimeMillis() / 1000)
        users[user.id] = user
        return user
    }

    // JWT session tokens (HS256), issued by "circles", subject = user id.
    private val b64 = Base64.getUrlEncoder().withoutPadding()

    internal fun issueToken(user: User): String {
        val now = System.currentTimeMillis() / 1000
        val header = JsonObject().apply { addProperty("alg", "HS256"); addProperty("typ", "JWT") }
        val payload = JsonObject().apply {
            addProperty("iss", "circles")
            addProperty("sub", user.id)
            addProperty("user_id", user.id)
            addProperty("user_type", user.userType)
            addProperty("iat", now)
            addProperty("exp", now + TOKEN_SECONDS)
            addProperty("expiry_time", (now + TOKEN_SECONDS).toString())
            addProperty("jti", UUID.randomUUID().toString())
        }
        val unsigned = b64.encodeToString(gson.toJson(header).toByteArray()) + "." +
            b64.encodeToString(gson.toJson(payload).toByteArray())
        return unsigned + "." + sign(unsigned)
    }

    private fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret, "HmacSHA256"))
        return b64.encodeToString(mac.doFinal(text.toByteArray()))
    }

    /** The claims of a token this server signed and didn't revoke; expired ones only when allowed. */
    internal fun claims(token: String?, allowExpired: Boolean = false): JsonObject? {
        val parts = token?.split(".") ?: return null
        if (parts.size != 3 || sign(parts[0] + "." + parts[1]) != parts[2]) return null
        val claims = try {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        } catch (e: Exception) {
            return null
        }
        if (claims.get("jti")?.asString?.let { it in revokedTokens } == true) return null
        if (!allowExpired && (claims.get("exp").asLong < System.currentTimeMillis() / 1000 ||
                claims.get("jti")?.asString?.let { it in expiredTokens } == true)) return null
        return claims
    }

    /** The user the request's X-AUTH session token belongs to, or null. */
    internal fun sessionUser(call: Call): User? =
        claims(call.header("X-AUTH"))?.let { users[it.get("sub").asString] }

    private fun handle(request: Request): Reply =
        try {
            val call = Call(request)
            val path = call.path
            var found: Reply? = null
            for (route in routes) {
                if (!route.method.equals(request.method, ignoreCase = true)) continue
                val match = route.path.matchEntire(path) ?: continue
                if (!route.accepts(call)) continue
                Thread.sleep(route.latency)
                found = synchronized(this) { route.handler(call, match.groupValues) }
                break
            }
            found ?: failure(404, 404, "Not found", "No endpoint for ${request.method} $path")
        } catch (e: Exception) {
            failure(400, 400, "Bad request", e.message ?: e.toString())
        }

    companion object {
        const val TOKEN_SECONDS = 3600L
    }
}

/** SHA256withRSA through the JDK (bcpkix's own signer builder needs bcutil, which isn't served). */
private class RsaSigner(private val key: PrivateKey) : ContentSigner {
    private val out = ByteArrayOutputStream()

    override fun getAlgorithmIdentifier() = AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE)

    override fun getOutputStream() = out

    override fun getSignature(): ByteArray =
        Signature.getInstance("SHA256withRSA").apply { initSign(key); update(out.toByteArray()) }.sign()
}

/** One HTTP request as it came in: headers by lower-case name. */
internal class Request(val method: String, val uri: URI, private val headers: Map<String, String>, val body: ByteArray) {
    fun header(name: String): String? = headers[name.lowercase()]

    companion object {
        /** The next request on a connection, or null once the client has closed it. */
        fun read(input: InputStream): Request? {
            val start = line(input) ?: return null
            val headers = HashMap<String, String>()
            while (true) {
                val header = line(input) ?: throw IOException("headers cut off")
                if (header.isEmpty()) break
                headers.putIfAbsent(header.substringBefore(':').trim().lowercase(), header.substringAfter(':').trim())
            }
            val body = ByteArrayOutputStream()
            if (headers["transfer-encoding"].equals("chunked", ignoreCase = true)) {
                while (true) {
                    val size = (line(input) ?: throw IOException("body cut off")).substringBefore(';').trim().toInt(16)
                    if (size == 0) break
                    body.write(input.readNBytes(size))
                    line(input)
                }
                while (line(input)?.isNotEmpty() == true) continue
            } else {
                body.write(input.readNBytes(headers["content-length"]?.toInt() ?: 0))
            }
            val parts = start.split(" ")
            return Request(parts[0], URI(parts[1]), headers, body.toByteArray())
        }

        private fun line(input: InputStream): String? {
            val bytes = ByteArrayOutputStream()
            while (true) {
                val b = input.read()
                if (b == -1) return if (bytes.size() == 0) null else throw IOException("line cut off")
                if (b == '\n'.code) return bytes.toString(Charsets.ISO_8859_1).trimEnd('\r')
                bytes.write(b)
            }
        }
    }
}

/** One request as the handlers see it. */
internal class Call(private val request: Request) {
    val path: String = request.uri.rawPath
    val query: Map<String, String> = (request.uri.rawQuery ?: "").split("&").filter { it.isNotEmpty() }
        .associate { p -> p.substringBefore("=").let(::decode) to decode(p.substringAfter("=", "")) }
    val bodyText: String = String(request.body)
    /** The body as sent, for a file's raw bytes. */
    val bodyBytes: ByteArray get() = request.body
    val body: JsonObject by lazy {
        if (bodyText.isBlank()) JsonObject() else JsonParser.parseString(bodyText).asJsonObject
    }

    fun header(name: String): String? = request.header(name)

    /** The parts of a multipart form, by name, as sent. */
    val parts: Map<String, ByteArray> by lazy {
        val boundary = header("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        val parts = HashMap<String, ByteArray>()
        if (boundary.isNotEmpty()) MultipartReader(Buffer().write(request.body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1)
                val bytes = part.body.readByteArray()
                if (name != null) parts[name] = bytes
            }
        }
        parts
    }

    fun string(obj: JsonObject?, key: String): String? =
        obj?.get(key)?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }

    companion object {
        fun decode(s: String): String = URLDecoder.decode(s, "UTF-8")
    }
}

/** A JSON answer; or a page ([text] of [contentType]), or a redirect to [location]; or a file's [bytes] of [contentType]. */
internal class Reply(
    val status: Int, val body: JsonElement, val text: String? = null,
    val contentType: String = "application/json; charset=utf-8", val location: String? = null, val bytes: ByteArray? = null,
)

internal class Route(val method: String, val path: Regex, val handler: (Call, List<String>) -> Reply) {
    /** Lets two areas serve one path: a route that declines a request leaves it to the next. */
    var accepts: (Call) -> Boolean = { true }

    /** How long the answer takes to come back (ms), as over a mobile network. */
    var latency: Long = 0

    constructor(method: String, path: Regex, accepts: (Call) -> Boolean, handler: (Call, List<String>) -> Reply) :
        this(method, path, handler) { this.accepts = accepts }
}

/** Answers in the wrapped shape the app's WrappedResponse reads: success, code and result. */
internal fun success(result: JsonElement): Reply = Reply(200, JsonObject().apply {
    addProperty("success", true)
    addProperty("code", 0)
    add("result", result)
})

/** The failure shape ErrorMapper and WrappedResponse<GeneralServiceException> read. */
internal fun failure(status: Int, code: Int, title: String, message: String): Reply = Reply(status, JsonObject().apply {
    addProperty("success", false)
    addProperty("code", code)
    add("result", JsonObject().apply {
        addProperty("code", code)
        addProperty("title", title)
        addProperty("description", message)
        addProperty("message", message)
    })
})

/** The path after the app's version, region and language segments, e.g. "users/auth". */
internal fun mobilePath(prefix: String, rest: String): Regex = Regex("$prefix/v[0-9]+/[a-z]{2}/[a-z]{2,3}/mobile/$rest")
