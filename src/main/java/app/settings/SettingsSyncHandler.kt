/*
 * Receives remote settings, profile and support-contact results, and writes their values into
 * several local preference stores before passing them on to a shared state listener.
 * doSyncSettings sends the repository a set of setting names. trackEvent takes a map keyed by
 * those same names and unpacks it entry by entry into AppSettings, SecurityDetails,
 * SpecialEventDetails and UserPreferences. showUserProfile stores profile fields, sending some
 * through the encrypting secure store, and render stores support contact details. In trackEvent
 * and render the listener is called only after the stores have been written, so a listener that
 * reads them sees the new values.
 */
package app.settings

import android.app.Application
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import app.prefs.CredentialsPreferences
import app.prefs.SecurePreferences
import app.prefs.UserPreferences
import app.preferences.AppSettings
import app.selfcare.ProfileCallback
import app.selfcare.StateListener
import app.referral2.ContactInfo
import app.referral2.IdentityInfo
import app.di4.ProviderGroup
import app.di4.ProviderRegistry
import api.result.ApiResult
import app.selfcare.callbacks.AnalyticsCallbacks
import app.selfcare.callbacks.ScreenRenderer
import app.util2.ParseUtils
import logging.Logger2
import com.alsabex.api.model.account.EmailModel
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.local.application.SecurityDetails
import com.alsabex.selfcare.data.local.application.SpecialEventDetails
import com.alsabex.selfcare.data.local.application.SupportDetails
import com.alsabex.selfcare.util.SelfCareUtils
import repository.ApiRepository
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent
import java.io.File
import java.util.Arrays
import java.util.HashSet

/**
 * Implements three callback interfaces and turns each callback into preference writes followed by
 * a call on the StateListener. settingsProvider is used only to start an avatar download.
 * sessionProvider supplies the listener. contactStore issues the deactivation and settings
 * requests. mainHandler runs the header-icon download task.
 */
