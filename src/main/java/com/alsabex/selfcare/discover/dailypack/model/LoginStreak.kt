/*
 * Carries a login streak's title, description and two counts, current and target. Gson parses it
 * from JSON, and it is parcelled field by field in declaration order.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoginStreak (
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("current")
        val current: Int,
        @SerializedName("target")
        val target: Int
) : Parcelable {
    /**
     * Reads the two strings, then current before target, as writeToParcel writes them. Swapping
     * the int reads would silently exchange the counts, for example turning 3 of 7 into 7 of 3.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(current)
        parcel.writeInt(target)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginStreak> {
        override fun createFromParcel(parcel: Parcel): LoginStreak {
            return LoginStreak(parcel)
        }

        override fun newArray(size: Int): Array<LoginStreak?> {
            return arrayOfNulls(size)
        }
    }
}
