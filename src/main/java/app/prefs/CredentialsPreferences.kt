/*
 * Keeps account and session data in the "credentials" PreferenceStore and serves it through
 * UserSession. Several interface methods map onto stored keys such as "phone_number", "user_type"
 * and "country_code". The session key is a three-part dotted token whose middle part is
 * AES-encrypted with a SHA-256 digest of the device UUID. setAccessToken encrypts and stores it,
 * getUserName decrypts and caches it, and getUserId reads the JWT subject from that result. The
 * cache, its lock and its counter live in the companion object, so every instance shares them.
 */
package app.prefs

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import app.config.AppConfig
import app.core.RetryableSession
import app.crypto.AesCipher
import app.util2.DeviceUuid
import com.auth0.android.jwt.JWT
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.DigestUtils
import com.google.i18n.phonenumbers.PhoneNumberUtil
import logging.Logger
import org.koin.java.KoinJavaComponent
import session.UserSession
import storage.PreferenceStore
import java.util.concurrent.atomic.AtomicInteger

class CredentialsPreferences(context: Context) : PreferenceStore(context, "credentials", false),
    UserSession {

    /**
     * Returns the stored "phone_number" value. The phone-number getters below build on it.
     */
    override fun getSessionToken(): String {
        return getString("phone_number")
    }

    /**
     * Returns the stored "user_type" string that isGuest and every account-type check test.
     */
    override fun getRefreshToken(): String {
        return getString("user_type")
    }

    /**
     * Stores a token such as "a.b.c" as "a.<Base64 of encrypted b>.c" under "session_key". Other
     * parts pass through unchanged. The lock is reentrant, so getUserName can call this while it
     * already holds the lock. A null or empty cipher result returns early and keeps the previous
     * stored key.
     */
    override fun setAccessToken(accessToken: String) {
        synchronized(sessionLock) {
            // Trailing empty pieces are dropped, so "a.b.c." still gives three parts. "a..c" keeps
            // its empty middle part, and "a.b" is rejected.
            val parts = accessToken.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size != 3) {
                return
            }
            val cloned = parts[1].toByteArray()
            // The digest is recomputed on each call, and getUserName derives the same digest from
            // the same UUID to decrypt.
            val encryptionKey = DigestUtils.digest2(
                DeviceUuid.resolveDeviceUuid(this.context).toByteArray(),
                DigestAlgorithm.SHA256
            )
            val encrypted = AesCipher.encrypt(cloned, encryptionKey) ?: return
            if (encrypted.isNotEmpty()) {
                val secondValue = Base64.encodeToString(encrypted, Base64.NO_WRAP)
                val storedValue = parts[0] + '.' + secondValue + '.' + parts[2]
                // Dropping the cache before the write makes the next getUserName decrypt the new
                // key instead of returning the old one.
                sessionKeyCache = null
                putString("session_key", storedValue, true)
            }
        }
    }

    /**
     * Parses the decrypted session key as a JWT and returns its subject. If parsing throws, for
     * example on an empty key, the method logs and calls onSessionError when the context is a
     * RetryableSession. A token without a subject returns "" without reporting anything.
     */
    override fun getUserId(): String {
        try {
            val jwt = JWT(getUserName())
            val userId: String? = jwt.subject
            if (userId != null) {
                return userId
            }
        } catch (e: Exception) {
            Logger.error("Unable to extract userId from JWT")
            val context = this.context
            if (context is RetryableSession) {
                context.onSessionError()
            }
        }
        return ""
    }

    /**
     * Returns the session key with its middle part decrypted. refreshCounter counts only the calls
     * that find a cached value. When the counter reaches 5, 10, 15 and so on, the cache is
     * bypassed and the stored key is decoded again.
     */
    override fun getUserName(): String {
        synchronized(sessionLock) {
            val cachedValue = sessionKeyCache
            if (cachedValue != null) {
                // The stored key is read again on every fifth call.
                if (refreshCounter.incrementAndGet() % 5 != 0) {
                    return cachedValue
                }
                // Setting "" instead of null keeps the cache non-null if the reread below fails.
                // Later calls then return "" until the counter next reaches a multiple of five.
                sessionKeyCache = ""
            }
            val s = getString("session_key")
            // This split uses the same rule as setAccessToken. Anything other than three parts
            // returns "" and leaves the cache as it is.
            val parts = s.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size != 3) {
                return ""
            }
            // A payload still in plain form gets encrypted in place.
            if (parts[1].startsWith("ey")) {
                // setAccessToken rewrites the stored value and clears the cache. The key read here
                // is still returned as it was, without decoding.
                setAccessToken(s)
                return s
            }
            // Android's Base64.decode throws IllegalArgumentException on malformed input, and
            // nothing here catches it.
            val encoded = Base64.decode(parts[1], Base64.NO_WRAP)
            val encryptionKey = DigestUtils.digest2(
                DeviceUuid.resolveDeviceUuid(this.context).toByteArray(),
                DigestAlgorithm.SHA256
            )
            val decrypted = AesCipher.decrypt(encoded, encryptionKey)
            if (decrypted != null && decrypted.isNotEmpty()) {
                val cleanedKey = String(decrypted)
                // The cache holds the full rebuilt key, header and signature included, not just
                // the decrypted middle part.
                sessionKeyCache = parts[0] + '.' + cleanedKey + '.' + parts[2]
                return sessionKeyCache!!
            }
            Logger.warn("Unable to decrypt session")
            return ""
        }
    }

    /**
     * isLoggedIn and setRememberMe share the "telco_user" flag. The value passed to setRememberMe
     * is what isLoggedIn returns afterwards.
     */
    override fun isLoggedIn(): Boolean {
        return getBoolean("telco_user")
    }

    override fun setRememberMe(isLoggedIn: Boolean) {
        putBoolean("telco_user", isLoggedIn)
    }

    /**
     * For a guest account type this returns without clearing anything. Otherwise the cache is
     * dropped before the stored keys, so getUserName cannot return a key that was just removed.
     */
    override fun clear() {
        synchronized(sessionLock) {
            if (isGuest) {
                return
            }
            sessionKeyCache = null
            super.clear()
        }
    }

    /**
     * Ends the session by clearing the credentials; a guest's stay.
     */
    override fun invalidate() {
        clear()
    }

    /**
     * The national phone number stored under "phone_number", as getSessionToken reads it.
     */
    val phoneNumber: String
        get() = getSessionToken()

    /**
     * The account type stored under "user_type", as getRefreshToken reads it.
     */
    val userType: String
        get() = getRefreshToken()

    /**
     * The decrypted session key (JWT), as getUserName reads it.
     */
    val sessionKey: String
        get() = getUserName()

    /**
     * The billing account number stored under "billing_account_number".
     */
    val billingAccountNumber: String
        get() = getString("billing_account_number")

    /**
     * Stores true under "registered", the flag that isRegistered and isCustomer read.
     */
    override fun clearSession() {
        putBoolean("registered", true)
    }

    /**
     * Writes "telco_status", which telcoStatusValid and isActiveCustomer read.
     */
    override fun setRefreshToken(refreshToken: String) {
        putString("telco_status", refreshToken, false)
    }

    /**
     * Writes "country_iso", which toString reports. It does not touch the session key that
     * getUserName returns.
     */
    override fun setUserName(userName: String) {
        putString("country_iso", userName, false)
    }

    /**
     * setUserId and getSessionState share "country_code". The phone-number getters put that value
     * after the "+".
     */
    override fun setUserId(userId: String) {
        putString("country_code", userId, false)
    }

    override fun getSessionState(): String {
        return getString("country_code")
    }

    /**
     * Writes "first_register", which isFirstRegister reads.
     */
    override fun setSessionActive(isActive: Boolean) {
        putBoolean("first_register", isActive)
    }

    /**
     * Writes "phone_number", the value getSessionToken returns.
     */
    override fun setSessionId(sessionToken: String) {
        putString("phone_number", sessionToken, false)
    }

    /**
     * Only "registration_hash" is emptied; every other stored key keeps its value.
     */
    override fun clearAll() {
        putString("registration_hash", "", false)
    }

    /**
     * Writes "user_type", so it changes isGuest and the result of every account-type check.
     */
    override fun setTheme(theme: String) {
        putString("user_type", theme, false)
    }

    /**
     * With country code "65" and number "81234567" this gives "+6581234567". displayPhoneNumber
     * puts a space after the code, giving "+65 81234567".
     */
    val normalizedPhoneNumber: String
        get() {
            val phoneNumber = getSessionToken()
            val countryCode = getSessionState()
            return "+$countryCode$phoneNumber"
        }

    val displayPhoneNumber: String
        get() {
            val phoneNumber = getSessionToken()
            val countryCode = getSessionState()
            return "+$countryCode $phoneNumber"
        }

    /**
     * Parses the stored number with SG as the default region and formats it as E.164. The stored
     * country code is used only in the fallback, which builds the same string as
     * normalizedPhoneNumber when parsing throws.
     */
    val internationalPhoneNumber: String get() {
        val nationalPhoneNumber = getSessionToken()
        val countryCode = getSessionState()
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            val phoneNumber = phoneUtil.parse(
                nationalPhoneNumber,
                "sg".uppercase()
            )
            phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
        } catch (e: Exception) {
            "+$countryCode$nationalPhoneNumber"
        }
    }

    /**
     * Reads the installed package's versionCode. NameNotFoundException is rethrown as a
     * RuntimeException.
     */
    @Deprecated("")
    val appVersion: Int
        get() {
            return try {
                val packageInfo = this.context.packageManager
                    .getPackageInfo(this.context.packageName, 0)
                packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                throw RuntimeException("Could not get package name: $e")
            }
        }

    /**
     * The GCM id is shown as empty when it is missing or when the stored "app_version" differs
     * from the installed versionCode. Building the string calls getUserName, so it also advances
     * the shared refresh counter.
     */
    override fun toString(): String {
        var storedGcmReqId: String
        storedGcmReqId = getString("gcm_reg_id")
        if (storedGcmReqId.isEmpty()) {
            Logger.tag("CredentialsPreferences").warn("Registration not found.")
            storedGcmReqId = ""
        } else if (getInt("app_version") != this.appVersion) {
            Logger.tag("CredentialsPreferences").warn("App version changed.")
            storedGcmReqId = ""
        }
        return "CredentialsPreferences{" +
                "getCountryCode=" + getSessionState() +
                ", getCountryIso=" + getString("country_iso") +
                ", getNormalizedPhoneNumber=" + normalizedPhoneNumber +
                ", getRegistrationHash=" + getString("registration_hash") +
                ", getUserKey=" + getString("user_key") +
                ", getPass=" + getString("pass") +
                ", getSessionKey=" + getUserName() +
                ", isRegistered=" + isRegistered +
                ", getPinCallerPrefix=" + getString("registration_pin_caller_prefix") +
                ", getGcmRegId=" + storedGcmReqId +
                ", getHaptikGcmRegId=" + getString("gcm_reg_id_haptik") +
                ", getAppVersion=" + this.appVersion +
                ", getRegisterAppVersion=" + getInt("app_version") +
                ", isFirstRegister=" + isFirstRegister +
                ", getUserType=" + getRefreshToken() +
                ", getVerifiedEmail=" + getString("verified_email") +
                '}'
    }

    val isRegistered: Boolean
        get() = getBoolean("registered")

    val isFirstRegister: Boolean
        get() = getBoolean("first_register")

    /**
     * Because && binds tighter than ||, a status listed in AppConfig.statusNames is valid for any
     * account type. An empty status is valid only while isNonCircles is false.
     */
    val telcoStatusValid: Boolean
        get() = AppConfig.statusNames.contains(
            getString("telco_status")
        ) || getString("telco_status")
            .isEmpty() && !isNonCircles

    /**
     * Each account-type check tests getRefreshToken for being non-empty and equal to one fixed
     * name, ignoring case. The names differ, so at most one check is true, and an empty type makes
     * all of them false.
     */
    val isZeroAccount: Boolean
        get() {
            val accountType = getRefreshToken()
            return !TextUtils.isEmpty(accountType) && accountType.equals(
                "CirclesZero",
                ignoreCase = true
            )
        }

    val isCircles18Account: Boolean
        get() {
            val accountType = getRefreshToken()
            return !TextUtils.isEmpty(accountType) && accountType.equals(
                "Circles18",
                ignoreCase = true
            )
        }

    val isDataOnlyAccount: Boolean
        get() {
            val accountType = getRefreshToken()
            return !TextUtils.isEmpty(accountType) && accountType.equals(
                "CirclesDataOnly",
                ignoreCase = true
            )
        }

    val isCirclesOneAccount: Boolean
        get() {
            val accountType = getRefreshToken()
            return !TextUtils.isEmpty(accountType) && accountType.equals(
                "CirclesOne",
                ignoreCase = true
            )
        }

    val isParentAccount: Boolean
        get() {
            val accountType = getRefreshToken()
            return !TextUtils.isEmpty(accountType) && accountType.equals(
                "CirclesParent",
                ignoreCase = true
            )
        }

    val isChildAccount: Boolean
        get() {
            val accountType = getRefreshToken()
            return !TextUtils.isEmpty(accountType) && accountType.equals(
                "CirclesChild",
                ignoreCase = true
            )
        }

    val isNonCircles: Boolean
        get() {
            val accountType = getRefreshToken()
            return !TextUtils.isEmpty(accountType) && accountType.equals(
                "NonCircles",
                ignoreCase = true
            )
        }

    val isLarpuAccount: Boolean
        get() {
            val accountType = getRefreshToken()
            return !TextUtils.isEmpty(accountType) && accountType.equals(
                "CirclesLarpu",
                ignoreCase = true
            )
        }

    /**
     * This is true for every other account type, including an empty one.
     */
    fun isNotChildOrParent(): Boolean {
        return !isChildAccount && !isParentAccount
    }

    /**
     * A telco customer: registered, and neither a guest nor a NonCircles account.
     */
    fun isCustomer(): Boolean = isRegistered && !isGuest && !isNonCircles

    /**
     * True when "telco_status" holds the first status name, "Active", ignoring case.
     */
    fun isActiveCustomer(): Boolean =
        getString("telco_status").equals(AppConfig.statusNames[0], ignoreCase = true)

    /**
     * The free plan is the CirclesZero account type.
     */
    fun isFreeUser(): Boolean = isZeroAccount

    /**
     * A line counts as active while the telco status is "Active".
     */
    fun hasActiveLine(): Boolean = isActiveCustomer()

    fun hasActiveSubscription(): Boolean = getBoolean("has_active_subscription")

    fun hasActiveAddon(): Boolean = getBoolean("has_active_addon")

    fun setOptInPending(pending: Boolean) {
        putBoolean("opt_in_pending", pending)
    }

    /**
     * Whether links to the app's own link host stay https; when false they are opened through the
     * app's own scheme. Off unless "keep_https_links" is stored.
     */
    fun keepHttpsLinks(): Boolean = getBoolean("keep_https_links")

    /** Whether the account holds a roaming data boost, as stored under "roaming_data_boost". */
    fun hasRoamingDataBoost(): Boolean = getBoolean("roaming_data_boost")

    /** Whether the device is on a roaming network now. */
    fun isRoamingActive(): Boolean =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.isNetworkRoaming == true

    /**
     * While this is true, clear and invalidate return without removing anything.
     */
    val isGuest: Boolean
        get() {
            val accountType = getRefreshToken()
            return !TextUtils.isEmpty(accountType) && accountType.equals("Guest", ignoreCase = true)
        }

    /**
     * Every CredentialsPreferences instance reads and clears one cache under one lock.
     */
    companion object {

        @Deprecated("")
        @JvmStatic
        fun getInstance(): CredentialsPreferences {
            // Resolves the instance registered in Koin instead of building a new store.
            return KoinJavaComponent.get(CredentialsPreferences::class.java)
        }

        var sessionKeyCache: String? = null
        private val sessionLock = Object()
        /**
         * Counts cached reads across all instances. Kotlin's % keeps the sign, so multiples of
         * five still give 0 after the value wraps negative.
         */
        private val refreshCounter = AtomicInteger()
    }
}
