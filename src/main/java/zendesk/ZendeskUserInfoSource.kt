package zendesk

/**
 * The names of the Zendesk user fields the app fills, and the device's push registration token.
 */
interface ZendeskUserInfoSource {
    fun getZendeskServiceNumberKey(): String

    fun getZendeskExistingCustomerKey(): String

    fun getZendeskAppChatKey(): String

    fun getZendeskDobKey(): String

    fun getZendeskPhoneNumberKey(): String

    fun getZendeskCirclesPlanKey(): String

    fun getRegistrationToken(): String
}
