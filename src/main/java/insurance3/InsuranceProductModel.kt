package insurance3

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every property is a nullable var defaulting to null, so a missing key leaves null instead of
 * failing.
 */
data class InsuranceProductModel(
    @JsonName("code") var code: Int? = null,
    @JsonName("data") var data: Data? = null
) {
    /**
     * Both the list and its entries may be null, so check both before reading a product.
     */
    data class Data(
        @JsonName("products") var products: List<Product?>? = null
    ) {
        /**
         * country, zone and zoneId are typed Any?, so they take whatever JSON value arrives.
         */
        data class Product(
            @JsonName("brand") var brand: String? = null,
            @JsonName("code") var code: String? = null,
            @JsonName("country") var country: Any? = null,
            @JsonName("created_at") var createdAt: String? = null,
            @JsonName("disclaimer") var disclaimer: String? = null,
            @JsonName("duration") var duration: String? = null,
            @JsonName("enable") var enable: Boolean? = null,
            @JsonName("id") var id: Int? = null,
            @JsonName("model") var model: String? = null,
            @JsonName("name") var name: String? = null,
            @JsonName("policy_id") var policyId: Int? = null,
            @JsonName("policy_product_type_id") var policyProductTypeId: Int? = null,
            @JsonName("price") var price: Int? = null,
            @JsonName("price_postfix") var pricePostfix: String? = null,
            @JsonName("price_prefix") var pricePrefix: String? = null,
            @JsonName("substitle") var substitle: String? = null,
            @JsonName("title") var title: String? = null,
            @JsonName("updated_at") var updatedAt: String? = null,
            @JsonName("zone") var zone: Any? = null,
            @JsonName("zone_id") var zoneId: Any? = null
        )
    }
}
