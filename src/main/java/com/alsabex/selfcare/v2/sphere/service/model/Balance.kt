/*
 * Pairs the card's own currency with the currency shown to the user, read from JSON under several
 * alternative key names. It is parcelled through Currency's own parcel code, writing the card
 * currency first and then the display currency. CREATOR reads them back in that same order.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Balance(
    @SerializedName(value = "card_currency", alternate = ["base_currency"])
    val cardCurrency: Currency,
    @SerializedName(value = "display_currency", alternate = ["transaction_currency", "destination_currency"])
    val displayCurrency: Currency
) : Parcelable {

    /**
     * Returns true only when the display currency passes isValid and its ISO code differs from the
     * card's. An invalid display currency always yields false.
     */
    fun hasDifferentCurrency(): Boolean = displayCurrency.isValid() && displayCurrency.isoCode != cardCurrency.isoCode

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        cardCurrency.writeToParcel(dest, flags)
        displayCurrency.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Balance> {
            override fun createFromParcel(input: Parcel): Balance {
                val cardCurrency = Currency.CREATOR.createFromParcel(input)
                val displayCurrency = Currency.CREATOR.createFromParcel(input)
                return Balance(cardCurrency, displayCurrency)
            }

            override fun newArray(size: Int): Array<Balance?> {
                return arrayOfNulls(size)
            }
        }
    }
}
