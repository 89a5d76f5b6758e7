package app.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Nests the order under a single top-level "order" key.
 */
data class NewOrderRequest(@JsonName("order") val order: Order)
