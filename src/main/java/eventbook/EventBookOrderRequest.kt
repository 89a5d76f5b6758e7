package eventbook

import com.alsabex.selfcare.noncircles.ui.soltavia.model.Amount
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails

/**
 * userDetails, circlesEventId and promo_code are nullable but have no default, so null must be
 * passed explicitly. Only redirectionUrl has a default.
 */
data class EventBookOrderRequest(
    @ys.b("patron_info")
    val patronInfo: PatronInfo,

    @ys.b("cart_item_list")
    val cartItemList: List<CartItem>,

    @ys.b("delivery_method")
    val deliveryMethod: DeliveryMethod,

    @ys.b("cart_item_total")
    val cartItemTotal: Amount,

    @ys.b("release_seat_request")
    val releaseSeatsRequest: ReleaseSeatsRequest,

    @ys.b("redirection_url")
    val redirectionUrl: String = "https://redirect.example",

    @ys.b("user_details")
    val userDetails: UserDetails?,

    @ys.b("event_id")
    val circlesEventId: String?,

    @ys.b("promo_code")
    val promo_code: String?,
) {

    /**
     * The default lets PatronInfo() be built with no arguments.
     */
    data class PatronInfo(
        @ys.b("patron_type")
        val patronType: String = "G"
    )

    /**
     * The IDs and mode may be null, but both lists and productTotal are always required.
     */
    data class CartItem (
        @ys.b("product_id")
        val productId: Long?,

        @ys.b("mode")
        val mode: String?,

        @ys.b("seat_section_id")
        val seatSectionId: Long?,

        @ys.b("price_cat_id")
        val priceCatId: Long?,

        @ys.b("price_class_list")
        val priceClassList: List<PriceClass>,

        @ys.b("product_total")
        val productTotal: Amount,

        @ys.b("seat_inventory_ids")
        val seatInventoryIds: List<Long>,
    ) {
        /**
         * subTotal is stored as given and is never computed from quantity here.
         */
        data class PriceClass(
            @ys.b("price_class_code")
            val priceClassCode: String,

            @ys.b("quantity")
            val quantity: Int,

            @ys.b("sub_total")
            val subTotal: Amount
        )
    }

    /**
     * Only code has a default, so charge must always be supplied.
     */
    data class DeliveryMethod(
        @ys.b("code")
        val code: String = "E_TICKET",

        @ys.b("charge")
        val charge: Amount
    )

}
