/*
 * Promo code quote in BigDecimal: the amount, its discount and the final amount.
 */
package eventbook

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PromoCodeInfo(
    @SerializedName("amount")
    val amount: BigDecimal,

    @SerializedName("discount")
    val discount: BigDecimal,

    @SerializedName("final_amount")
    val finalAmt: BigDecimal,
)
