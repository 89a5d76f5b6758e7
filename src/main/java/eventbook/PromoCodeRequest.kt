/*
 * Promo check request; the event id goes out as "article_id", and currency defaults to SGD.
 */
package eventbook

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class PromoCodeRequest(
    @SerializedName("amount")
    val amount: BigDecimal?,

    @SerializedName("article_id")
    val eventId: String?,

    @SerializedName("currency")
    val currency: String = "SGD"
)
