/*
 * Roaming popup entry that is both Gson-mapped and Parcelable, so it can be passed between Android
 * components. writeToParcel and createFromParcel must handle the fields in the same order: three
 * strings, then selected as one or two ints, then isEmail.
 */
package com.alsabex.api.model.settings

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RoamingPopupItem(
    @SerializedName("description") val description: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("selected") val selected: Boolean?,
    @SerializedName("email") val isEmail: Boolean
) : Parcelable {

    class ParcelCreator : Parcelable.Creator<RoamingPopupItem> {
        override fun createFromParcel(parcel: Parcel): RoamingPopupItem {
            // Reads fields in the order they were written. The conditional reads a second int only
            // when the presence flag is non-zero.
            return RoamingPopupItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RoamingPopupItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(title)
        out.writeString(value)
        // A presence flag precedes the nullable value
        if (selected != null) {
            out.writeInt(1)
            out.writeInt(if (selected) 1 else 0)
        } else {
            out.writeInt(0)
        }
        out.writeInt(if (isEmail) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoamingPopupItem> = ParcelCreator()
    }
}
