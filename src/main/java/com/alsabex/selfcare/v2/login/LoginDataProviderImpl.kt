/*
 * Supplies device identity to the session layer. The primary id is the resolved device UUID, and
 * the secondary id is a push token fetched from the HMS instance id and stored in notification
 * preferences.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import app.config.AppConfig
import app.util2.DeviceUuid
import com.alsabex.selfcare.data.local.application.NotificationPreference
import com.huawei.hms.aaid.HmsInstanceId
import session.AuthTokens

class LoginDataProviderImpl(
    private val context: Context,
    private val appPreferences: NotificationPreference
) : AuthTokens {

    override fun getPrimaryId(): String = DeviceUuid.resolveDeviceUuid(context)

    override fun getSecondaryId(): String? {
        var token: String?
        try {
            token =
                HmsInstanceId.getInstance(context).getToken(AppConfig.apiKey, "HCM")
            // The token is saved only after a successful fetch. Any exception skips the save, is
            // logged, and makes the method return null.
            appPreferences.putString("registration_token", token, false)
        } catch (e: Exception) {
            timber.log.Timber.tag("LoginDataProviderImpl").e("hcm error ${e.message}")
            token = null;
        }
        return token
    }
}
