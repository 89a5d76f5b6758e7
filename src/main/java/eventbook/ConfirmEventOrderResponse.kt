package eventbook

/**
 * eTicketUrl can be null or hold several URLs, so handle both.
 */
data class ConfirmEventOrderResponse(

    @ys.b("status")
    val status: String,

    @ys.b("eticket_url")
    val eTicketUrl: List<String>?
)
