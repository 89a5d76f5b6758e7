package app.boost2

import com.alsabex.api.model.account.PaymentType
import com.alsabex.api.model.account.SubscribeAction
import com.google.gson.annotations.SerializedName as b

/**
 * JvmOverloads lets Java callers omit trailing arguments, which then default to subscribe and
 * immediate payment.
 */
data class PurchaseBoostRequest @kotlin.jvm.JvmOverloads constructor(
    @b("id")
    val addonId: String? = null,
    @b("action")
    val action: SubscribeAction? = SubscribeAction.subscribe,
    @b("payment")
    val payment: PaymentType? = PaymentType.immediate,
    @b("fromDate")
    val startTimeForRoamBoost: String? = null
)
