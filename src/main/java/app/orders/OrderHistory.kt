package app.orders

import java.time.Instant
import com.google.gson.annotations.SerializedName

/**
 * Holds both past and upcoming events, and neither list is nullable. In each event only eventDate
 * is an Instant; the display and purchase dates are plain strings.
 */
data class OrderHistory(
    @SerializedName("past_events") val pastEvents: List<OrderEvent>,
    @SerializedName("upcoming_events") val upcomingEvents: List<OrderEvent>,
) {
    /**
     * It's just one order status. Can be past_events or upcoming_events
     *
     * @param eventId Order/Event ID
     * @param eventTitle Event title
     * @param eventImages List containing the images about the Order/event
     * @param eventDate Event date
     * @param seat Order Seat if any otherwise null
     * @param ticketUrl - List containing the ticket url's
     * @param purchaseDate The time when the order was purchased
     */
    data class OrderEvent(
        @SerializedName("event_id") val eventId: String,
        @SerializedName("event_title") val eventTitle: String,
        @SerializedName("event_image") val eventImages: List<String>?,
        @SerializedName("event_date") val eventDate: Instant,
        @SerializedName("event_display_date") val eventDisplayDate: String,
        @SerializedName("seat") val seat: String?,
        @SerializedName("ticket_url") val ticketUrl: List<String>?,
        @SerializedName("purchase_date") val purchaseDate: String,
    ) {
        /**
         * Prints as Order(...) and labels eventImages as eventImg. The data class default would
         * use the class and property names.
         */
        override fun toString(): String {
            return "Order(eventId=$eventId, eventTitle=$eventTitle, eventImg=$eventImages, eventDate=$eventDate, " +
                "eventDisplayDate=$eventDisplayDate, seat=$seat, ticketUrl=$ticketUrl, purchaseDate=$purchaseDate)"
        }
    }
}
