package eventbook

/**
 * productId is a String here, while CartItem holds it as a nullable Long.
 */
data class ReleaseSeatsRequest (
    @ys.b("product_id")
    val productId: String,

    @ys.b("released_seat_list")
    val releaseSeatList: List<Long>
)
