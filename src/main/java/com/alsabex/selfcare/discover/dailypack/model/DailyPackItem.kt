/*
 * Holds one daily pack entry. Gson fills it from JSON through the SerializedName keys, and it is
 * passed between Android components as a Parcelable. writeToParcel writes the nine fields in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two must always change together.
 */
package com.alsabex.selfcare.discover.dailypack.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DailyPackItem(
    @SerializedName("id")
    val id: String,

    @SerializedName("header")
    val header: String?,

    @SerializedName("sub_header")
    val subHeader: String?,

    @SerializedName("isActive")
    val isActive: Boolean,

    @SerializedName("status")
    val status: String?,

    @SerializedName("category")
    val category: String?,

    @SerializedName("title")
    val title: String,

    @SerializedName("image")
    val image: String,

    @SerializedName("article_id")
    val articleId: String?
): Parcelable{
    /**
     * Reads fields in exactly the order writeToParcel writes them. id, title and image are
     * asserted with !!, so a parcel holding null for any of them throws NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(header)
        parcel.writeString(subHeader)
        // isActive is stored as 1 or 0, and the constructor treats any nonzero int as true.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeString(status)
        parcel.writeString(category)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(articleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DailyPackItem> {
        override fun createFromParcel(parcel: Parcel): DailyPackItem {
            return DailyPackItem(parcel)
        }

        override fun newArray(size: Int): Array<DailyPackItem?> {
            return arrayOfNulls(size)
        }
    }

}
