/*
 * Holds a header title read by Gson through its SerializedName keys, and implements Parcelable.
 * writeToParcel writes one int and createFromParcel reads one int, so the two must stay paired.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.header

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Header : Parcelable {

    /**
     * The setter is private, so only Gson reflection sets title. It stays an empty string when the
     * JSON lacks the key.
     */
    @SerializedName("title")
    var title: String = ""
        private set

    @SerializedName("htmlTitle")
    private var htmlTitle: String = ""


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Header> {
        override fun createFromParcel(parcel: Parcel): Header {
            parcel.readInt()
            return Header()
        }

        override fun newArray(size: Int): Array<Header?> {
            return arrayOfNulls(size)
        }

    }
}
