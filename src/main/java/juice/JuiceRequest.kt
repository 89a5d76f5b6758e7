package juice

import com.google.gson.annotations.SerializedName

/**
 * Body of a subscription activation or cancellation: the user, the service instance the
 * subscription belongs to, and the products it covers.
 */
data class JuiceRequest(
    @SerializedName("user_id") val userId: String,
    @SerializedName("service_instance_number") val serviceInstanceNumber: String,
    @SerializedName("products") val products: List<JuiceResponse>
)
