package juice

import com.google.gson.annotations.SerializedName

/**
 * One product of a [JuiceRequest], by its id.
 */
data class JuiceResponse(
    @SerializedName("product_id") val productId: String
)
