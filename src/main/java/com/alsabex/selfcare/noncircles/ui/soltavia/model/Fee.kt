/*
 * Pairs a fee code with its charge amount, parsed from JSON and parceled as the code string
 * followed by the Price. FeeCreator reads the same two values in that order. The code is asserted
 * non-null, so a null code in the parcel throws.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Fee(
    @SerializedName("code") val code: String,
    @SerializedName("charge") val charge: Price,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        charge.writeToParcel(out, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    object FeeCreator : Parcelable.Creator<Fee> {
        override fun createFromParcel(parcel: Parcel): Fee = with(parcel) {
            Fee(
                code = readString()!!,
                charge = Price.CREATOR.createFromParcel(this),
            )
        }

        override fun newArray(size: Int): Array<Fee?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Fee> = FeeCreator
    }
}
