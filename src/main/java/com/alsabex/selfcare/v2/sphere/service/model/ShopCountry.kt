/*
 * Parcelable country record holding a name and a three-letter code. Equality is written by hand,
 * yet it agrees with the generated hashCode, which still hashes both properties.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ShopCountry(
    @SerializedName("name") val name: String,
    @SerializedName("alpha_3_code") val alpha3Code: String
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShopCountry

        if (name != other.name) return false
        if (alpha3Code != other.alpha3Code) return false

        return true
    }
}
