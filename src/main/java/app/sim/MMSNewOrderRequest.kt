package app.sim

import com.google.gson.annotations.SerializedName as b

/**
 * Wraps exactly one non-null MMSOrder, so a request always carries an order.
 */
data class MMSNewOrderRequest(
	@b("order")
	val order: MMSOrder
)
