/*
 * Carries an optional data block and action under the JSON keys "data" and "action", with
 * Parcelable plumbing whose written form is a single int at each level. Both creators consume that
 * int and build a fresh instance with default fields. After a round trip, data and action are
 * therefore null, and a Data's title is the empty default.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TileButtonFooterComponent : AbsComponent("tile-button-footer-deeplinked") {

    @SerializedName("data")
    val data: Data? = null

    @SerializedName("action")
    val action: Action? = null

    class Data : Parcelable{

        /**
         * Defaults to an empty string when no value is set.
         */
        @SerializedName("title")
        val title: String = ""

        override fun describeContents(): Int {
            return 0

        }

        // Only a marker is parcelled; the title is not kept
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR = TileButtonFooterDataCreator()
        }

        class TileButtonFooterDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Consumes the int written by writeToParcel so the parcel position stays aligned;
                // its value is not checked.
                parcel.readInt()
                return Data()
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }

        }
    }


    // Only a marker is parcelled; data and action are not kept
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = TileButtonFooterComponentCreator()

    }

    class TileButtonFooterComponentCreator: Parcelable.Creator<TileButtonFooterComponent>{

        override fun createFromParcel(parcel: Parcel): TileButtonFooterComponent {
            // Reads past the single int; the returned component has null data and a null action.
            parcel.readInt()
            return TileButtonFooterComponent()
        }

        override fun newArray(size: Int): Array<TileButtonFooterComponent?> {
            return arrayOfNulls(size)
        }

    }

}
