package app.sim

import com.google.gson.annotations.SerializedName as b

/**
 * Elements are typed Any, so callers must check their types before use.
 */
data class MMSNewOrderResponse(

	@b("secondary_details")
	val secondaryDetails: List<Any>
)
