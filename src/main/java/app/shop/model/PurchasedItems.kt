/*
 * Holds one purchased item's status, type, confirmation text, amount, tracked cashback and rate,
 * all as nullable strings read from JSON and none parsed to numbers.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class PurchasedItems(
    @SerializedName("status") var status: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("confirm_by") var confirmBy: String? = null,
    @SerializedName("purchased_amount") var purchasedAmount: String? = null,
    @SerializedName("cashback_tracked") var cashbackTracked: String? = null,
    @SerializedName("cashback_rate") var cashbackRate: String? = null
)
