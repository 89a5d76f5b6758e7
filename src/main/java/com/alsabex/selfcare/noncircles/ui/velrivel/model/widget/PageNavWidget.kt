/*
 * Models a widget of type "page-navigation-bar" that adds a header, which callers may also assign,
 * to the inherited components. writeToParcel writes one int, and createFromParcel consumes it and
 * returns a new PageNavWidget with default fields.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.selfcare.noncircles.ui.velrivel.model.header.Header

import com.google.gson.annotations.SerializedName

class PageNavWidget : AbsWidget("page-navigation-bar") {

    @SerializedName("header")
    var header: Header? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<PageNavWidget> {
        override fun createFromParcel(parcel: Parcel): PageNavWidget {
            parcel.readInt()
            return PageNavWidget()
        }

        override fun newArray(size: Int): Array<PageNavWidget?> {
            return arrayOfNulls(size)
        }

    }
}
