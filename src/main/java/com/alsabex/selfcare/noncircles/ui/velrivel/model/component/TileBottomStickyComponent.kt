/*
 * Holds a sticky bottom tile that can carry a tile button and a tile button-text component, and
 * copies both through an Android Parcel. Each nullable value is written as an int marker, 0 for
 * null and 1 for present, followed by the nested component's own fields. The matching creator
 * reads the same markers and fields in the same order, so writer and reader must change together.
 * The outer component wraps Data with one more marker of its own.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.component

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TileBottomStickyComponent(
    @SerializedName("data") val data: Data? = null,
) : AbsComponent("tile-bottom-sticky") {

    class Data(
        @SerializedName("tile-button")
        val tileButton: TileButtonComponent? = null,
        @SerializedName("tile-button-text")
        val tileButtonText: TileButtonTextComponent? = null
    ) : Parcelable{

        override fun describeContents(): Int {
            return 0

        }

        /**
         * The button goes first, then the button-text. With no button and a text present, the
         * parcel holds 0, then 1, then the text component's fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (tileButton == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                tileButton.writeToParcel(parcel, flags)
            }
            if (tileButtonText == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                tileButtonText.writeToParcel(parcel, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = TileBottomStickyDataCreator()
        }

        class TileBottomStickyDataCreator : Parcelable.Creator<Data> {
            /**
             * Kotlin evaluates constructor arguments left to right, so the first readInt pairs
             * with the tileButton marker and the second with tileButtonText, mirroring
             * writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): Data {
                // Once we get the Parcel back we can just call the constructor again
                return Data(
                    if (parcel.readInt() == 0){
                        null
                    }else{
                        TileButtonComponent.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0){
                        null
                    }else{
                        TileButtonTextComponent.CREATOR.createFromParcel(parcel)
                    },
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
        val CREATOR = TileBottomStickyComponentCreator()

    }

    class TileBottomStickyComponentCreator: Parcelable.Creator<TileBottomStickyComponent>{

        /**
         * Reads the single marker written by writeToParcel; a 0 leaves data null and reads nothing
         * more.
         */
        override fun createFromParcel(parcel: Parcel): TileBottomStickyComponent {
            return TileBottomStickyComponent(
                if (parcel.readInt() == 0){
                    null
                } else{
                    Data.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<TileBottomStickyComponent?> {
            return arrayOfNulls(size)
        }

    }

}
