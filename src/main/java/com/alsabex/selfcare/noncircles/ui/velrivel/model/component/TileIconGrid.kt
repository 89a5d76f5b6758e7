/*
 * Gson model for an icon grid tile, in which "data" maps to a Data whose "icons" array becomes a
 * list of Icon. Each Icon holds an optional id, texts and two image URLs. The component, Data and
 * Icon each implement Parcelable separately.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileIconGrid() : AbsComponent("tile-icon-grid") {
    /**
     * Because data is lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException, as happens after parsing JSON that has no "data" key.
     */
    @SerializedName("data")
    lateinit var data: Data

    class Data() : Parcelable {
        @SerializedName("icons")
        var icons: List<Icon>? = null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                parcel.readInt() == 1
                return Data()
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Icon() : Parcelable {
        @SerializedName("id")
        var id: String? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("subtitle")
        var subtitle: String? = null

        /**
         * Snake-case keys such as "image_url" and "right_icon_url" must match the JSON exactly,
         * unlike the camel-case property names.
         */
        @SerializedName("image_url")
        var imageUrl: String? = null

        @SerializedName("right_icon_url")
        var rightIconUrl: String? = null

        @SerializedName("description")
        var description: String? = null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Icon> {
            override fun createFromParcel(parcel: Parcel): Icon {
                parcel.readInt() == 1
                return Icon()
            }

            override fun newArray(size: Int): Array<Icon?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 0 means there are no file descriptors among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TileIconGrid> {
        override fun createFromParcel(parcel: Parcel): TileIconGrid {
            parcel.readInt() == 1
            return TileIconGrid()
        }

        override fun newArray(size: Int): Array<TileIconGrid?> {
            return arrayOfNulls(size)
        }
    }
}
