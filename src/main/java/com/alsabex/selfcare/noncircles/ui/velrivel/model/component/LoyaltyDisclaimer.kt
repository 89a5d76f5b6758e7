/*
 * Models a disclaimer tile whose text sits in a nested Data object read by Gson. The outer
 * component parcels only a marker int, so recreating it yields an instance whose lateinit data is
 * unset. Data parcels its own text.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LoyaltyDisclaimer : AbsComponent(TYPE) {
    @field:SerializedName("data") lateinit var data: Data

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyDisclaimer> {
        const val TYPE = "tile-disclaimer"

        /**
         * Reads back only the marker, so touching data on the result throws because it was never
         * assigned.
         */
        override fun createFromParcel(parcel: Parcel): LoyaltyDisclaimer {
            parcel.readInt()
            return LoyaltyDisclaimer()
        }

        override fun newArray(size: Int): Array<LoyaltyDisclaimer?> = arrayOfNulls(size)
    }

    data class Data(@field:SerializedName("text") val text: String) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Text was written non-null, so the assertion holds for parcels produced by
                // writeToParcel above.
                return Data(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
