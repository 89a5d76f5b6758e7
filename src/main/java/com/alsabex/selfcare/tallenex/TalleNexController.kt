package com.alsabex.selfcare.tallenex

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.Keep
import c.a.a.i.TallenexConfig
import c.a.a.l.a.c.CredentialsStore
import c.a.a.v.TallenexSdkHost
import c.a.g.RemoteConfigFactory
import c.a.g.RemoteConfigValues
import androidx.core.content.PermissionChecker
import com.tallenex.customerconnectsdk.util.TallenexInit

@Keep
class TalleNexController(val credentialsPreferences: CredentialsStore)
    : TallenexSdkHost {

    /**
     * Lazy, so the remote config is created on first use rather than at construction.
     */
    private val tallenexLoggingRC by lazy {
        RemoteConfigFactory.create(RemoteConfigValues::class.java)
    }

    // Logging is on when enabled remotely and the session count has reached the limit (a negative limit means no limit)
    private val isTallenexLoggingEnabled: Boolean
        get() {
            val numberOfSession = credentialsPreferences.sessionCount
            // A missing limit becomes -1, which counts as no limit.
            val sessionLimitForLogging = tallenexLoggingRC.loggingLimit.value ?: -1
            // For example, with a limit of 3, sessions 0 to 2 stay off and session 3 onward logs.
            return tallenexLoggingRC.tallenexLogging && (numberOfSession >= sessionLimitForLogging || sessionLimitForLogging < 0)
        }

    override fun initTallenexSDK(context: Context) {
        if (isTallenexLoggingEnabled) {
            TallenexInit.applicationOnCreate()
        }
        // The API key is saved whether or not logging is enabled.
        TallenexInit.saveApiKey(context, TallenexConfig.apiKey)
    }

    override fun startTallenexSDKLogging(activity: Activity) {
        // Both READ_PHONE_STATE and the logging check are needed. Otherwise nothing starts and no
        // MSISDN is set.
        if (PermissionChecker.checkSelfPermission(activity.applicationContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
            isTallenexLoggingEnabled) {
            TallenexInit.startTalleNex(activity, 60_000)
            TallenexInit.setMsisdn(activity, credentialsPreferences.msisdn)
        }
    }

}