class SettingsSyncHandler(
    application: Application,
    private val settingsProvider: ProviderRegistry,
    private val sessionProvider: ProviderGroup,
    private val contactStore: ApiRepository,
    private val mainHandler: Handler
) : AnalyticsCallbacks, ScreenRenderer, ProfileCallback {
    /**
     * Resolved from Koin only on the first .value access, so SecurePreferences is first looked up
     * when showUserProfile writes a name, identification, date of birth or email.
     */
    private val userProfileLazy: Lazy<SecurePreferences> = KoinJavaComponent.inject(
        SecurePreferences::class.java
    )

    /**
     * The application context, not a screen's context, backs the stores and the icon directory
     * under filesDir.
     */
    val context: Context = application.applicationContext
    private val userDataStore: UserPreferences
    private val settingsStore: AppSettings
    private val securityStore: SecurityDetails
    private val presenter: StateListener

    /**
     * The stores are built once per handler, and presenter is read from sessionProvider.config
     * only at this point. The avatar-clearing branch of showUserProfile reads the listener again
     * from the config instead of using this cached copy.
     */
    init {
        CredentialsPreferences(context)
        userDataStore = UserPreferences(context)
        settingsStore = AppSettings(context)
        securityStore = SecurityDetails(context)
        presenter = sessionProvider.config.stateListener
    }

    /**
     * Passes the code to the listener unchanged and stores nothing.
     */
    override fun showErrorCode(code: Int) {
        presenter.onCodeChanged(code)
    }

    /**
     * Each remote value is type-checked with `is`, so a missing key (null) or a value of the wrong
     * type, such as the string "true" where a Boolean is expected, goes to the else branch. Some
     * else branches write a fallback: the minimum version, WhatsApp and network toggles, usage
     * seconds, roaming add-on, identity info and all theme values. The other else branches only
     * log, and the value from the previous sync stays stored.
     */
    override fun trackEvent(map: MutableMap<String?, Any?>) {
        // Logs every entry of the incoming map before any value is read.
        Logger2.tag(TAG).debug(
            "onSettingLoadSuccess: " + if (null != map) Arrays.toString(
                map.entries.toTypedArray()
            ) else "null"
        )
        // Example: false under this key is stored as false under
        // "settings_location_based_service_enable". A missing key leaves the stored value as it
        // was.
        val enableBased = map["location_based_service_enable"]
        if (enableBased is Boolean) {
            settingsStore.putBoolean(
                "settings_location_based_service_enable",
                enableBased as Boolean
            )
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'location_based_service_enable' settings option is not found, set default value to true")
        }
        // Make the app version values strings, to invalidate existing settings in the shared prefs
        val latestAppVersion = map["latest_app_version_android"]
        // Only a String is accepted, so a numeric version such as 5 is not stored and the previous
        // string remains.
        if (latestAppVersion is String) {
            settingsStore.putString(
                "settings_latest_app_version_android",
                latestAppVersion as String?,
                false
            )
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'latest_app_version_android' settings option is not found, set default value to true")
        }

        // app version settings
        val minimumSupportedAppVersion = map["minimum_supported_app_version_android"]
        // This is the only version key with a fallback. When it is missing, "0.0.0" is written, so
        // the stored minimum always holds a version string after a sync.
        if (minimumSupportedAppVersion is String) {
            settingsStore.putString(
                "settings_minimum_supported_app_version_android",
                minimumSupportedAppVersion as String?,
                false
            )
        } else {
            settingsStore.putString(
                "settings_minimum_supported_app_version_android",
                "0.0.0",
                false
            )
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'minimum_supported_app_version_android' settings option is not found, set default value to 0.0.0")
        }

        // help section settings
        val showEmail = map["help_show_email"]
        // The email, chat and FAQ help toggles keep their previous value when missing. The
        // WhatsApp and network toggles further down are forced to false instead.
        if (showEmail is Boolean) {
            settingsStore.putBoolean("setting_email_shown", showEmail as Boolean)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'help_show_email' settings option is not found, set default value to true")
        }
        val showChat = map["help_show_chat"]
        if (showChat is Boolean) {
            settingsStore.putBoolean("setting_chat_shown", showChat as Boolean)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'help_show_chat' settings option is not found, set default value to false")
        }
        val showFAQ = map["help_show_faq"]
        if (showFAQ is Boolean) {
            settingsStore.putBoolean("setting_faq_shown", showFAQ as Boolean)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'help_show_faq' settings option is not found, set default value to false")
        }
        val showWhatsapp = map["help_show_whatsapp"]
        if (showWhatsapp is Boolean) {
            settingsStore.putBoolean("setting_whatsapp_shown", showWhatsapp as Boolean)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'help_show_whatsapp' settings option is not found, set default value to false")
            // Written explicitly so that removing the key remotely hides WhatsApp help locally.
            settingsStore.putBoolean("setting_whatsapp_shown", false)
        }
        val showNetwork = map["help_show_network_diagnostics"]
        if (showNetwork is Boolean) {
            settingsStore.putBoolean("setting_network_shown", showNetwork as Boolean)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'help_show_network_diagnostics' settings option is not found, set default value to false")
            // Like WhatsApp, network diagnostics are switched off when the key is absent.
            settingsStore.putBoolean("setting_network_shown", false)
        }

        // referral section settings
        val imageUrl = map["social_image_url"]
        // The change flag is set only when an earlier non-empty URL exists and differs from the
        // new one. Example: a stored "a.png" followed by a new "b.png" sets
        // "setting_social_image_changed" to true. The first URL ever received, or the same URL
        // again, leaves the flag untouched. Nothing in this class clears the flag.
        if (imageUrl is String) {
            val goodUrl: String = imageUrl as String
            val prevImageUrl =
                settingsStore.getString("setting_social_image_url")
            if (!TextUtils.isEmpty(prevImageUrl)) {
                if (prevImageUrl != goodUrl) {
                    settingsStore.putBoolean("setting_social_image_changed", true)
                }
            }
            settingsStore.putString(
                "setting_social_image_url",
                goodUrl,
                false
            )
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'social_image_url' settings option is not found, set default value to empty")
        }

        // Unlike the social image, the referral image URL is overwritten with no change detection.
        val referralImageUrl = map["social_referral_image_url"]
        if (referralImageUrl is String) {
            val imageRUrl: String = referralImageUrl as String
            settingsStore.putString(
                "setting_social_referral_image_url",
                imageRUrl,
                false
            )
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'social_image_url' settings option is not found, set default value to empty")
        }

        // dff settings
        val imageDFFUrl = map["dff_dialog_image_url"]
        // Stored under the same name as the remote key, with no prefix.
        if (imageDFFUrl is String) {
            val imageDUrl: String = imageDFFUrl as String
            settingsStore.putString("dff_dialog_image_url", imageDUrl, false)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'dff_dialog_image_url' settings option is not found, set default value to empty")
        }

        // Falls back to false, so seconds are hidden in usage when the remote value is absent.
        val showSeconds = map["usage_show_seconds"]
        if (showSeconds is Boolean) {
            settingsStore.putBoolean("usage_show_seconds", showSeconds as Boolean)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'usage_show_seconds' settings option is not found, set default value to false")
            settingsStore.putBoolean("usage_show_seconds", false)
        }

        // security settings
        val verificationType = map["security_verification_type"]
        // At most one of the two toggles ends up checked. Example: "dob" checks the date-of-birth
        // toggle and unchecks passcode, "passcode" does the reverse, and any other string unchecks
        // both. A missing key changes neither toggle.
        if (verificationType is String) {
            val type: String = verificationType.toString()
            securityStore.dateOfBirthToggle.setChecked("dob" == type)
            securityStore.passcodeToggle.setChecked("passcode" == type)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'security_verification_type' settings option is not found, set default value")
        }

        // The email-update toggle keeps its previous state when the key is missing or not a
        // Boolean.
        val emailUpdateEnabled = map["security_email_update_enabled"]
        if (emailUpdateEnabled is Boolean) {
            securityStore.emailUpdateToggle.setChecked(emailUpdateEnabled as Boolean)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'security_email_update_enabled' settings option is not found, set default value to true")
        }

        // Falls back to an empty string, so a removed add-on id does not survive locally.
        val roamingAddonId = map["settings_roaming_addon_id"]
        if (roamingAddonId is String) {
            settingsStore.putString(
                "settings_roaming_addon_id",
                roamingAddonId as String?,
                false
            )
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'settings_roaming_addon_id'  settings option is not found, set default value to empty")
            settingsStore.putString("settings_roaming_addon_id", "", false)
        }

        // Apply the identity_info settings
        val identityInfo = map["identity_info"]
        // This branch runs only when the map already holds an IdentityInfo object; a plain string
        // or nested map under this key goes to the else branch. The else branch sets the flag to
        // false and writes null letters, so stale letters from an earlier sync are not kept.
        if (identityInfo is IdentityInfo) {
            val infoData: IdentityInfo = identityInfo
            securityStore.putString(
                "identity_first_letter",
                infoData.firstLetter,
                false
            )
            securityStore.putString(
                "identity_last_letter",
                infoData.lastLetter, false
            )
            securityStore.putBoolean(
                "identity_info",
                infoData.validForVerification
            )
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'identity_info' settings option is not found, set default value to true")
            securityStore.putBoolean("identity_info", false)
            securityStore.putString("identity_first_letter", null, false)
            securityStore.putString("identity_last_letter", null, false)
        }

        // The address, credit-card, boost and plan toggles below all keep their previous state
        // when their key is missing or not a Boolean.
        val addressUpdateEnabled = map["security_address_update_enabled"]
        if (addressUpdateEnabled is Boolean) {
            securityStore.addressUpdateToggle.setChecked(addressUpdateEnabled as Boolean)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'security_address_update_enabled' settings option is not found, set default value to true")
        }

        val creditCardEnabled = map["security_credit_card_enabled"]
        if (creditCardEnabled is Boolean) {
            securityStore.creditCardToggle.setChecked(creditCardEnabled as Boolean)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'security_credit_card_enabled' settings option is not found, set default value to false")
        }

        val boostEnabled = map["security_boost_enabled"]
        if (boostEnabled is Boolean) {
            securityStore.boostPurchaseToggle.setChecked(boostEnabled as Boolean)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'security_boost_enabled' settings option is not found, set default value to false")
        }

        val planEnabled = map["security_plan_enabled"]
        if (planEnabled is Boolean) {
            securityStore.planUpdateToggle.setChecked(planEnabled as Boolean)
        } else {
            Logger2.tag(TAG)
                .warn("onSettingLoadSuccess: 'security_plan_enabled' settings option is not found, set default value to false")
        }
        if (null != settingsStore) {
            // Only an Int is accepted, so a Long or Double timeout is skipped. Note that putInt
            // takes the value first and the key second, the opposite order to putString.
            val liveChatTimeout = map["help_live_chat_timeout"]
            if (liveChatTimeout is Int) {
                settingsStore.putInt(
                    liveChatTimeout as Int,
                    "help_live_chat_timeout"
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_live_chat_timeout' settings option is not found, set default value to 0")
            }

            // The four description texts are stored as given and keep their previous value when
            // missing.
            val liveChatDescription = map["help_live_chat_description"]
            if (liveChatDescription is String) {
                settingsStore.putString(
                    "help_live_chat_description",
                    liveChatDescription as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
            }
            val whatsappChatDescription = map["help_whatsapp_chat_description"]
            if (whatsappChatDescription is String) {
                settingsStore.putString(
                    "help_whatsapp_chat_description",
                    whatsappChatDescription as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_whatsapp_chat_description' settings option is not found, set default value to empty")
            }
            val faqDescription = map["help_faq_description"]
            if (faqDescription is String) {
                settingsStore.putString(
                    "help_faq_description",
                    faqDescription as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_faq_description' settings option is not found, set default value to empty")
            }
            val emailDescription = map["help_email_description"]
            if (emailDescription is String) {
                settingsStore.putString(
                    "help_email_description",
                    emailDescription as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_email_description' settings option is not found, set default value to empty")
            }
            // The service hours are stored as raw strings with no parsing or validation here.
            // Weekday and weekend values are independent, so either pair can be updated while the
            // other keeps its old value.
            val serviceStartTime = map["customer_service_start_time"]
            if (serviceStartTime is String) {
                settingsStore.putString(
                    "customer_service_start_time",
                    serviceStartTime as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'customer_service_start_time' settings option is not found, set default value to empty")
            }
            val serviceEndTime = map["customer_service_end_time"]
            if (serviceEndTime is String) {
                settingsStore.putString(
                    "customer_service_end_time",
                    serviceEndTime as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'customer_service_end_time' settings option is not found, set default value to empty")
            }
            val serviceStartTimeW = map["customer_service_start_time_weekend"]
            if (serviceStartTimeW is String) {
                settingsStore.putString(
                    "customer_service_start_time_weekend",
                    serviceStartTimeW as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'customer_service_start_time_weekend' settings option is not found, set default value to empty")
            }
            val serviceEndTimeW = map["customer_service_end_time_weekend"]
            if (serviceEndTimeW is String) {
                settingsStore.putString(
                    "customer_service_end_time_weekend",
                    serviceEndTimeW as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'customer_service_end_time_weekend' settings option is not found, set default value to empty")
            }
        }

        // A fresh SpecialEventDetails is built from AmApplication.instance on every call. The
        // bonus banner and theme blocks below both write to it.
        val specialEventDetails = SpecialEventDetails(AmApplication.instance)

        // Bonus banner
        specialEventDetails.apply {
            // Read from "bonus_banner_enabled" but stored as "bonus_banner_enable". A missing key
            // leaves the previous flag in place.
            val bbe = map["bonus_banner_enabled"]
            if (bbe is Boolean) {
                this.putBoolean("bonus_banner_enable", bbe)
            } else {
                Logger2.tag(TAG)
                    .warn(
                        "onSettingLoadSuccess: 'bonus_banner_enable' settings option is not found, set default value to false"
                    )
            }
        }

        // Theme settings
        specialEventDetails.apply {
            // Every theme key writes a fallback, either false or an empty string, when it is
            // missing. A theme removed remotely is therefore switched off and its colours, title
            // and images are cleared locally.
            var themeEnabled = map["theme_enabled"]
            if (themeEnabled is Boolean) {
                this.putBoolean("theme_enable", themeEnabled)
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
                this.putBoolean("theme_enable", false)
            }
            val themeHeaderPrimaryColor = map["theme_header_primary_color"]
            if (themeHeaderPrimaryColor is String) {
                this.putString(
                    "theme_header_primary_color",
                    themeHeaderPrimaryColor as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
                this.putString("theme_header_primary_color", "", false)
            }
            val themeHeaderSecondaryColor = map["theme_header_secondary_color"]
            if (themeHeaderSecondaryColor is String) {

                this.putString(
                    "theme_header_secondary_color",
                    themeHeaderSecondaryColor as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
                this.putString("theme_header_secondary_color", "", false)
            }
            val themeHeaderTitle = map["theme_header_title"]
            if (themeHeaderTitle is String) {
                this.putString(
                    "theme_header_title",
                    themeHeaderTitle as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
                this.putString("theme_header_title", "", false)
            }
            val themeHeaderIcon = map["theme_header_icon"]
            if (themeHeaderIcon is String) {
                val iconUrl: String = themeHeaderIcon as String

                // Triggers a download when the URL differs from the stored one or when no icon
                // file path has been recorded. Example: stored "x" and new "x" with an empty file
                // path still downloads, while stored "x" with a path set skips it. The comparison
                // must run before the new URL is saved below, otherwise the URLs would always
                // match.
                if (iconUrl != this.getString(
                        "theme_header_icon"
                    )
                    || TextUtils.isEmpty(
                        this.getString(
                            "theme_header_icon_file_path"
                        )
                    )
                ) {
                    // fetch icon and store in file
                    val directory =
                        File(this@SettingsSyncHandler.context.filesDir, "/Circles/Images/.temp")
                    // mkdirs creates the whole nested path; its result is not checked before the
                    // task is queued.
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                    // The file name is fixed, so each download replaces the previous icon at the
                    // same path.
                    val path = File(directory, "theme_header_icon.jpg")
                    // The task gets this handler, the URL, the target file and the
                    // SpecialEventDetails store. It is queued on mainHandler rather than run
                    // inline.
                    val storeIcon =
                        ThemeHeaderIconTask(this@SettingsSyncHandler, iconUrl, path, this)
                    mainHandler.post(storeIcon)
                }
                this.putString("theme_header_icon", iconUrl, false)
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
                // Clears the icon URL only; "theme_header_icon_file_path" is left as it was.
                this.putString("theme_header_icon", "", false)
            }
            val themeImagePreview = map["theme_image_preview"]
            // Uses the same change rule as the social image. Example: a stored "p1" followed by a
            // new "p2" sets "preview_url_changed"; with no stored preview the flag is not set.
            if (themeImagePreview is String) {
                val pUrl: String = themeImagePreview as String
                val previousUrl =
                    this.getString("theme_image_preview")
                if (!TextUtils.isEmpty(previousUrl)) {
                    if (previousUrl != pUrl) {
                        this.putBoolean("preview_url_changed", true)
                    }
                }
                this.putString("theme_image_preview", pUrl, false)
            } else {
                // When the preview disappears remotely, a previously non-empty URL counts as a
                // change, so the flag is set before the URL is cleared.
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
                val previousUrl =
                    this.getString("theme_image_preview")
                if (!TextUtils.isEmpty(previousUrl)) {
                    if (previousUrl != "") {
                        this.putBoolean("preview_url_changed", true)
                    }
                }
                this.putString("theme_image_preview", "", false)
            }
            // The full theme image is overwritten with no change detection and cleared when
            // missing.
            val themeImageFull = map["theme_image_full"]
            if (themeImageFull is String) {
                this.putString(
                    "theme_image_full",
                    themeImageFull as String?,
                    false
                )
            } else {
                Logger2.tag(TAG)
                    .warn("onSettingLoadSuccess: 'help_live_chat_description' settings option is not found, set default value to empty")
                this.putString("theme_image_full", "", false)
            }
        }
        // Store the AutoBoost limit if available, otherwise the default -1

        val autoboostLimit = map["autoboost_limit"]
        // Anything other than an Int, including a missing key, stores -1. Example: 3 stores 3,
        // while "3" or null stores -1.
        userDataStore.putInt(
            if (autoboostLimit is Int) autoboostLimit as Int else -1,
            "autoboost_limit"
        )
        // Reset to false on every sync, whatever the limit value turned out to be.
        userDataStore.autoboostToggle.applied = false

        // Flag to show/hide the AutoBoost limit
        val showAutoboostLimit = map["settings_show_autoboost_limit"]
        // Defaults to true when absent, unlike most toggles in this method, which keep or clear
        // their value.
        if (showAutoboostLimit is Boolean) {
            settingsStore.putBoolean("show_autoboost_limit", showAutoboostLimit)
        } else {
            settingsStore.putBoolean("show_autoboost_limit", true)
        }
        // Stored under the key taken from roamingCapNotificationAmount. A missing or non-Int value
        // leaves the previous amount in place and is not logged.
        val roamingCap = map["roaming_cap_notification_amount"]
        if (roamingCap is Int) {
            userDataStore
                .putInt(roamingCap as Int, userDataStore.roamingCapNotificationAmount.key)
        }
        // The listener receives the raw map only after all the stores above have been written.
        presenter.onDataChanged(map)
    }

    /**
     * The listener is reset first, then user data is cleared through the UserPreferences
     * singleton, not through the userDataStore field.
     */
    override fun onDismiss() {
        Logger2.tag(TAG).debug("onDeactivationSuccess")
        presenter.onReset()

        // Clear all user data
        UserPreferences.getInstance().clearUserData()
    }

    /**
     * Forwards the pair unchanged and stores nothing.
     */
    override fun onResult(value: Any?, key: String) {
        presenter.onValueChanged(value, key)
    }

    override fun showUserProfile(restResult: ApiResult?, model: UserProfileModel?) {
        // A null result or a failed result writes nothing; a failed request hands no profile.
        if (null != restResult) {
            if (restResult.success && model != null) {
                // A new UserPreferences is built from AmApplication.instance for each profile
                // result. Plain fields go here, while identification, date of birth and email go
                // through encryptAndPut on the secure store.
                val userPrefs: UserPreferences = UserPreferences(AmApplication.instance)
                val firstName: String? = model.getFirstName()
                val lastName: String? = model.getLastName()
                // First and last names are written only when present, so a null keeps the stored
                // name.
                if (null != firstName) {
                    userProfileLazy.value.setFirstName(firstName)
                }
                if (null != lastName) {
                    userProfileLazy.value.setLastName(lastName)
                }
                // Nick name
                userPrefs.putString(
                    "nick_name",
                    model.getNickName(),
                    false
                )
                // Service instance number
                userPrefs.putString(
                    "service_instance_number",
                    model.getServiceInstanceNumber(),
                    false
                )
                val customerIdentification: String? = model.getCustomerIdentification()
                if (null != customerIdentification) {
                    userProfileLazy.value.encryptAndPut(
                        "customer_identification",
                        customerIdentification
                    )
                }
                // date of birth
                val dob: String? = model.getDob()
                if (null != dob) {
                    userProfileLazy.value.encryptAndPut("dob", dob)
                }

                // avatar data and handling
                val prevAvatarId: String? = userPrefs.avatarExternalId
                val newAvatarId: String? = model.getAvatarId()
                val prevAvatarPath: String? = userPrefs.avatarLocalPath
                userPrefs.avatarExternalId = model.getAvatarId()
                if (!TextUtils.isEmpty(newAvatarId)) {
                    userPrefs.avatarExternalId = newAvatarId
                    if (newAvatarId != prevAvatarId || TextUtils.isEmpty(
                            prevAvatarPath
                        )
                    ) {
                        // need to download new avatar
                        settingsProvider.getProfile().downloadAvatar()
                    }
                } else {
                    // clear any existing avatar information
                    userPrefs.avatarExternalId = ""
                    // With an empty or null avatar id, both the id and the local path are blanked
                    // so that no old avatar is shown.
                    userPrefs.avatarLocalPath = ""
                    // Reads the listener from the config at this point rather than using the
                    // presenter cached at construction.
                    sessionProvider.config.stateListener.onReset()
                }

                // Update user email
                val email: EmailModel? = model.getEmail()
                if (null != email) {
                    val emailAsString: String? = email.value
                    if (null != emailAsString) {
                        userProfileLazy.value.encryptAndPut(
                            "user_email",
                            emailAsString
                        )
                    }
                }
                // store the plan information
                val planType: String = model.getPlanName()
                // The raw plan type and the name from SelfCareUtils.getPlanName are stored side by
                // side under separate keys.
                userPrefs.putString("plan_name_type", planType, false)
                userPrefs.putString(
                    "plan_name",
                    SelfCareUtils.getPlanName(planType),
                    false
                )
                // flag users on the CirclesSwitch plan
                userPrefs.putBoolean(
                    "is_circles_switch_user",
                    planType.equals("CirclesSwitch", ignoreCase = true)
                )
                // Starts as an empty string so the key is always overwritten. A profile with no
                // termination date therefore clears any date stored earlier.
                var planTermination: String = ""
                model.getTerminationDate()?.let {
                    planTermination = ParseUtils.formatDate(it, true, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                }
                userPrefs.putString(
                    "plan_termination_date",
                    planTermination,
                    false
                )
            }
        }
    }

    /**
     * Stores contact details only for a successful result with non-null contactInfo. The listener
     * is called in every case, including failures.
     */
    override fun render(
        result: ApiResult,
        contactInfo: ContactInfo?
    ) {
        if (result.success && null != contactInfo) {

            val localContext: Context = AmApplication.instance
            val supportDetails: SupportDetails = SupportDetails(localContext)

            // update with the latest values
            supportDetails.putString("email", contactInfo.email, false)

            // Store the current value for comparison
            val prevWhatsApp: String? = supportDetails.getString("whatsapp_number")
            val imageUrl: String? = contactInfo.whatsappNumber
            // The old number is kept only when a non-empty previous number differs from the new
            // one. Example: previous "111" and new "222" saves "111" as "whatsapp_number_old";
            // with no previous number nothing is saved as old.
            if (!TextUtils.isEmpty(prevWhatsApp)) {
                if (prevWhatsApp != imageUrl) {
                    supportDetails.putString(
                        "whatsapp_number_old",
                        prevWhatsApp,
                        false
                    )
                }
            }
            // The current number is always overwritten, even with null, once the success check
            // passes.
            supportDetails.putString("whatsapp_number", imageUrl, false)

            // FAQ category and section
            supportDetails.putString("faq_category", contactInfo.faqCategory, false)
            supportDetails.putString("faq_section", contactInfo.faqSection, false)

        }
        presenter.onResultReceived(result, contactInfo)
    }

    /**
     * Starts deactivation through the repository. The returned Disposable is the caller's to keep
     * and dispose.
     */
    fun doDeactivation(): Disposable {
        Logger2.tag(TAG).debug("doDeactivation")
        return contactStore.doDeactivation()
    }

    /**
     * Every key that trackEvent reads appears in this set, so a new setting needs an entry in both
     * methods. A HashSet collapses duplicates and imposes no order.
     */
    fun doSyncSettings(): Disposable {
        Logger2.tag(TAG).debug("doSyncSettings")
        val keys: MutableSet<String?> = HashSet<String?>()
        keys.add("help_show_email")
        keys.add("help_show_chat")
        keys.add("help_show_faq")
        keys.add("help_show_whatsapp")
        keys.add("help_show_network_diagnostics")
        keys.add("help_live_chat_description")
        keys.add("help_live_chat_timeout")
        keys.add("help_whatsapp_chat_description")
        keys.add("help_faq_description")
        keys.add("help_email_description")
        keys.add("customer_service_start_time")
        keys.add("customer_service_end_time")
        keys.add("customer_service_start_time_weekend")
        keys.add("customer_service_end_time_weekend")
        keys.add("social_image_url")
        keys.add("social_referral_image_url")
        keys.add("dff_dialog_image_url")
        keys.add("usage_show_seconds")
        keys.add("latest_app_version_android")
        keys.add("minimum_supported_app_version_android")
        // Security settings
        keys.add("security_verification_type")
        keys.add("security_email_update_enabled")
        keys.add("security_address_update_enabled")
        keys.add("security_boost_enabled")
        keys.add("security_credit_card_enabled")
        keys.add("security_plan_enabled")
        // identity info
        keys.add("identity_info")
        // Theme settings
        keys.add("theme_enabled")
        keys.add("theme_header_primary_color")
        keys.add("theme_header_secondary_color")
        keys.add("theme_header_title")
        keys.add("theme_header_icon")
        keys.add("theme_image_preview")
        keys.add("theme_image_full")
        // AutoBoost limit
        keys.add("autoboost_limit")
        // Show AutoBoost limit
        keys.add("settings_show_autoboost_limit")
        // Bonus banner
        keys.add("bonus_banner_enabled")
        // Roaming add-on
        keys.add("settings_roaming_addon_id")
        // Roaming cap notification
        keys.add("roaming_cap_notification_amount")

        // Location Based Service Setting.
        keys.add("location_based_service_enable")

        // Hands the key set to the repository and returns its Disposable to the caller.
        return contactStore.doSyncSettings(keys as HashSet<String>)
    }

    /**
     * Passes an empty key set to the same repository call that doSyncSettings uses.
     */
    fun getDefaultSettings(): Disposable {
        return contactStore.doSyncSettings(HashSet())
    }

    companion object {
        /**
         * Tag passed to Logger2 for every log line in this class.
         */
        private const val TAG = "b"
    }

}
