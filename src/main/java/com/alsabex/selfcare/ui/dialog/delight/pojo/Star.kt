/*
 * Holds the texts and links for one star rating as mapped by Gson from the remote configuration,
 * with all five strings optional.
 */
package com.alsabex.selfcare.ui.dialog.delight.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Star(
        @SerializedName("submit_button_text")
        val submitButtonText: String? = null,
        @SerializedName("rating_text")
        val ratingText: String? = null,
        @SerializedName("app_url")
        val appUrl: String? = null,
        @SerializedName("web_url")
        val webUrl: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null
) : Parcelable {
    /**
     * Reads the five strings in the same order writeToParcel writes them. Since the Star itself
     * has no presence flag, a containing object must write its own flag, as FireBaseResponse does.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(submitButtonText)
        parcel.writeString(ratingText)
        parcel.writeString(appUrl)
        parcel.writeString(webUrl)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Star> {
        override fun createFromParcel(parcel: Parcel): Star {
            return Star(parcel)
        }

        override fun newArray(size: Int): Array<Star?> {
            return arrayOfNulls(size)
        }
    }
}
