/*
 * Keeps the signed-in user's own settings in a preference store named "user": card details, plan
 * flags, avatar data, sphere counters and timestamps, and the autoboost limit, each read and
 * written through typed properties over fixed keys. Some values are worked out on read instead of
 * stored: the masked card number, whether a card exists, whether the upgrade banner is available,
 * and the analytics property map. Account type is read from CredentialsPreferences rather than
 * from this store. clearUserData wipes this store together with credentials (keeping the cached
 * login number), several other named preference files, the notification database, third-party
 * sessions and cached files. logoutAndRestart calls it first and then starts again at the splash
 * screen.
 */
package app.prefs

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.util2.DeviceUuid
import app.util2.ParseUtils
import analytics2.AnalyticsTracker
import logging.ErrorLogger
import com.alsabex.api.ezkrypt.DigestAlgorithm
import com.alsabex.api.ezkrypt.DigestUtils
import com.alsabex.api.model.account.CreditCardType
import com.alsabex.cache.CacheFiles
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.DebugSettings
import com.alsabex.selfcare.data.local.application.SecurityDetails
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.data.model.notification.NotificationDatabase
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.google.firebase.messaging.FirebaseMessaging
import checkable.CheckableContract
import io.branch.referral.Branch
import java.util.Date
import org.koin.java.KoinJavaComponent
import preferences.CheckStore
import preferences.PreferenceStore
import zendesk.android.Zendesk

/**
 * User UserPreferences class.
 */
