package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName as JsonName

@Parcelize
data class SeatOfferResponse(
    @JsonName("image_url")
    val imageUrl: String,
    @JsonName("sets_reserved_list")
    val setsReservedList: List<ReservedSet>
) : Parcelable {

    @Parcelize
    data class ReservedSet(
        @JsonName("sets_reserved")
        val seatsReservedList: List<Reserved>
    ) : Parcelable {
        @Parcelize
        data class Reserved(
            @JsonName("inventory_id")
            val inventoryId: String,
            @JsonName("seat_row_alias")
            val seatRowAlias: String,
            @JsonName("seat_alias")
            val seatAlias: String
        ) : Parcelable
    }
}
