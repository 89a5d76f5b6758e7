/*
 * Gson model for a tile with an image, text and a checkbox, in which "data" maps to a Data holding
 * a ToggleItem from "checkbox", an optional sku and three texts. The component and Data implement
 * Parcelable and are built through no-argument constructors, so JSON keys that are absent keep
 * their defaults.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import app.cards.ToggleItem
import com.google.gson.annotations.SerializedName

class TileImageCheckBoxComponent() : AbsComponent("tile-image-text-checkboxed") {
    @SerializedName("data")
    var data: Data? = null

    class Data() : Parcelable {
        @SerializedName("checkbox")
        var checkbox: ToggleItem? = null

        @SerializedName("sku")
        var sku: String? = null

        /**
         * The texts default to "" while sku defaults to null, so absence must be checked
         * differently for each.
         */
        @SerializedName("title")
        var title: String = ""

        @SerializedName("subtitle")
        var subtitle: String = ""

        @SerializedName("description")
        var description: String = ""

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

    companion object CREATOR : Parcelable.Creator<TileImageCheckBoxComponent> {
        override fun createFromParcel(parcel: Parcel): TileImageCheckBoxComponent {
            parcel.readInt() == 1
            return TileImageCheckBoxComponent()
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TileImageCheckBoxComponent?> {
            return arrayOfNulls(size)
        }
    }
}
