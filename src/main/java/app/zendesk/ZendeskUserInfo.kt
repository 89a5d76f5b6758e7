/*
 * Supplies ZendeskUserInfoSource with key strings and the push registration token. Each key getter
 * passes one AppConfig property straight through, and the pairing is fixed only here, for example
 * getZendeskDobKey returns zenHelpUrl and getZendeskPhoneNumberKey returns zenStatusUrl. The token
 * is read from notification preferences under "registration_token".
 */
package app.zendesk

import app.config.AppConfig
import com.alsabex.selfcare.data.local.application.NotificationPreference
import zendesk.ZendeskUserInfoSource

internal class ZendeskUserInfo(
    private val appConfig: AppConfig,
    private val notificationPreferences: NotificationPreference,
) :
    ZendeskUserInfoSource {

    override fun getZendeskServiceNumberKey(): String {
        return appConfig.zenAuthUrl
    }

    override fun getZendeskExistingCustomerKey(): String {
        return appConfig.zenSignupUrl
    }

    override fun getZendeskAppChatKey(): String {
        return appConfig.zenResetUrl
    }

    override fun getZendeskDobKey(): String {
        return appConfig.zenHelpUrl
    }

    override fun getZendeskPhoneNumberKey(): String {
        return appConfig.zenStatusUrl
    }

    override fun getZendeskCirclesPlanKey(): String {
        return appConfig.zenProfileUrl
    }

    override fun getRegistrationToken(): String {
        return notificationPreferences.getString("registration_token")
    }
}
