/*
 * Gson model for a horizontal tile, in which the "data" object, when present, carries an Image
 * read from the "images" key. The component and its Data both implement Parcelable. Both have
 * no-argument constructors, so a key absent from the JSON leaves the matching property null.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

class TileHorizontalComponent() : AbsComponent("tile-horizontal") {
    @SerializedName("data")
    var data: Data? = null

    class Data() : Parcelable {
        /**
         * The JSON key is plural, while the property holds a single Image.
         */
        @SerializedName("images")
        var image: Image? = null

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

    companion object CREATOR : Parcelable.Creator<TileHorizontalComponent> {
        override fun createFromParcel(parcel: Parcel): TileHorizontalComponent {
            parcel.readInt() == 1
            return TileHorizontalComponent()
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TileHorizontalComponent?> {
            return arrayOfNulls(size)
        }
    }
}
