/*
 * Gson model pairing a nullable boolean flag with an Int limit that defaults to zero.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class Validation(
    @SerializedName("disable_update_credit_card")
    var disableUpdateCreditCard: Boolean? = false,
    @SerializedName("max_sim_limit")
    var maxSimLimit: Int? = 0
)
