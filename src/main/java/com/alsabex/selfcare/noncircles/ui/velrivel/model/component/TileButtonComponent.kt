/*
 * Describes a tile button with an optional title and a required Action, and moves it through a
 * Parcel. The Data holder writes just its title. The component writes a null marker for Data, then
 * the action as a Serializable, and its creator reads them back in that same order.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

data class TileButtonComponent(
    @SerializedName("data") val data: Data?,
    @SerializedName("action") val action: Action,
) : AbsComponent("tile-button") {

    class Data(
        @SerializedName("title") val title: String? = null
    ) : Parcelable{

        override fun describeContents(): Int {
            return 0

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeString accepts null, and readString in the creator returns null for it, so a
            // missing title survives the round trip.
            parcel.writeString(this.title)
        }

        companion object {
            @JvmField
            val CREATOR = TileButtonDataCreator()
        }

        class TileButtonDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Once we get the Parcel back we can just call the constructor again
                return Data(parcel.readString())
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }

        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null){
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        // The action is written after the Data block so the creator can read the marker, then the
        // Data, then the action.
        parcel.writeSerializable(this.action)

    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = TileButtonComponentCreator()

    }

    class TileButtonComponentCreator: Parcelable.Creator<TileButtonComponent>{

        override fun createFromParcel(parcel: Parcel): TileButtonComponent {
            // The marker is read first. The action read that follows is cast to a non-null Action,
            // matching the non-null property.
            return TileButtonComponent(
                if (parcel.readInt() == 0){
                    null
                } else{
                    Data.CREATOR.createFromParcel(parcel)
                },
                parcel.readSerializable() as Action,
            )
        }

        override fun newArray(size: Int): Array<TileButtonComponent?> {
            return arrayOfNulls(size)
        }

    }

}
