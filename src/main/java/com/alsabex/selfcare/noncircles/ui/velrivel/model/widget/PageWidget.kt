/*
 * Page widget model of type "page" with only the inherited components list. Its Parcel form is one
 * int, which createFromParcel reads before returning a new PageWidget with default fields.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import android.os.Parcel
import android.os.Parcelable

class PageWidget : AbsWidget("page") {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<PageWidget> {
        override fun createFromParcel(parcel: Parcel): PageWidget {
            parcel.readInt()
            return PageWidget()
        }

        override fun newArray(size: Int): Array<PageWidget?> {
            return arrayOfNulls(size)
        }

    }
}
