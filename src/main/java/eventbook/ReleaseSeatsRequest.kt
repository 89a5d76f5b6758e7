/*
 * Lists the inventory ids of the seats to release for one product id.
 */
package eventbook

import com.google.gson.annotations.SerializedName

data class ReleaseSeatsRequest (
    @SerializedName("product_id")
    val productId: String,

    @SerializedName("released_seat_list")
    val releaseSeatList: List<Long>
)