class UserPreferences(context: Context) :
    PreferenceStore(context, "user", false), CredentialsStore {

    /**
     * Checkable view of the autoboost limit, persisted as an int under KEY_AUTOBOOST_LIMIT in this
     * store.
     */
    inner class AutoboostToggle : CheckableContract.Checkable {
        /**
         * Set on the first onCheckedChanged and never reset; it lives in memory only, so a new
         * UserPreferences starts with it false again.
         */
        var applied = false

        /**
         * Reports false until a change has been applied through this instance.
         */
        override fun isEnabled() = applied

        /**
         * Stores YES (-1) when limit is true and NO (0) otherwise, then marks the toggle as
         * applied.
         */
        override fun onCheckedChanged(limit: Boolean, obsolete: Boolean) {
            val on = if (limit) YES else NO
            applied = true
            AmApplication.instance.appComponent.also {
                putInt(on, KEY_AUTOBOOST_LIMIT)
            }
        }

        /**
         * Any stored non-zero value counts as checked, so YES (-1) reads true, while NO (0), also
         * the default when nothing is stored, reads false.
         */
        override fun isChecked() = getInt(KEY_AUTOBOOST_LIMIT, NO).let {
            it == -1 || it != 0
        }
    }

    // ========================== FIELDS ===================================================== \\

    val gaStatus =
        CheckStore(this, "ga_status")

    val roamingInfoStatus =
        CheckStore(this, "roaming_info_status")

    val showHints =
        CheckStore(this, "show_hints")

    val showPopups =
        CheckStore(this, "show_popups")

    val autoboostToggle = AutoboostToggle()

    val roamingCapNotificationAmount = RoamingCapKey(KEY_ROAMING_CAP_NOTIFICATION_AMOUNT)

    val roamingCapSetAmount = RoamingCapKey(KEY_ROAMING_CAP_SET_AMOUNT)

    /**
     * Each sphere property below maps to one fixed key whose string differs from the property
     * name, so trace stored data by the key, not by the property.
     */
    var sphereRetryCount: Int
        get() = getInt("sphere_forgot_pin_attempts", 0)
        set(retryCount) {
            putInt(retryCount, "sphere_forgot_pin_attempts")
        }

    /**
     * No default is passed here, unlike the other sphere getters, so the value for a missing key
     * comes from PreferenceStore.getInt.
     */
    var sphereStatus: Int
        get() = getInt("sphere_pin_attempts")
        set(status) {
            putInt(status, "sphere_pin_attempts")
        }

    var sphereSyncTime: Long
        get() = getLong("sphere_forgot_pin_timeout", 0L)
        set(syncTime) {
            putLong(syncTime, "sphere_forgot_pin_timeout")
        }

    /**
     * Defaults to -1, not 0, when nothing is stored.
     */
    var sphereVersion: Int
        get() = getInt("sphere_biometric_status", -1)
        set(version) {
            putInt(version, "sphere_biometric_status")
        }

    /**
     * String writes in this file all pass false as the last argument of putString.
     */
    var sphereLastOrderId: String?
        get() = getString("sphere_last_order_id")
        set(orderId) {
            putString("sphere_last_order_id", orderId, false)
        }

    var sphereLastOrderTime: Long
        get() = getLong("sphere_pin_time_block", 0L)
        set(orderTime) {
            putLong(orderTime, "sphere_pin_time_block")
        }

    var sphereLastTopupId: String?
        get() = getString("sphere_last_topup_id")
        set(topupId) {
            putString("sphere_last_topup_id", topupId, false)
        }

    var sphereLastTopupTime: Long
        get() = getLong("sphere_forgot_pin_attempt_time", 0L)
        set(time) {
            putLong(time, "sphere_forgot_pin_attempt_time")
        }

    /**
     * Removed along with the rest of the "user" store when clearUserData runs.
     */
    var spherePin: String?
        get() = getString("sphere_pin")
        set(pin) {
            putString("sphere_pin", pin, false)
        }

    /**
     * Writes the same key that getRegistrationHash reads, because KEY_REGISTRATION_HASH_KEY is
     * defined as KEY_SESSION_KEY.
     */
    override fun setSessionKey(sessionKey: String) {
        putString(UserPreferences.KEY_SESSION_KEY, sessionKey, false)
    }

    /**
     * Returns whatever setSessionKey last stored, since both use one key.
     */
    override fun getRegistrationHash(): String? {
        return getString(UserPreferences.KEY_REGISTRATION_HASH_KEY)
    }

    var avatarLocalPath: String?
        get() = getString(KEY_AVATAR_LOCAL_PATH)
        set(value) = putString(KEY_AVATAR_LOCAL_PATH, value, false)

    var avatarExternalId: String?
        get() = getString(KEY_AVATAR_EXTERNAL_ID)
        set(value) = putString(KEY_AVATAR_EXTERNAL_ID, value, false)

    /**
     * Kept under the formatted credit card number key; maskedCreditCardNumber builds its result
     * from this value.
     */
    override var verifiedEmail: String?
        get() = getString(KEY_FORMATTED_CREDIT_CARD_NUMBER)
        set(value) = putString(KEY_FORMATTED_CREDIT_CARD_NUMBER, value, false)

    var sphereToken: String?
        get() = getString("sphere_passport_last_order_id")
        set(passportToken) {
            putString("sphere_passport_last_order_id", passportToken, false)
        }

    // ========================== GETTERS ==================================================== \\

    val creditCardType get() = getString(KEY_CREDIT_CARD_TYPE)

    /**
     * Keeps only the last four characters and puts them into the short card prefix string; for
     * example a stored "4111 1111 1111 1234" (length 19) gives "1234" formatted by that resource.
     */
    val maskedCreditCardNumber: String?
        get() {
            var maskedNumber = verifiedEmail
            if (!maskedNumber.isNullOrEmpty()) {
                val CHUNK_SIZE = 4
                val len = maskedNumber.length
                if (len >= CHUNK_SIZE) {
                    val lastFourDigits = maskedNumber.substring(len - CHUNK_SIZE, len)
                    val formatted = AmApplication.context.getString(
                        R.string.profile_credit_card_prefix_short,
                        lastFourDigits)
                    return formatted
                }
            }
            // Null or empty values, and values shorter than four characters such as "123", are
            // returned unchanged.
            return maskedNumber
        }

    /**
     * True only when a type is stored and it is not, ignoring case, the string form of
     * CreditCardType.NONE; an empty or missing type gives false.
     */
    fun hasCreditCard(): Boolean {
        val cardType = creditCardType
        return (!TextUtils.isEmpty(cardType) &&
            !cardType.equals(CreditCardType.NONE.toString(), ignoreCase = true))
    }

    // ========================== METHODS ==================================================== \\

    val planTerminationDate: Date?
        get() = ParseUtils.parseDate(getString(UserPreferences.KEY_PLAN_TERMINATION_DATE))

    val serviceInstanceNumber get() = getString(UserPreferences.KEY_SERVICE_INSTANCE_NUMBER)

    val planNameType get() = getString(KEY_PLAN_NAME_TYPE)

    val isCirclesSwitchUser get() = getBoolean(KEY_IS_CIRCLES_SWITCH_USER, false)

    /**
     * Whether the circles switch upgrade banner is offered, as stored from the profile's switch
     * model.
     */
    fun isSwitchEligible() = getBoolean("is_upgrade_banner_available", false)

    /**
     * Whether a feature the profile switches on (such as "port_in") is stored as enabled. Off when
     * nothing is stored under [key].
     */
    fun isFeatureEnabled(key: String) = getBoolean(key, false)

    /**
     * The dashboard's circles switch banner is shown to circles switch users only.
     */
    fun isSwitchBannerEnabled() = isCirclesSwitchUser

    /**
     * The switch request still pending ("is_portin_pending" from the profile's switch model), or
     * null when none is.
     */
    val switchRequest: String?
        get() = if (getBoolean("is_portin_pending", false)) "is_portin_pending" else null

    val isPlanUpgraded get() = getBoolean(KEY_IS_PLAN_UPGRADED, false)

    val isGoldenCircleUser get() = getBoolean(KEY_IS_GOLDEN_CIRCLE_USER, false)

    /** The account type lives with the credentials; these read it from there. */
    val isNonCircles: Boolean get() = CredentialsPreferences.getInstance().isNonCircles

    val isGuest: Boolean get() = CredentialsPreferences.getInstance().isGuest

    /**
     * Analytics properties that describe the user's plan, sent with every screen of the session.
     */
    fun globalProperties(): Map<String, String> = mapOf(
        "plan_name_type" to planNameType,
        "circles_switch_user" to isCirclesSwitchUser.toString(),
        "plan_upgraded" to isPlanUpgraded.toString(),
        "golden_circle_user" to isGoldenCircleUser.toString()
    )

    /**
     * Both conditions must hold: the flag true with an until-time of 1 gives true, and the flag
     * true with 0 or nothing stored gives false. The until-time is only tested for being positive.
     */
    val isUpgradeBannerAvailable: Boolean
        get() {
            val isUpgradeAvailable = getBoolean(KEY_IS_UPGRADE_BANNER_AVAILABLE, false)
            val isInUpgradePeriod = getLong(KEY_UPGRADE_BANNER_AVAILABLE_UNTIL_MS, 0L) > 0L
            return isUpgradeAvailable && isInUpgradePeriod
        }

    /**
     * Resets local and remote user state in a fixed order. The login number is read before
     * credentials are cleared, and every store is emptied before the dashboard cache and
     * third-party sessions are dropped.
     */
    fun clearUserData() {
        context.filesDir.delete()

        AnalyticsTracker.instance.trackUserUIEvent(SETTING_LOGOUT, "Settings", "Logout")

        val applicationContext = context.applicationContext

        // Keep the cached login number across the reset
        val credentialsPreferences = CredentialsPreferences(applicationContext)
        // Must be read before the clear below; reading it afterwards would return the cleared
        // value.
        val phoneNumber = CredentialsPreferences.getInstance().getString("login_cached_number")

        // Clears the credentials store; the cached number is written back right after, so it is
        // the only credential key that survives.
        credentialsPreferences.clear()
        CredentialsPreferences.getInstance().putString(
            "login_cached_number",
            phoneNumber, false)

        // A fresh instance over the same "user" store, so clearing it also empties the keys this
        // instance reads.
        val userPreferences = UserPreferences(applicationContext)
        userPreferences.clear()

        val secureContext = applicationContext.applicationContext
        val deviceIdBytes = DeviceUuid.resolveDeviceUuid(secureContext).toByteArray(Charsets.UTF_8)
        DigestUtils.digest2(deviceIdBytes, DigestAlgorithm.SHA256)
        // The named preference files below are cleared with apply, which empties them in memory at
        // once and writes to disk in the background.
        secureContext.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()

        applicationContext.applicationContext.getSharedPreferences("system",
            Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()

        applicationContext.applicationContext.getSharedPreferences("support_details",
            Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()

        // delete notifications from DB
        val notificationDB = KoinJavaComponent.get<NotificationDatabase>(
            NotificationDatabase::class.java, null, null)
        // Deletes every stored notification row, so the next session starts with an empty list.
        notificationDB.notificationDao().deleteAll()

        applicationContext.applicationContext
            .getSharedPreferences("notification_preference",
                Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()

        // Only these tips are reset; other UserGuide entries survive logout.
        val userGuide = UserGuide(applicationContext)
        userGuide.putInt(0, "bill_resend_tip")
        userGuide.putBoolean("referral_code_edit_available_tip", false)
        userGuide.putString("plus_phone_error", null, false)
        userGuide.putString("plus_phone_web_url", null, false)

        DebugSettings.getInstance().clear()

        SecurityDetails(applicationContext).clear()

        applicationContext.applicationContext
            .getSharedPreferences("server_settings",
                Context.MODE_PRIVATE).edit()
            .clear()
            .apply()

        // clear special event details
        AmApplication.context.applicationContext
            .getSharedPreferences("spacial_event_details",
                Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()

        DashboardFragment.dashboardFlag = true
        // Drops the dashboard data cached by the app component, so the restarted app does not show
        // the previous account.
        AmApplication.instance.appComponent.dashboard().clearCache()

        val currentCredentials = CredentialsPreferences(context.applicationContext)
        // Checked on a fresh instance after the credentials store was cleared above, so the logger
        // user id is set only if that instance still reports a login.
        if (currentCredentials.isLoggedIn()) {
            ErrorLogger.getInstance().setUserId(currentCredentials.internationalPhoneNumber)
        }

        // Clear Zendesk user
        Zendesk.instance.messaging.clearConversationFields()
        // Both callbacks are empty, so the outcome of the remote logout is ignored.
        Zendesk.instance.logoutUser({ }, { })

        // Deletes this install's messaging token, so pushes meant for the old session stop
        // arriving until a new token is issued.
        FirebaseMessaging.getInstance().deleteToken()

        Branch.getAutoInstance(applicationContext, true).logout()

        // delete cached files
        val cacheDir = CacheFiles.filesystem
        // listFiles returns null when the directory is missing or cannot be read; otherwise only
        // its direct entries are deleted, one by one.
        val files = cacheDir.directory.listFiles()
        if (files != null) {
            for (file in files) {
                file.delete()
            }
        }
    }

    /**
     * User has been officially logged out; clear all data and route to logged out
     * starting screen
     */
    fun logoutAndRestart(activity: FragmentActivity) {
        // Clears first, so the splash screen starts with no stored session.
        clearUserData()

        // restart from the splash screen and clear history
        activity.startActivity(
            Intent(activity, SplashAnimationActivity::class.java)
        )
        // Finishes this activity and those below it with the same affinity, so Back cannot return
        // to signed-in screens.
        activity.finishAffinity()
    }

    /**
     * Lists avatar and sync state only; card, PIN and token values are left out of the text.
     */
    override fun toString() =
        "UserPreferences{" +
            ", getAvatarLocalPath=$avatarLocalPath" +
            ", getAvatarExternalId=$avatarExternalId" +
            ", isNeedSyncAvatar=" + this.getBoolean(KEY_NEED_SYNC_AVATAR) +
            ", isNeedSyncDetails=" + this.getBoolean(KEY_NEED_SYNC_DETAILS) +
            ", status=" + this.getValue(KEY_USER_STATUS_FLAGS) + '}'

    // ========================== INTERNAL CLASSES ============================================ \\

    inner class RoamingCapKey(val key: String)

    companion object {
        /**
         * YES is -1, not 1; AutoboostToggle.isChecked treats any non-zero value as on.
         */
        private const val YES = -1
        private const val NO = 0

        /**
         * Resolves the instance registered in Koin instead of constructing one.
         */
        @Deprecated("")
        @JvmStatic
        fun getInstance(): UserPreferences = KoinJavaComponent.get(UserPreferences::class.java)

        // User
        const val SETTING_LOGOUT = "settingsLogout"
        const val KEY_SESSION_KEY = "credit_card_url"
        /**
         * Same string as KEY_SESSION_KEY, so the session key and the registration hash are one
         * stored value.
         */
        const val KEY_REGISTRATION_HASH_KEY = KEY_SESSION_KEY
        const val KEY_AUTOBOOST_LIMIT = "autoboost_limit"
        const val KEY_FORMATTED_CREDIT_CARD_NUMBER = "formatted_credit_card_number"
        const val KEY_CREDIT_CARD_TYPE = "credit_card_type"
        const val KEY_PLAN_NAME_TYPE = "plan_name_type"
        const val KEY_PLAN_TERMINATION_DATE = "plan_termination_date"
        const val KEY_IS_CIRCLES_SWITCH_USER = "is_circles_switch_user"
        const val KEY_IS_PLAN_UPGRADED = "is_plan_upgraded"
        const val KEY_IS_GOLDEN_CIRCLE_USER = "is_golden_circle_user"
        const val KEY_SERVICE_INSTANCE_NUMBER = "service_instance_number"
        const val KEY_IS_UPGRADE_BANNER_AVAILABLE = "is_upgrade_banner_available"
        /**
         * Only tested for being greater than zero by isUpgradeBannerAvailable.
         */
        const val KEY_UPGRADE_BANNER_AVAILABLE_UNTIL_MS = "upgrade_banner_available_until_ms"
        const val KEY_ROAMING_CAP_SET_AMOUNT = "roaming_cap_set_amount"
        const val KEY_ROAMING_CAP_NOTIFICATION_AMOUNT = "roaming_cap_notification_amount"
        const val KEY_AVATAR_LOCAL_PATH = "avatar_local_path"
        const val KEY_AVATAR_EXTERNAL_ID = "avatar_external_id"
        const val KEY_NEED_SYNC_AVATAR = "need_sync_avatar"
        const val KEY_NEED_SYNC_DETAILS = "need_sync_details"
        const val KEY_USER_STATUS_FLAGS = "user_status_flags"
    }
}
