package eventbook

import java.math.BigDecimal

/**
 * Nothing here checks that finalAmt equals amount minus discount.
 */
data class PromoCodeInfo(
    @ys.b("amount")
    val amount: BigDecimal,

    @ys.b("discount")
    val discount: BigDecimal,

    @ys.b("final_amount")
    val finalAmt: BigDecimal,
)
