package app.sim

import ys.b

/**
 * Wraps exactly one non-null MMSOrder, so a request always carries an order.
 */
data class MMSNewOrderRequest(
	@b("order")
	val order: MMSOrder
)
