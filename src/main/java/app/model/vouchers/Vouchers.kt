package app.model.vouchers

import com.google.gson.annotations.SerializedName as JsonName

/**
 * voucherItems defaults to null, so callers must tell a missing list from an empty one.
 */
data class Vouchers (
    @JsonName("vouchers")
	val voucherItems : List<VouchersItem>? = null
)
