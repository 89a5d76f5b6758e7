/*
 * Gson model for a text tile, in which "data" maps to a Data with optional title, subtitle and
 * ribbon strings, and both classes implement Parcelable.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileText() : AbsComponent("tile-text") {
    @SerializedName("data")
    lateinit var data: Data

    class Data() : Parcelable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("subtitle")
        var subtitle: String? = null

        /**
         * Null unless the JSON carries a "ribbon" key, so callers must handle both cases.
         */
        @SerializedName("ribbon")
        var ribbon: String? = null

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

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TileText> {
        override fun createFromParcel(parcel: Parcel): TileText {
            parcel.readInt() == 1
            return TileText()
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TileText?> {
            return arrayOfNulls(size)
        }
    }
}
