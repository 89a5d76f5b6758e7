/*
 * Holds a money amount with its currency and display text, filled from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must handle the three
 * fields in the same order.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("formatted")
    val formatted: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // BigDecimal is written as a Serializable, so createFromParcel restores it with
        // readSerializable and a cast.
        out.writeSerializable(amount)
        out.writeString(currency)
        out.writeString(formatted)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price {
                return Price(
                    (parcel.readSerializable() as BigDecimal),
                    parcel.readString()!!,parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }
    }
}
