package com.alsabex.selfcare.v2.sphere.service.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Response with both dashboard and shop products info.
 */
class DashboardResponse2 {

    /**
     * Setters are private, so these fields are set only by JSON deserialization and otherwise stay
     * null.
     */
    @JsonName("account_status") var accountStatus: Dashboard.Status? = null
        private set

    /** Identifier of the current product. */
    @JsonName("product_id") var productId: String? = null
        private set

    @JsonName("metadata") var metadata: Dashboard.SphereMetadata? = null
        private set

    @JsonName("products") var products: Map<String, ShopProduct>? = null
        private set

    @JsonName("data") var data: Dashboard? = null
        private set
}
