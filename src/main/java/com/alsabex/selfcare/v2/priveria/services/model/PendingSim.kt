/*
 * Holds a phone number and a status string parsed from JSON, and parcels them as two strings in a
 * fixed order.
 */
package com.alsabex.selfcare.v2.priveria.services.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PendingSim(
    @field:SerializedName("phone_number")
    val phoneNumber: String? = "",
    @field:SerializedName("status")
    val status: String? = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(status)
    }

    class PendingSimCreator : Parcelable.Creator<PendingSim> {
        override fun createFromParcel(parcel: Parcel): PendingSim {
            // Kotlin evaluates arguments left to right, so the first readString is the phone
            // number and the second is the status, matching writeToParcel; nulls pass through
            // because writeString and readString handle null.
            return PendingSim(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PendingSim?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingSim> = PendingSimCreator()
    }
}
