/*
 * Carries a notification's title, message and link through a Parcel. writeToParcel writes the
 * three strings in the same order that createFromParcel reads them back, so the two must change
 * together.
 */
package com.alsabex.selfcare.data.model

import android.os.Parcel
import android.os.Parcelable

data class ForegroundNotification(val title: String, val message: String, val link: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(title)
            writeString(message)
            writeString(link)
        }
    }

    companion object CREATOR : Parcelable.Creator<ForegroundNotification> {
        override fun createFromParcel(parcel: Parcel): ForegroundNotification {
            // A null string in the parcel throws here, so all three fields must be written
            // non-null.
            return ForegroundNotification(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        /**
         * Slots start as null for the framework to fill.
         */
        override fun newArray(size: Int): Array<ForegroundNotification?> {
            return arrayOfNulls(size)
        }
    }
}
