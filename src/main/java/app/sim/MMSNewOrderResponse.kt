package app.sim

import ys.b

/**
 * Elements are typed Any, so callers must check their types before use.
 */
data class MMSNewOrderResponse(

	@b("secondary_details")
	val secondaryDetails: List<Any>
)
