package app.orders

import java.time.Instant
import com.google.gson.annotations.SerializedName as b

/**
 * Holds both past and upcoming events, and neither list is nullable. In each event only eventDate
 * is an Instant; the display and purchase dates are plain strings.
 */
data class OrderHistory(
    @b("past_events") val pastEvents: List<OrderEvent>,
    @b("upcoming_events") val upcomingEvents: List<OrderEvent>,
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
        @b("event_id") val eventId: String,
        @b("event_title") val eventTitle: String,
        @b("event_image") val eventImages: List<String>?,
        @b("event_date") val eventDate: Instant,
        @b("event_display_date") val eventDisplayDate: String,
        @b("seat") val seat: String?,
        @b("ticket_url") val ticketUrl: List<String>?,
        @b("purchase_date") val purchaseDate: String,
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
