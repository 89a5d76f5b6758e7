/*
 * Gson model for a one-line tile, in which "data" maps to a Data with an Image read from "images"
 * plus five strings for the title, subtitle and product fields. The component and Data implement
 * Parcelable and are built through no-argument constructors, so missing JSON keys keep their
 * defaults.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

class TileOneLinerComponent() : AbsComponent("tile-one-liner") {
    @SerializedName("data")
    var data: Data? = null

    class Data() : Parcelable {
        @SerializedName("images")
        var image: Image? = null

        @SerializedName("title")
        var title: String = ""

        /**
         * Matches the JSON key "subTitle" exactly, including the capital T.
         */
        @SerializedName("subTitle")
        var subtitle: String = ""

        @SerializedName("sku")
        var sku: String = ""

        @SerializedName("productCode")
        var productCode: String = ""

        @SerializedName("productName")
        var productName: String = ""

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

    companion object CREATOR : Parcelable.Creator<TileOneLinerComponent> {
        override fun createFromParcel(parcel: Parcel): TileOneLinerComponent {
            parcel.readInt() == 1
            return TileOneLinerComponent()
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TileOneLinerComponent?> {
            return arrayOfNulls(size)
        }
    }
}
