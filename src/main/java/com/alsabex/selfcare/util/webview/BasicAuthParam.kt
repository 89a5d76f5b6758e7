/*
 * Holds a username and password that can cross Android component boundaries as a Parcelable,
 * written and read as two strings in the same order.
 */
package com.alsabex.selfcare.util.webview

import android.os.Parcel
import android.os.Parcelable

data class BasicAuthParam(
    val username: String,
    val pw: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(username)
        out.writeString(pw)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BasicAuthParam> {
        /**
         * Both reads assert non-null, so a parcel carrying a null string here throws.
         */
        override fun createFromParcel(parcel: Parcel) = BasicAuthParam(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<BasicAuthParam?> {
            return arrayOfNulls(size)
        }
    }
}
