package app.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * No defaults, so every field must be given when an instance is built.
 */
data class NewOrderResponse(
    @JsonName("order_details") var orderDetails: OrderDetails,
    @JsonName("order_ref") var orderRef: String,
    @JsonName("service_instance_number") var serviceInstanceNumber: String,
    @JsonName("status") var status: String
)
