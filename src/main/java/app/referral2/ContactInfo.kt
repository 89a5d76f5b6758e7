package app.referral2

/**
 * Support contact details synced from the server.
 */
data class ContactInfo(
    @JvmField val email: String?,
    @JvmField val whatsappNumber: String?,
    @JvmField val faqCategory: String?,
    @JvmField val faqSection: String?
)
