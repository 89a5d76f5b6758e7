/*
 * Holds a dropdown tile with an optional selected value, placeholder and list of option strings,
 * and passes it through a Parcel. The component writes a 0/1 marker for Data, then Data writes its
 * three fields in a fixed order. The creator reads them back in that same order.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TileDropdownComponent(
    @SerializedName("data")
    val data: Data? = null,
) : AbsComponent("tile-dropdown") {

    class Data(
        @SerializedName("selected_value") val selectedValue: String? = null,
        @SerializedName("placeholder") val placeholder: String? = null,
        @SerializedName("options") val options: List<String>? = null,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The order is selected value, placeholder, options. For a selection "b" among ["a",
            // "b"] with no placeholder, the parcel holds "b", a null string, then a two-item
            // string list.
            parcel.writeString(this.selectedValue)
            parcel.writeString(this.placeholder)
            // A null list is written as a length of -1, and createStringArrayList returns null for
            // it, so null options stay null rather than becoming empty.
            parcel.writeStringList(this.options)
        }

        companion object {
            @JvmField
            val CREATOR = TileDropdownDataCreator()
        }

        class TileDropdownDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Returns the options as an ArrayList in written order; an empty list comes back
                // empty.
                return Data(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                )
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
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = TileDropdownComponentCreator()

    }

    class TileDropdownComponentCreator: Parcelable.Creator<TileDropdownComponent>{

        override fun createFromParcel(parcel: Parcel): TileDropdownComponent {
            // A 0 marker gives a component with null data, and nothing more is read.
            return TileDropdownComponent(
                if (parcel.readInt() == 0){
                    null
                } else{
                    Data.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<TileDropdownComponent?> {
            return arrayOfNulls(size)
        }

    }

}
