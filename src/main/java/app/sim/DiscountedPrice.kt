package app.sim

import com.google.gson.annotations.SerializedName as b

/**
 * Both fields are non-null Ints. SimPlanPage holds a list of these.
 */
data class DiscountedPrice(

	@b("simSeq")
	val simSeq: Int,

	@b("discount")
	val discount: Int
)
