package eventbook

import java.math.BigDecimal

/**
 * Only currency has a default, so amount and eventId must be passed.
 */
data class PromoCodeRequest(
    @ys.b("amount")
    val amount: BigDecimal,

    @ys.b("article_id")
    val eventId: String,

    @ys.b("currency")
    val currency: String = "SGD"
)
