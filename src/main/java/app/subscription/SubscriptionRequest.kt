/*
 * Gson-mapped request body for a subscription call, carrying a segmentation id, billing account
 * number, product items and a BigDecimal amount.
 */
package app.subscription

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class SubscriptionRequest(
    @SerializedName("segmentation_id") val segmentationId: String,
    @SerializedName("billingAccountNumber") val billingAccountNumber :String,
    @SerializedName("subscription_items") val items: List<Items>,
    @SerializedName("subscription_amt") val amount: BigDecimal
) {

    data class Items(@SerializedName("product_id") val productId: String, @SerializedName("product_name") val productName: String)
}
