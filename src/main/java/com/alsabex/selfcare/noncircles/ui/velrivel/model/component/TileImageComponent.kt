/*
 * Holds the JSON payload for an image tile, a nullable Data with one optional image URL, and
 * carries it through a Parcel. A presence flag precedes the nested Data, and the reader consumes
 * it before reading the URL, so both sides must keep that order.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TileImageComponent(
    @SerializedName("data")
    val data: Data? = null
) : AbsComponent("tile-image") {
    class Data(
        @SerializedName("image_url")
        val imageUrl: String? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the URL string, and null survives the trip because readString returns null
         * for it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(imageUrl)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 marks missing data, 1 marks data that follows
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TileImageComponent> {
        /**
         * A flag of 0 gives TileImageComponent(null), while a flag of 1 followed by a URL gives a
         * Data holding that URL.
         */
        override fun createFromParcel(parcel: Parcel): TileImageComponent {
            return TileImageComponent(
                if (parcel.readInt() == 0) null else Data.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TileImageComponent?> {
            return arrayOfNulls(size)
        }
    }
}
