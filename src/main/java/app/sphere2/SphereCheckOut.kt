/*
 * Holds the cart id from cart_id. Built in Kotlin without an argument, it takes a fixed default
 * string.
 */
package app.sphere2

import com.google.gson.annotations.SerializedName

data class SphereCheckOut (
    @SerializedName("cart_id")
    val cartId: String? = "123"
)
