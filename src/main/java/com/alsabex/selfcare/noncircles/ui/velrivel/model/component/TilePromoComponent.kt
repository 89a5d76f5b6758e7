/*
 * Gson model for a promo code tile, in which "data" gives a title, a text field placeholder and a
 * button title. An "action" sits beside "data" at the component level and is read as an Action.
 * Both classes implement Parcelable and use no-argument constructors, so absent keys stay null.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TilePromoComponent() : AbsComponent("tile-promo-code") {
    @SerializedName("data")
    var data: Data? = null

    /**
     * Read from the component's own JSON object, not from inside "data".
     */
    @SerializedName("action")
    var action: Action? = null

    class Data() : Parcelable {
        @SerializedName("title")
        var title: String? = null

        @SerializedName("textfieldPlaceholder")
        var textfieldPlaceholder: String? = null

        @SerializedName("buttonTitle")
        var buttonTitle: String? = null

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

    /**
     * 0 means there are no file descriptors among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TilePromoComponent> {
        override fun createFromParcel(parcel: Parcel): TilePromoComponent {
            parcel.readInt() == 1
            return TilePromoComponent()
        }

        override fun newArray(size: Int): Array<TilePromoComponent?> {
            return arrayOfNulls(size)
        }
    }
}
