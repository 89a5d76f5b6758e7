package com.alsabex.selfcare.tallenex

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.Keep
import app.config.AppConfig as TallenexConfig
import app.prefs.CredentialsPreferences
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.TallenexLoggingRC
import tallenex.loader.TallenexController
import androidx.core.content.PermissionChecker
import com.tallenex.customerconnectsdk.util.TallenexInit

@Keep
class TalleNexController(val credentialsPreferences: CredentialsPreferences)
    : TallenexController {

    /**
     * Lazy, so the remote config is created on first use rather than at construction.
     */
    private val tallenexLoggingRC by lazy {
        FirebaseHelper.create(TallenexLoggingRC::class.java)
    }

    // Logging is on when enabled remotely and the app version has reached the minimum (a negative minimum means no limit)
    private val isTallenexLoggingEnabled: Boolean
        get() {
            val numberOfSession = credentialsPreferences.appVersion
            // A missing minimum becomes -1, which counts as no limit.
            val sessionLimitForLogging = tallenexLoggingRC.tallenexLoggingPayload.minSupportedVersion ?: -1
            // For example, with a minimum of 3, versions 0 to 2 stay off and version 3 onward logs.
            return tallenexLoggingRC.isTallenexV2LoggingEnabled && (numberOfSession >= sessionLimitForLogging || sessionLimitForLogging < 0)
        }

    override fun initialize(context: Context) {
        if (isTallenexLoggingEnabled) {
            TallenexInit.applicationOnCreate()
        }
        // The API key is saved whether or not logging is enabled.
        TallenexInit.saveApiKey(context, TallenexConfig.apiKey)
    }

    override fun attach(activity: Activity) {
        // Both READ_PHONE_STATE and the logging check are needed. Otherwise nothing starts and no
        // MSISDN is set.
        if (PermissionChecker.checkSelfPermission(activity.applicationContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
            isTallenexLoggingEnabled) {
            TallenexInit.startTalleNex(activity, 60_000)
            TallenexInit.setMsisdn(activity, credentialsPreferences.internationalPhoneNumber)
        }
    }

}
