/*
 * Created-order response; because there are no defaults, Gson leaves missing keys null despite the
 * non-null types.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class NewOrderResponse(
    @SerializedName("order_details") var orderDetails: OrderDetails,
    @SerializedName("order_ref") var orderRef: String,
    @SerializedName("service_instance_number") var serviceInstanceNumber: String,
    @SerializedName("status") var status: String
)
