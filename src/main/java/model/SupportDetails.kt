package model

/**
 * The support contacts the server returns: result code, the FAQ category and section to open,
 * the support e-mail and the WhatsApp number.
 */
data class SupportDetails(
    val code: Int,
    val category: String,
    val section: String,
    val email: String,
    val whatsappNumber: String
)
