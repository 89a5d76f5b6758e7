/*
 * Holds a postal address read from JSON under snake_case keys and passed between Android
 * components as a Parcelable. Three text forms are built with appendPart, which adds a delimiter
 * only when something has already been written. As a result, null parts are skipped without
 * leaving stray separators. equals and hashCode compare all seven fields. writeToParcel and
 * CREATOR must keep the same field order.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Address model
 */
data class Address(
    @SerializedName("city")
    val city: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("address_line_1")
    var addressLine1: String?,
    @SerializedName("address_line_2")
    var addressLine2: String?,
    @SerializedName("block")
    var block: String?,
    @SerializedName("unit")
    var unit: String?,
    @SerializedName("zipcode")
    var zipcode: String?
) : Parcelable {

    /**
     * Clear the address line 2 value
     */
    fun clearAddressLine2() {
        this.addressLine2 = null
    }

    /**
     * Utility function to format full address in the following way:
     * Block addressLineOne addressLineTwo,
     * #UnitNumber City,
     * Country Zipcode
     */
    fun formatFullAddress(): String {
        // Example: block "10", addressLine1 "Main St", unit "05-01", city "Town", country "Land"
        // and zipcode "123" give "10 Main St,\n#05-01 Town,\nLand 123". If block and both address
        // lines are null, the unit comes first and has no "#", because the delimiter that carries
        // the "#" is skipped.
        val fullAddressBuilder = StringBuilder()

        block?.let { appendPart(fullAddressBuilder, it, " ") }
        addressLine1?.let { appendPart(fullAddressBuilder, it, " ") }
        addressLine2?.let { appendPart(fullAddressBuilder, it, " ") }
        unit?.let { appendPart(fullAddressBuilder, it, ",\n#") }
        city?.let { appendPart(fullAddressBuilder, it, " ") }
        country?.let { appendPart(fullAddressBuilder, it, ",\n") }
        zipcode?.let { appendPart(fullAddressBuilder, it, " ") }

        return fullAddressBuilder.toString()
    }

    /**
     * Utility function to get city and country address in the following format:
     * city, country
     */
    fun getCityAndCountry(): String {
        // With city "Town" and country "Land" this gives "Town, Land"; with no city it is just the
        // country.
        val cityCountryBuilder = StringBuilder()

        city?.let { appendPart(cityCountryBuilder, it, " ") }
        country?.let { appendPart(cityCountryBuilder, it, ", ") }

        return cityCountryBuilder.toString()
    }

    private fun appendPart(builder: StringBuilder, part: String, delimiter: String) {
        // A delimiter always comes before a part and never trails it, and the first non-null part
        // gets none.
        if (builder.isNotEmpty()) {
            builder.append(delimiter)
        }
        builder.append(part)
    }

    /**
     * Unlike formatFullAddress, this puts the unit first and the zipcode before the city, all on
     * one line and with no "#".
     */
    override fun toString(): String {
        val buffer = StringBuilder()
        unit?.let { appendPart(buffer, it, " ") }
        block?.let { appendPart(buffer, it, " ") }
        addressLine1?.let { appendPart(buffer, it, " ") }
        addressLine2?.let { appendPart(buffer, it, " ") }
        zipcode?.let { appendPart(buffer, it, " ") }
        city?.let { appendPart(buffer, it, " ") }
        country?.let { appendPart(buffer, it, ", ") }

        return buffer.toString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(city)
        dest.writeString(country)
        dest.writeString(addressLine1)
        dest.writeString(addressLine2)
        dest.writeString(block)
        dest.writeString(unit)
        dest.writeString(zipcode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Address) return false

        if (city != other.city) return false
        if (country != other.country) return false
        if (addressLine1 != other.addressLine1) return false
        if (addressLine2 != other.addressLine2) return false
        if (block != other.block) return false
        if (unit != other.unit) return false
        if (zipcode != other.zipcode) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, and the same seven fields that equals checks are combined with
        // the multiply-by-31 scheme.
        var result = city?.hashCode() ?: 0
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (addressLine1?.hashCode() ?: 0)
        result = 31 * result + (addressLine2?.hashCode() ?: 0)
        result = 31 * result + (block?.hashCode() ?: 0)
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + (zipcode?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            override fun createFromParcel(input: Parcel): Address {
                // The strings are read back in the order they were written, and a null that was
                // written is read back as null.
                return Address(
                    input.readString(),
                    input.readString(),
                    input.readString(),
                    input.readString(),
                    input.readString(),
                    input.readString(),
                    input.readString()
                )
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }

}
