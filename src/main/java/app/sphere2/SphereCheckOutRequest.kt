/*
 * Request body with a required product id and a quantity that defaults to 1.
 */
package app.sphere2

import com.google.gson.annotations.SerializedName

data class SphereCheckOutRequest(


    @SerializedName("product_code")
    val productId: String,

    @SerializedName("quantity")
    val quantity: Int = 1
) {
    /**
     * Labels the id product_id, although it is serialized under product_code.
     */
    override fun toString(): String {
        return "SphereCheckOutRequest(product_id=$productId, quantity=$quantity)"
    }
}
