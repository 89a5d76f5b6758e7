package app.shop.model

import com.google.gson.annotations.SerializedName as b

/**
 * Amounts and rates are held as strings, and every field defaults to null.
 */
data class PurchasedItems(
    @b("status") var status: String? = null,
    @b("type") var type: String? = null,
    @b("confirm_by") var confirmBy: String? = null,
    @b("purchased_amount") var purchasedAmount: String? = null,
    @b("cashback_tracked") var cashbackTracked: String? = null,
    @b("cashback_rate") var cashbackRate: String? = null
)
