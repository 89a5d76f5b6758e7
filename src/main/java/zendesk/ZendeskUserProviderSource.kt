package zendesk

/**
 * The signed-in user as Zendesk sees them.
 */
interface ZendeskUserProviderSource {
    fun getName(): String

    fun getPhoneNumber(): String

    fun getZendeskToken(): String

    fun getDob(): String?

    fun getUserType(): String

    fun getVerifiedEmail(): String

    fun getServiceInstanceNumber(): String
}
