package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName

/**
 * Response with both dashboard and shop products info.
 */
class SphereHomeResponse {

    /**
     * Setters are private, so these fields are set only by JSON deserialization and otherwise stay
     * null.
     */
    @SerializedName("account_status") var accountStatus: Dashboard.Status? = null
        private set

    /** Identifier of the current product. */
    @SerializedName("product_id") var productId: String? = null
        private set

    @SerializedName("metadata") var metadata: Dashboard.SphereMetadata? = null
        private set

    @SerializedName("products") var products: Map<String, ShopProduct>? = null
        private set

    @SerializedName("data") var data: Dashboard? = null
        private set
}
