/*
 * Holds an image as a type string and a URL, readable from JSON and passable as a Parcelable.
 * Equality, hashing and the parcel format all use both fields.
 */
package com.alsabex.api.model.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Image(
    @SerializedName("type") val type: String,
    @SerializedName("url") val url: String
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image) return false

        if (type != other.type) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString() = "Image(" +
        "type=$type, " +
        "url=$url" +
        ")"

    /**
     * createFromParcel reads type first and then url, so this write order must stay in step with
     * it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = ImageCreator()
    }

    class ImageCreator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Both reads are forced non-null with !!, so a parcel holding a null string in either
            // slot throws a NullPointerException instead of producing an Image.
            return Image(type = parcel.readString()!!, url = parcel.readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<Image>(size)
    }
}
