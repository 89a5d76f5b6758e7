/*
 * Gson model holding the JSON vouchers array as a nullable list.
 */
package app.model.vouchers

import com.google.gson.annotations.SerializedName

data class Vouchers (
    @SerializedName("vouchers")
	val voucherItems : List<VouchersItem>? = null
)
