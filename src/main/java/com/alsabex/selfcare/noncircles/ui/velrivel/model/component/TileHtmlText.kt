/*
 * Gson model for an HTML text tile, in which "data" maps to a Data holding an optional title, and
 * both classes implement Parcelable.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileHtmlText() : AbsComponent("tile-html-text") {
    @SerializedName("data")
    lateinit var data: Data

    class Data() : Parcelable {
        /**
         * Kept as a plain string, and nothing here parses or renders the HTML.
         */
        @SerializedName("title")
        var title: String? = null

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

    companion object CREATOR : Parcelable.Creator<TileHtmlText> {
        override fun createFromParcel(parcel: Parcel): TileHtmlText {
            parcel.readInt() == 1
            return TileHtmlText()
        }

        override fun newArray(size: Int): Array<TileHtmlText?> {
            return arrayOfNulls(size)
        }
    }
}
