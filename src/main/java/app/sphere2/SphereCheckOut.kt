package app.sphere2

import com.google.gson.annotations.SerializedName as JsonName

/**
 * cartId is nullable and carries a non-null default.
 */
data class SphereCheckOut (
    @JsonName("cart_id")
    val cartId: String? = "123"
)
