/*
 * Request body wrapping a single Order under the "order" key.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class NewOrderRequest(@SerializedName("order") val order: Order)
