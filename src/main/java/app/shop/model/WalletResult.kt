package app.shop.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * deactivationDate is held as an Int, not a date string, and any field may be null.
 */
data class WalletResult(
    @JsonName("service_instance_number")
    val serviceInstanceNumber: String? = null,
    @JsonName("deactivation_date")
    val deactivationDate: Int? = null,
    @JsonName("status")
    val status: String? = null
)
