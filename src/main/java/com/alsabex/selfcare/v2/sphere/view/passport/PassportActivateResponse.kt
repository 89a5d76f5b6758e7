/*
 * Carries the title, description and optional image that Gson reads from the "title",
 * "description" and "images" keys, and makes them Parcelable so the object can travel in a Bundle.
 * writeToParcel and the CREATOR must handle the fields in the same order: title, description,
 * image.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Image

data class PassportActivateResponse(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("images")
    val image: Image?
) :
    Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(description)
        writeParcelable(image, flags)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassportActivateResponse> =
            object : Parcelable.Creator<PassportActivateResponse> {
                // Reads the fields back in the order writeToParcel wrote them; the !! asserts hold
                // because both strings are non-null properties when written.
                override fun createFromParcel(source: Parcel): PassportActivateResponse =
                    PassportActivateResponse(
                        source.readString()!!,
                        source.readString()!!,
                        source.readParcelable<Image>(PassportActivateResponse::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<PassportActivateResponse?> =
                    arrayOfNulls(size)
            }
    }
}
