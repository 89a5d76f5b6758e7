/*
 * Holds a country's code, flag image, name and currency code as read from JSON through Gson, and
 * carries it between Android components as a Parcelable. writeToParcel and
 * CountryCreator.createFromParcel must handle the four fields in the same order.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("code") val code: String,
    @SerializedName("flag_images") val flagImage: Image,
    @SerializedName("name") val name: String,
    @SerializedName("currency_code") val currencyCode: String
) : Parcelable {

    /**
     * Writes code, flagImage, name, currencyCode in that order; any change here must be mirrored
     * in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(code)
            writeParcelable(flagImage, flags)
            writeString(name)
            writeString(currencyCode)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class CountryCreator : Parcelable.Creator<Country> {
        override fun createFromParcel(source: Parcel): Country =
            with(source) {
                // Each !! throws if the parcel yields null for a field, so a malformed parcel
                // fails here instead of building a Country with nulls in non-null fields.
                Country(
                    code = readString()!!,
                    flagImage = readParcelable<Image>(Country::class.java.classLoader)!!,
                    name = readString()!!,
                    currencyCode = readString()!!
                )
            }

        override fun newArray(size: Int): Array<Country?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = CountryCreator()
    }
}
