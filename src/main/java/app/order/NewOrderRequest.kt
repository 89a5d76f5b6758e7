package app.order

import app.json.JsonName

/**
 * Nests the order under a single top-level "order" key.
 */
data class NewOrderRequest(@JsonName("order") val order: Order)
