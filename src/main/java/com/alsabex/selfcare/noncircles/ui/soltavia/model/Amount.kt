/*
 * Holds a BigDecimal amount with its currency code, read from JSON via Gson names and parcelled by
 * hand. The amount is written as Serializable and then the currency as a string. createFromParcel
 * must read the values back in that same order.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class Amount(
	@SerializedName("amount") private val amount: BigDecimal,
	@SerializedName("currency") private val currency: String
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeSerializable(amount)
		dest.writeString(currency)
	}

	companion object CREATOR : Parcelable.Creator<Amount> {
		override fun createFromParcel(parcel: Parcel): Amount {
			// Both casts fail if the parcel holds a null at that position, since neither field is
			// nullable.
			return Amount(parcel.readSerializable() as BigDecimal, parcel.readString() as String)
		}

		override fun newArray(size: Int): Array<Amount?> {
			return arrayOfNulls(size)
		}
	}
}
