/*
 * Holds the JSON payload for a centered tile header, a nullable Data with one optional title, and
 * carries it through a Parcel. The writer puts a presence flag before the nested Data, and the
 * reader consumes that flag first, so the two sides must keep the same order. For example,
 * Data(title = "Hi") goes out as the int 1 followed by "Hi", and comes back as Data("Hi").
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TileHeaderCenterComponent(
    @SerializedName("data")
    val data: Data? = null
) : AbsComponent("tile-header-center") {
    /**
     * Gson fills title from the "title" key, and a missing key leaves it null.
     */
    class Data(
        @SerializedName("title")
        val title: String? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the title. A null title is written as a null string, and readString gives
         * null back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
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

    companion object CREATOR : Parcelable.Creator<TileHeaderCenterComponent> {
        /**
         * A 0 flag yields null data without reading further. Any other value reads the title that
         * follows.
         */
        override fun createFromParcel(parcel: Parcel): TileHeaderCenterComponent {
            return TileHeaderCenterComponent(
                if (parcel.readInt() == 0) null else Data.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TileHeaderCenterComponent?> {
            return arrayOfNulls(size)
        }
    }
}
