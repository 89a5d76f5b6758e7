package tellelin

import com.google.gson.annotations.SerializedName as JsonName

/**
 * code is the only field here without a default, so every constructor call must supply it. Both
 * fields are var.
 */
data class TelleLinResponse(
        @JsonName("code")
        var code: Int,
        @JsonName("data")
        var data: Data? = null){
    /**
     * basePlanDetails can be a null list or contain null entries.
     */
    data class Data(
            @JsonName("customer_info")
            val customerInfo: CustomerInfo? = null,
            @JsonName("offer_details")
            val offerDetails: OfferDetails? = null,
            @JsonName("enabled")
            val enabled: Boolean? = null,
            @JsonName("base_plan_details")
            val basePlanDetails: List<String?>? = null
    )
    data class CustomerInfo(
            @JsonName("name")
            val name: String? = null
    )
    /**
     * price and totalPrice are Doubles here, whereas Product.price is a String, so the two are not
     * directly comparable.
     */
    data class OfferDetails(
            @JsonName("subscription_title")
            val subscriptionTitle: String? = null,
            @JsonName("product")
            val product: Product? = null,
        @JsonName("susbcription_description")
        val susbcriptionDescription: String? = null,
            @JsonName("price")
            val price: Double? = null,
            @JsonName("total_price")
            val totalPrice: Double? = null,
            @JsonName("description")
            val description: String? = null,
            @JsonName("validity")
            val validity: Long? = null,
            @JsonName("title")
            val title: String? = null
            )
    /**
     * Properties are var, so a parsed Product can be changed after construction, unlike the
     * val-based classes.
     */
    data class Product(
            @JsonName("subtitle")
            var subtitle: String? = null,
            @JsonName("title")
            var title: String? = null,
            @JsonName("popup_subtitle")
            var popup_subtitle: String? = null,
            @JsonName("id")
            var id: String? = null,
            @JsonName("popup_title")
            var popup_title: String? = null,
            @JsonName("popup_description")
            var pop_description: String? = null,
            @JsonName("popup_footer")
            var popupFooter: String? = null,
            @JsonName("price")
            var price: String? = null)
}
