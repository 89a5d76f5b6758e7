/*
 * Models a seat offer as an image URL plus groups of reserved seats, read from JSON by Gson.
 * Parcelize generates the parcel code for this class and for each nested class.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class SeatOfferResponse(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("sets_reserved_list")
    val setsReservedList: List<ReservedSet>
) : Parcelable {

    /**
     * Each group lists its seats, and each seat is named by an inventory ID plus row and seat
     * aliases.
     */
    @Parcelize
    data class ReservedSet(
        @SerializedName("sets_reserved")
        val seatsReservedList: List<Reserved>
    ) : Parcelable {
        @Parcelize
        data class Reserved(
            @SerializedName("inventory_id")
            val inventoryId: String,
            @SerializedName("seat_row_alias")
            val seatRowAlias: String,
            @SerializedName("seat_alias")
            val seatAlias: String
        ) : Parcelable
    }
}
