/*
 * Models a vertical title and subtitle tile, whose optional Data (title, subTitle, amount) and
 * optional Action are filled by Gson through SerializedName keys. At both levels, parcelling
 * writes the single int 1. The creators read that int and return a newly constructed object. An
 * unparcelled instance therefore holds only defaults: null data and action, or empty strings and a
 * zero amount for Data.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

class TileVerticalTitleComponent : AbsComponent(COMP_TYPE) {
    @SerializedName("data")
    var data: Data? = null
    @SerializedName("action")
    var action: Action? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileVerticalTitleComponent> = TileVerticalTitleComponentCreator()
        internal const val COMP_TYPE = "tile-vertical-title-subtitle"
    }


    class Data : Parcelable {
        @SerializedName("title")
        var title: String = ""
        @SerializedName("subTitle")
        var subTitle: String = ""
        /**
         * BigDecimal built from the string "0.0" has scale 1. It equals BigDecimal.ZERO under
         * compareTo but not under equals.
         */
        @SerializedName("amount")
        var amount: BigDecimal = BigDecimal(0.0.toString())

        override fun describeContents(): Int {
            return 0
        }

        // Only a marker is parcelled; the fields are not carried across.
        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest.writeInt(1)
        }

        class TileVerticalTitleDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(
                `in`: Parcel
            ) = with(`in`) {
                // The marker is read only to advance the parcel past what writeToParcel wrote; its
                // value is ignored.
                readInt()
                Data()
            }

            override fun newArray(
                size: Int
            ) = arrayOfNulls<Data>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = TileVerticalTitleDataCreator()
        }
    }

    class TileVerticalTitleComponentCreator : Parcelable.Creator<TileVerticalTitleComponent> {
        override fun createFromParcel(
            `in`: Parcel
        ) = with(`in`) {
            // The marker is consumed here as well, so anything parcelled after this component is
            // read from the correct offset.
            readInt()
            TileVerticalTitleComponent()
        }

        override fun newArray(
            size: Int
        ) = arrayOfNulls<TileVerticalTitleComponent>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parcelled; the fields are not carried across.
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeInt(1)
    }
}
