/*
 * Builds the JSON body for placing an event order, mapped by Gson under snake_case names. The
 * request nests patron info, cart items with their price classes, the delivery method and a
 * seat-release request, alongside the cart total, user details, event id and promo code. Several
 * fields carry Kotlin defaults, which apply only when the object is built in code.
 */
package eventbook

import com.google.gson.annotations.SerializedName
import com.alsabex.selfcare.noncircles.ui.soltavia.model.Amount
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails

data class EventBookOrderRequest(
    @SerializedName("patron_info")
    val patronInfo: PatronInfo,

    @SerializedName("cart_item_list")
    val cartItemList: List<CartItem>,

    @SerializedName("delivery_method")
    val deliveryMethod: DeliveryMethod,

    @SerializedName("cart_item_total")
    val cartItemTotal: Amount,

    @SerializedName("release_seat_request")
    val releaseSeatsRequest: ReleaseSeatsRequest,

    @SerializedName("redirection_url")
    val redirectionUrl: String = "https://redirect.example",

    @SerializedName("user_details")
    val userDetails: UserDetails?,

    @SerializedName("event_id")
    val circlesEventId: String?,

    @SerializedName("promo_code")
    val promo_code: String?,
) {

    /**
     * Patron type defaults to "G" when it is not given.
     */
    data class PatronInfo(
        @SerializedName("patron_type")
        val patronType: String = "G"
    )

    /**
     * One cart line: the seats chosen by inventory id, the price classes they are sold under, and
     * the line total.
     */
    data class CartItem (
        @SerializedName("product_id")
        val productId: Long?,

        @SerializedName("mode")
        val mode: String?,

        @SerializedName("seat_section_id")
        val seatSectionId: Long?,

        @SerializedName("price_cat_id")
        val priceCatId: Long?,

        @SerializedName("price_class_list")
        val priceClassList: List<PriceClass>,

        @SerializedName("product_total")
        val productTotal: Amount,

        @SerializedName("seat_inventory_ids")
        val seatInventoryIds: List<Long>,
    ) {
        /**
         * Quantity and subtotal for one price class code within the cart line.
         */
        data class PriceClass(
            @SerializedName("price_class_code")
            val priceClassCode: String,

            @SerializedName("quantity")
            val quantity: Int,

            @SerializedName("sub_total")
            val subTotal: Amount
        )
    }

    /**
     * Delivery code defaults to "E_TICKET", but the charge must always be given.
     */
    data class DeliveryMethod(
        @SerializedName("code")
        val code: String = "E_TICKET",

        @SerializedName("charge")
        val charge: Amount
    )

}
