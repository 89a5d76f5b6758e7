package app.subscription

import com.google.gson.annotations.SerializedName as JsonName
import java.math.BigDecimal

/**
 * amount is a BigDecimal, so exact decimal digits are kept; billingAccountNumber keeps camelCase.
 */
data class SubscriptionRequest(
    @JsonName("segmentation_id") val segmentationId: String,
    @JsonName("billingAccountNumber") val billingAccountNumber :String,
    @JsonName("subscription_items") val items: List<Items>,
    @JsonName("subscription_amt") val amount: BigDecimal
) {

    data class Items(@JsonName("product_id") val productId: String, @JsonName("product_name") val productName: String)
}
