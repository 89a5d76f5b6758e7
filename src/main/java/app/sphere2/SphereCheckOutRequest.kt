package app.sphere2

import com.google.gson.annotations.SerializedName as JsonName

/**
 * productId is sent as product_code. quantity defaults to 1.
 */
data class SphereCheckOutRequest(


    @JsonName("product_code")
    val productId: String,

    @JsonName("quantity")
    val quantity: Int = 1
) {
    override fun toString(): String {
        return "SphereCheckOutRequest(product_id=$productId, quantity=$quantity)"
    }
}
