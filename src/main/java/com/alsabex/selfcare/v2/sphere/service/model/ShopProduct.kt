package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as JsonName

/**
 * id can be reassigned and may be null. price may also be null.
 */
@Parcelize
data class ShopProduct(
    @JsonName("id") var id: String?,
    @JsonName("price") val price: Currency?
) : Parcelable
