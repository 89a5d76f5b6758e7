/*
 * Widget model whose type string is "bottom-sticky", which differs from the class name, and which
 * holds only the inherited components. Its Parcel round trip writes and reads one int, then
 * creates a new instance with default fields.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import android.os.Parcel
import android.os.Parcelable

class TileBottomStickyWidget : AbsWidget("bottom-sticky") {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<TileBottomStickyWidget> {
        override fun createFromParcel(parcel: Parcel): TileBottomStickyWidget {
            parcel.readInt()
            return TileBottomStickyWidget()
        }

        override fun newArray(size: Int): Array<TileBottomStickyWidget?> {
            return arrayOfNulls(size)
        }

    }

}
