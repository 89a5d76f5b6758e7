/*
 * Widget model of type "tile-bottom-horizontal-sticky" that carries only the inherited components.
 * writeToParcel writes a single int, and createFromParcel reads that int and returns a new
 * instance whose fields hold their defaults.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import android.os.Parcel
import android.os.Parcelable

class TileBottomHorizontalSticky : AbsWidget("tile-bottom-horizontal-sticky") {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TileBottomHorizontalSticky> {
        override fun createFromParcel(parcel: Parcel): TileBottomHorizontalSticky {
            parcel.readInt()
            return TileBottomHorizontalSticky()
        }

        override fun newArray(size: Int): Array<TileBottomHorizontalSticky?> {
            return arrayOfNulls(size)
        }

    }

}
