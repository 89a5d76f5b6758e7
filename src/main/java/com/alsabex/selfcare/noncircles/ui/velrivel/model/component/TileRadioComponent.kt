/*
 * Gson model for an expandable radio tile with an image, in which "data" holds a CheckedState from
 * "radio", an ExpandableCard from "cardAction", an Image from "images" and a sku. An "action" sits
 * at the component level. The component and Data implement Parcelable and use no-argument
 * constructors, so absent keys are left null.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import app.cards.CheckedState
import app.cards.ExpandableCard
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

class TileRadioComponent() : AbsComponent("tile-image-radio-expandable") {
    @SerializedName("data")
    var data: Data? = null

    /**
     * Read from the component's JSON object next to "data", and separate from the cardAction
     * inside it.
     */
    @SerializedName("action")
    var action: Action? = null

    class Data() : Parcelable {
        @SerializedName("radio")
        var radio: CheckedState? = null

        /**
         * The key "cardAction" fills a property of type ExpandableCard, not Action.
         */
        @SerializedName("cardAction")
        var cardAction: ExpandableCard? = null

        @SerializedName("images")
        var image: Image? = null

        @SerializedName("sku")
        var sku: String? = null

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

    companion object CREATOR : Parcelable.Creator<TileRadioComponent> {
        override fun createFromParcel(parcel: Parcel): TileRadioComponent {
            parcel.readInt() == 1
            return TileRadioComponent()
        }

        override fun newArray(size: Int): Array<TileRadioComponent?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }
}
