/*
 * Holds one action entry mapped by Gson, a day count and a type string, and makes it Parcelable so
 * it can travel inside the response object.
 */
package com.alsabex.selfcare.ui.dialog.delight.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActionsItem(
        @SerializedName("days")
        val days: Long? = null,
        @SerializedName("type")
        val type: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable days is written as a presence flag, 1 followed by the long or just 0, which
        // the Parcel constructor reads back in the same order.
        days?.run {
            parcel.writeInt(1)
            parcel.writeLong(this)
        } ?: parcel.writeInt(0)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionsItem> {
        override fun createFromParcel(parcel: Parcel): ActionsItem {
            return ActionsItem(parcel)
        }

        override fun newArray(size: Int): Array<ActionsItem?> {
            return arrayOfNulls(size)
        }
    }
}
