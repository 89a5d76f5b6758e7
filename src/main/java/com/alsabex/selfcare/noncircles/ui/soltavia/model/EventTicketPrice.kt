/*
 * Represents one ticket price class with its amount and a list of fees, parsed from JSON and
 * passed between components as a parcel. writeToParcel emits the strings and the Price in
 * declaration order, then the fee count and each Fee. The creator reads them back in the same
 * sequence, delegating to Price.CREATOR and Fee.CREATOR.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EventTicketPrice(
    @SerializedName("price_class_id") val priceClassId: String,
    @SerializedName("price_class_code") val priceClassCode: String,
    @SerializedName("price_cat_alias") val priceCatAlias: String,
    @SerializedName("price_value_amount") val priceValueAmount: Price,
    @SerializedName("available_qty") val availableQty: String,
    @SerializedName("fee_list") val feeList: List<Fee>,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(priceClassId)
        out.writeString(priceClassCode)
        out.writeString(priceCatAlias)
        // The Price sits between priceCatAlias and availableQty, so the creator must call
        // Price.CREATOR at that same step.
        priceValueAmount.writeToParcel(out, flags)
        out.writeString(availableQty)
        // An empty fee list writes 0, and the creator then adds nothing.
        out.writeInt(feeList.size)
        with(out) {
            for (element in feeList) {
                element.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    object EventTicketPriceCreator : Parcelable.Creator<EventTicketPrice> {
        override fun createFromParcel(parcel: Parcel): EventTicketPrice = with(parcel) {
            EventTicketPrice(
                priceClassId = readString()!!,
                priceClassCode = readString()!!,
                priceCatAlias = readString()!!,
                priceValueAmount = Price.CREATOR.createFromParcel(this),
                availableQty = readString()!!,
                feeList = mutableListOf<Fee>().apply {
                    // For a count of 2, this reads two Fee records, each a code string followed by
                    // its Price.
                    repeat(readInt()) { add(Fee.CREATOR.createFromParcel(this@with)) }
                },
            )
        }

        override fun newArray(size: Int): Array<EventTicketPrice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventTicketPrice> = EventTicketPriceCreator
    }
}
