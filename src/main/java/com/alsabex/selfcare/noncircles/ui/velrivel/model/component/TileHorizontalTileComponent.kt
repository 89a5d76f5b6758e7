/*
 * Gson model for a horizontal tile with a title and subtitle, in which "data" maps to a Data whose
 * six string fields come from the keys named on them. Every string starts as "", so a key missing
 * from the JSON leaves an empty string rather than null. The component and Data also implement
 * Parcelable.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileHorizontalTileComponent() : AbsComponent("tile-horizontal-title-subtitle") {
    @SerializedName("data")
    var data: Data? = null

    class Data() : Parcelable {
        @SerializedName("title")
        var title: String = ""

        /**
         * The JSON key is "subTitle" with a capital T, and a lowercase key would not match.
         */
        @SerializedName("subTitle")
        var subtitle: String = ""

        /**
         * Filled from the "colorBg" key and kept as the raw string, with no parsing into a color
         * here.
         */
        @SerializedName("colorBg")
        var backgroundColor: String = ""

        @SerializedName("sku")
        var sku: String = ""

        @SerializedName("productCode")
        var productCode: String = ""

        @SerializedName("productName")
        var productName: String = ""

        /**
         * 0 tells the framework that no file descriptors are among the written contents.
         */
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

    companion object CREATOR : Parcelable.Creator<TileHorizontalTileComponent> {
        override fun createFromParcel(parcel: Parcel): TileHorizontalTileComponent {
            parcel.readInt() == 1
            return TileHorizontalTileComponent()
        }

        override fun newArray(size: Int): Array<TileHorizontalTileComponent?> {
            return arrayOfNulls(size)
        }
    }
}
