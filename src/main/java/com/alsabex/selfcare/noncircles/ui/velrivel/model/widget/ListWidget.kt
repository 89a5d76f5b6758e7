/*
 * Models a widget of type "list" that adds an id and a header to the inherited components. Both
 * are filled by Gson. Its Parcel round trip writes and reads one int, then builds a new ListWidget
 * with default fields.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.selfcare.noncircles.ui.velrivel.model.header.Header

import com.google.gson.annotations.SerializedName

class ListWidget : AbsWidget("list") {

    /**
     * Private setter, so only Gson sets id. It stays empty when the key is absent.
     */
    @SerializedName("id")
    var id: String = ""
        private set

    @SerializedName("header")
    var header: Header? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<ListWidget> {
        override fun createFromParcel(parcel: Parcel): ListWidget {
            parcel.readInt()
            return ListWidget()
        }

        override fun newArray(size: Int): Array<ListWidget?> {
            return arrayOfNulls(size)
        }

    }
}
