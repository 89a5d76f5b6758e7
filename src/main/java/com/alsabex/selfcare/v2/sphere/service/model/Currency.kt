/*
 * Represents a monetary amount with its ISO code and display symbol, mapped from several JSON
 * shapes through Gson's alternate names: code or postfix for isoCode, prefix for symbol. It is
 * parceled field by field. Display strings come from CurrencyMappers formatters: getFormattedValue
 * uses the pattern-stripping one, and formatValue picks between that and the plain one.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.selfcare.v2.sphere.service.mapper.CurrencyMappers
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Currency(
    @SerializedName(value = "type", alternate = ["code", "postfix"]) val isoCode: String,
    @SerializedName("value") val value: BigDecimal,
    @SerializedName(value = "display_code", alternate = ["prefix"]) val symbol: String,
    @SerializedName("text") val text: String?,
    @SerializedName("description") val description: String?
) : Parcelable {

    /**
     * Leaves text and description null.
     */
    constructor(isoCode: String, value: BigDecimal, symbol: String) :
        this(isoCode, value, symbol, null, null)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(isoCode)
            // The BigDecimal goes through Java serialization and createFromParcel casts it back;
            // the read order must match these five writes.
            writeSerializable(value)
            writeString(symbol)
            writeString(text)
            writeString(description)
        }
    }

    /**
     * True only for a non-empty code and a strictly positive amount, so a value of 0 or -5 is
     * invalid.
     */
    fun isValid(): Boolean =
        isoCode.isNotEmpty() && value > BigDecimal.ZERO

    fun getFormattedValue(): String =
        CurrencyMappers.PatternStrippingFormatter().apply(this)

    // Yen amounts can be shown with the 円 unit instead of the plain formatting
    fun formatValue(useJpyJapaneseTerm: Boolean): String =
        if (useJpyJapaneseTerm && isoCode == "JPY") "${getFormattedValue()}円"
        else CurrencyMappers.PlainCurrencyFormatter().apply(this)

    override fun describeContents(): Int {
        return 0
    }

    class CurrencyCreator : Parcelable.Creator<Currency> {
        override fun createFromParcel(source: Parcel): Currency =
            with(source) {
                // isoCode and symbol are asserted non-null, while text and description are read
                // back as nullable.
                Currency(
                    isoCode = this.readString()!!,
                    value = this.readSerializable() as BigDecimal,
                    symbol = this.readString()!!,
                    text = this.readString(),
                    description = this.readString()
                )
            }

        override fun newArray(size: Int): Array<Currency?> =
            arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Currency> = CurrencyCreator()
    }
}
