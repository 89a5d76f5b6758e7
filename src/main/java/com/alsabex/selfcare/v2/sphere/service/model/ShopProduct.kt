/*
 * Parcelable product pairing a reassignable, nullable id with a nullable price, both read by Gson.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class ShopProduct(
    @SerializedName("id") var id: String?,
    @SerializedName("price") val price: Currency?
) : Parcelable
