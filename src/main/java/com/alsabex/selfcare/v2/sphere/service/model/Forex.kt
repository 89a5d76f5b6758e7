/*
 * Pairs a base and a destination Currency, either of which may be absent, to show an exchange rate
 * and convert amounts from base to destination. Parceling writes a presence flag before each
 * currency and delegates the currency itself to Currency's own parcel code. ForexCreator reads the
 * same flag-then-currency pairs back. Display text comes from CurrencyMappers formatters.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.RoundingMode

data class Forex(
    @SerializedName("base_currency") val baseCurrency: Currency?,
    @SerializedName("destination_currency") val destinationCurrency: Currency?
) : Parcelable {

    /**
     * With both currencies null, getRateDisplay gives "- ≈ -" and convert returns an empty string,
     * because the base value counts as zero.
     */
    constructor() : this(null, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let { parcel ->
            if (baseCurrency == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                baseCurrency.writeToParcel(parcel, flags)
            }
            if (destinationCurrency == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                destinationCurrency.writeToParcel(parcel, flags)
            }
        }
    }

    fun getRateDisplay(): String {
        val baseCurrencyDisplay =
            baseCurrency?.let { currency -> CurrencyMappers.CodeSuffixFormatter().apply(currency) }
                ?: "-"

        val destCurrencyDisplay =
            destinationCurrency?.let { currency ->
                CurrencyMappers.CodeSuffixFormatter().apply(currency)
            } ?: "-"

        // A missing side shows as "-" on its side of the ≈.
        return "$baseCurrencyDisplay ≈ $destCurrencyDisplay"
    }

    // Converts an amount in the base currency into the destination currency
    fun convert(amount: BigDecimal): String? {
        val destAmount = destinationCurrency?.value ?: BigDecimal(0)
        val baseAmount = baseCurrency?.value ?: BigDecimal(0)
        // A negative destination value or a missing or zero base value yields "" instead of a
        // converted string; a zero destination passes through.
        if (destAmount.compareTo(BigDecimal.ZERO) < 0 || baseAmount.signum() == 0) {
            return ""
        }
        // divide with only a rounding mode keeps the product's scale: amount 10.00 times 1.50 is
        // 15.0000, and dividing by 3.00 gives 5.0000, rounded half-even at the last place.
        val result = amount.multiply(destAmount).divide(baseAmount, RoundingMode.HALF_EVEN)

        // A missing destination reaches here with value zero, so the result is zero with code and
        // symbol "-".
        val converted = Currency(
            destinationCurrency?.isoCode ?: "-",
            result,
            destinationCurrency?.symbol ?: "-"
        )

        return "\u2248 ${CurrencyMappers.PatternStrippingFormatter().apply(converted)}"
    }

    override fun describeContents(): Int {
        return 0
    }

    class ForexCreator : Parcelable.Creator<Forex> {
        override fun createFromParcel(source: Parcel): Forex {
            val base: Currency? = if (source.readInt() == 0) {
                null
            } else {
                Currency.CREATOR.createFromParcel(source)
            }
            val destination: Currency? = if (source.readInt() == 0) {
                null
            } else {
                Currency.CREATOR.createFromParcel(source)
            }
            return Forex(base, destination)
        }

        override fun newArray(size: Int): Array<Forex?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Forex> = ForexCreator()
    }
}
