/*
 * Gson model pairing a SIM sequence number with its integer discount.
 */
package app.sim

import com.google.gson.annotations.SerializedName

data class DiscountedPrice(

	@SerializedName("simSeq")
	val simSeq: Int,

	@SerializedName("discount")
	val discount: Int
)
