/*
 * Gson model of a response with a code and optional data. The data covers customer info, offer
 * details with a nested product, an enabled flag and base plan lines.
 */
package tellelin

import com.google.gson.annotations.SerializedName

/**
 * Because code has no default, Kotlin generates no no-arg constructor. Gson then creates the
 * object without running the constructor, so a missing code key reads as 0.
 */
data class TelleLinResponse(
        @SerializedName("code")
        var code: Int,
        @SerializedName("data")
        var data: Data? = null){
    /**
     * enabled is a nullable Boolean, so an absent key gives null rather than false. Elements of
     * basePlanDetails may also be null.
     */
    data class Data(
            @SerializedName("customer_info")
            val customerInfo: CustomerInfo? = null,
            @SerializedName("offer_details")
            val offerDetails: OfferDetails? = null,
            @SerializedName("enabled")
            val enabled: Boolean? = null,
            @SerializedName("base_plan_details")
            val basePlanDetails: List<String?>? = null
    )
    data class CustomerInfo(
            @SerializedName("name")
            val name: String? = null
    )
    /**
     * Keys are matched exactly as written, including susbcription_description, so changing that
     * annotation string would stop the field from being filled. The prices here are Double, while
     * Product.price is a String.
     */
    data class OfferDetails(
            @SerializedName("subscription_title")
            val subscriptionTitle: String? = null,
            @SerializedName("product")
            val product: Product? = null,
        @SerializedName("susbcription_description")
        val susbcriptionDescription: String? = null,
            @SerializedName("price")
            val price: Double? = null,
            @SerializedName("total_price")
            val totalPrice: Double? = null,
            @SerializedName("description")
            val description: String? = null,
            @SerializedName("validity")
            val validity: Long? = null,
            @SerializedName("title")
            val title: String? = null
            )
    /**
     * Fields are mutable vars, so a parsed Product can be edited after deserialization.
     * pop_description is filled from the popup_description key.
     */
    data class Product(
            @SerializedName("subtitle")
            var subtitle: String? = null,
            @SerializedName("title")
            var title: String? = null,
            @SerializedName("popup_subtitle")
            var popup_subtitle: String? = null,
            @SerializedName("id")
            var id: String? = null,
            @SerializedName("popup_title")
            var popup_title: String? = null,
            @SerializedName("popup_description")
            var pop_description: String? = null,
            @SerializedName("popup_footer")
            var popupFooter: String? = null,
            @SerializedName("price")
            var price: String? = null)
}
