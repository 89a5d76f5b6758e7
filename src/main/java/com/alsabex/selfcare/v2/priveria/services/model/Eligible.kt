/*
 * Holds an eligibility message and an optional yes/no value from JSON, and parcels them as a
 * string followed by a flagged boolean. The boolean is stored as an int, preceded by a presence
 * int so that null survives the round trip.
 */
package com.alsabex.selfcare.v2.priveria.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Eligible(
    @field:SerializedName("message")
    val message: String? = "",
    @field:SerializedName("value")
    val value: Boolean? = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // A leading flag tells whether a value follows
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // True writes 1 and false writes 0, and the creator maps any non-zero int back to
            // true.
            parcel.writeInt(if (value) 1 else 0)
        }
    }

    class EligibleCreator : Parcelable.Creator<Eligible> {
        override fun createFromParcel(parcel: Parcel): Eligible {
            return Eligible(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Eligible?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Eligible> = EligibleCreator()
    }
}
