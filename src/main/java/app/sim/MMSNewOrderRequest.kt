/*
 * Gson request body that wraps a single MMSOrder under the JSON key order.
 */
package app.sim

import com.google.gson.annotations.SerializedName

data class MMSNewOrderRequest(
	@SerializedName("order")
	val order: MMSOrder
)
