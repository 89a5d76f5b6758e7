/*
 * Describes a wallet service instance: its number, its status, and a deactivation date held as a
 * nullable Int.
 */
package app.shop.model

import com.google.gson.annotations.SerializedName

data class WalletResult(
    @SerializedName("service_instance_number")
    val serviceInstanceNumber: String? = null,
    @SerializedName("deactivation_date")
    val deactivationDate: Int? = null,
    @SerializedName("status")
    val status: String? = null
)
