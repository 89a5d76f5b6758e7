package app.model.vouchers

import serialization.JsonName

/**
 * voucherItems defaults to null, so callers must tell a missing list from an empty one.
 */
data class Vouchers (
    @JsonName("vouchers")
	val voucherItems : List<VouchersItem>? = null
)
