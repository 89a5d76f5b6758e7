package app.sphere2

import json.JsonName

/**
 * cartId is nullable and carries a non-null default.
 */
data class SphereCheckOut (
    @JsonName("cart_id")
    val cartId: String? = "123"
)
