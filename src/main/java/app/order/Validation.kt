package app.order

import com.google.gson.annotations.SerializedName as b

/**
 * Both fields default to false and 0 but may still be null.
 */
data class Validation(
    @b("disable_update_credit_card")
    var disableUpdateCreditCard: Boolean? = false,
    @b("max_sim_limit")
    var maxSimLimit: Int? = 0
)
