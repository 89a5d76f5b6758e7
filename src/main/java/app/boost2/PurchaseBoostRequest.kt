/*
 * Request body for buying an add-on; Gson writes each property under its annotated key, so addonId
 * goes out as "id" and startTimeForRoamBoost as "fromDate".
 */
package app.boost2

import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import com.google.gson.annotations.SerializedName

/**
 * Defaults make a plain call a subscribe with immediate payment, and JvmOverloads gives Java
 * callers the same defaults.
 */
data class PurchaseBoostRequest @kotlin.jvm.JvmOverloads constructor(
    @SerializedName("id")
    val addonId: String? = null,
    @SerializedName("action")
    val action: SubscribeAction? = SubscribeAction.subscribe,
    @SerializedName("payment")
    val payment: PaymentType? = PaymentType.immediate,
    @SerializedName("fromDate")
    val startTimeForRoamBoost: String? = null
)
