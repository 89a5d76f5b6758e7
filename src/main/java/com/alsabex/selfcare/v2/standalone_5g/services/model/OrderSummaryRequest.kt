/*
 * Holds reason, delivery type and order type for an order summary call, with Gson key mapping and
 * Parcelable support.
 */
package com.alsabex.selfcare.v2.standalone_5g.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderSummaryRequest(
    @SerializedName("reason") val reason:String,
    @SerializedName("delivery_type") val deliveryType: String,
    @SerializedName("order_type") val orderType: String,
) : Parcelable {
    /**
     * All three fields are non-null, so each read is asserted with !!; a parcel that holds a null
     * string here throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reason)
        parcel.writeString(deliveryType)
        parcel.writeString(orderType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderSummaryRequest> {
        override fun createFromParcel(parcel: Parcel): OrderSummaryRequest {
            return OrderSummaryRequest(parcel)
        }

        override fun newArray(size: Int): Array<OrderSummaryRequest?> {
            return arrayOfNulls(size)
        }
    }
}
