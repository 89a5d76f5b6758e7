/*
 * Gson model for a product list response: a numeric code plus a data wrapper holding the products.
 * Every field is a nullable var defaulting to null, so each class gets a no-argument constructor
 * and any JSON key that is absent simply stays null.
 */
package insurance3

import com.google.gson.annotations.SerializedName

data class InsuranceProductModel(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("data") var data: Data? = null
) {
    /**
     * Both the list and each of its elements may be null, so callers must check at both levels.
     */
    data class Data(
        @SerializedName("products") var products: List<Product?>? = null
    ) {
        /**
         * country, zone and zoneId are typed Any?, so Gson fills them with whatever JSON shape
         * arrives, such as a String, a Double for a number, or a map for an object. price is Int,
         * so a JSON value like 12.5 will not parse into it.
         */
        data class Product(
            @SerializedName("brand") var brand: String? = null,
            @SerializedName("code") var code: String? = null,
            @SerializedName("country") var country: Any? = null,
            @SerializedName("created_at") var createdAt: String? = null,
            @SerializedName("disclaimer") var disclaimer: String? = null,
            @SerializedName("duration") var duration: String? = null,
            @SerializedName("enable") var enable: Boolean? = null,
            @SerializedName("id") var id: Int? = null,
            @SerializedName("model") var model: String? = null,
            @SerializedName("name") var name: String? = null,
            @SerializedName("policy_id") var policyId: Int? = null,
            @SerializedName("policy_product_type_id") var policyProductTypeId: Int? = null,
            @SerializedName("price") var price: Int? = null,
            @SerializedName("price_postfix") var pricePostfix: String? = null,
            @SerializedName("price_prefix") var pricePrefix: String? = null,
            @SerializedName("substitle") var substitle: String? = null,
            @SerializedName("title") var title: String? = null,
            @SerializedName("updated_at") var updatedAt: String? = null,
            @SerializedName("zone") var zone: Any? = null,
            @SerializedName("zone_id") var zoneId: Any? = null
        )
    }
}
