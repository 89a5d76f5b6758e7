/*
 * Holds an elevated card image tile with a title and an image URL, both non-null Strings, and
 * passes it through a Parcel. The component writes a 0/1 marker for Data, Data writes the title
 * then the URL, and the creators read the marker and strings back in that order.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TileElevatedCardImageComponent(
    @SerializedName("data")
    val data: Data? = null,
) : AbsComponent("tile-elevated-card-image") {

    class Data(
        @SerializedName("title")
        val title: String,
        @SerializedName("image_url")
        val imageURL: String
    ): Parcelable{
        override fun describeContents(): Int {
            return 0

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // title and imageURL are non-null, so the strings written here are never null, which
            // the creator's !! depends on.
            parcel.writeString(title)
            parcel.writeString(imageURL)
        }

        companion object {
            @JvmField
            val CREATOR = TileElevatedCardImageDataCreator()
        }

        class TileElevatedCardImageDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Kotlin evaluates named arguments in source order, so the first readString fills
                // title and the second fills imageURL.
                return Data(
                    title = parcel.readString()!!,
                    imageURL = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * A card titled "Offer" writes 1, "Offer", then the URL. With no data, only 0 is written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = TileElevatedCardImageComponentCreator()

    }

    class TileElevatedCardImageComponentCreator : Parcelable.Creator<TileElevatedCardImageComponent> {

        override fun createFromParcel(parcel: Parcel): TileElevatedCardImageComponent {
            // Reads the marker; a 0 returns a component with null data.
            return TileElevatedCardImageComponent(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Data.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<TileElevatedCardImageComponent?> {
            return arrayOfNulls(size)
        }
    }

}
