/*
 * Models a widget of type "bordered-list", adding Gson-filled styling settings and a header on top
 * of the inherited components. Its Parcel form is a single int, which createFromParcel reads
 * before building a fresh instance with default fields.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.model.widget

import android.os.Parcel
import android.os.Parcelable

import com.alsabex.selfcare.noncircles.ui.velrivel.model.header.Header

import com.google.gson.annotations.SerializedName

class BorderedListWidget : AbsWidget("bordered-list") {

    @SerializedName("configurations")
    var configurations: BorderedListConfigurations? = null
        private set

    /**
     * Unlike configurations, header has a public setter, so callers can assign it after
     * deserialization.
     */
    @SerializedName("header")
    var header: Header? = null

    class BorderedListConfigurations {

        @SerializedName("borderColor")
        var borderColor: String? = null
            private set

        /**
         * Stays 0f when the key is missing, because Gson keeps the field initializer for this
         * class with a no-arg constructor.
         */
        @SerializedName("cornerRadius")
        var cornerRadius: Float = 0f
            private set
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<BorderedListWidget> {
        override fun createFromParcel(parcel: Parcel): BorderedListWidget {
            parcel.readInt()
            return BorderedListWidget()
        }

        override fun newArray(size: Int): Array<BorderedListWidget?> {
            return arrayOfNulls(size)
        }

    }
}
