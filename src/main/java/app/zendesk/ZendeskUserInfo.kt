package app.zendesk

import app.config.AppConfig
import com.alsabex.selfcare.data.local.application.NotificationPreference
import zendesk.ZendeskUserInfoSource

/**
 * Supplies Zendesk field keys from AppConfig. Every getter except the registration token returns a
 * configured key name, not a user value.
 */
internal class ZendeskUserInfo(
    private val appConfig: AppConfig,
    private val notificationPreferences: NotificationPreference,
) :
    ZendeskUserInfoSource {

    override fun getZendeskServiceNumberKey(): String {
        return appConfig.ZENDESK_SERVICE_NUMBER_KEY
    }

    override fun getZendeskExistingCustomerKey(): String {
        return appConfig.ZENDESK_EXISTING_CUSTOMER_KEY
    }

    override fun getZendeskAppChatKey(): String {
        return appConfig.ZENDESK_APP_CHAT_KEY
    }

    override fun getZendeskDobKey(): String {
        return appConfig.ZENDESK_DOB_KEY
    }

    override fun getZendeskPhoneNumberKey(): String {
        return appConfig.ZENDESK_PHONE_NUMBER_KEY
    }

    override fun getZendeskCirclesPlanKey(): String {
        return appConfig.ZENDESK_CIRCLES_PLAN_KEY
    }

    /**
     * The push registration token is read from notification preferences under
     * "registration_token".
     */
    override fun getRegistrationToken(): String {
        return notificationPreferences.getString("registration_token")
    }
}
