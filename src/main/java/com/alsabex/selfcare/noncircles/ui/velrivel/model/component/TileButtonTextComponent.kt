/*
 * Holds a tile button-text component made of a required Data and an optional Action, and passes it
 * through a Parcel. Data writes only an int, so reading it back gives a new Data whose title is
 * the empty default. The component then writes the action as a Serializable, with null allowed.
 * The creator reads Data first and the action second, the order writeToParcel uses.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class TileButtonTextComponent(
    @SerializedName("data") val data: Data,
    @SerializedName("action") val action: Action?,
) : AbsComponent("tile-button-text") {

    class Data : Parcelable{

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
            val CREATOR = TileButtonTextDataCreator()
        }

        class TileButtonTextDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Skips the int that Data wrote; its value is ignored.
                parcel.readInt()
                return Data()
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }

        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // There is no null marker here because data is non-null; Data's own int fills that slot.
        data.writeToParcel(parcel, flags)
        parcel.writeSerializable(this.action)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = TileButtonTextComponentCreator()

    }

    class TileButtonTextComponentCreator: Parcelable.Creator<TileButtonTextComponent>{

        override fun createFromParcel(parcel: Parcel): TileButtonTextComponent {
            // The cast to Action? lets a null written by writeSerializable come back as null.
            return TileButtonTextComponent(
                Data.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Action?,
            )
        }

        override fun newArray(size: Int): Array<TileButtonTextComponent?> {
            return arrayOfNulls(size)
        }

    }

}
