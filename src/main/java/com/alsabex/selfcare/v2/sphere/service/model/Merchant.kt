/*
 * Immutable Parcelable merchant record filled by Gson, where the image may arrive under the key
 * "image" or the key "images".
 */
package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcelable
import com.alsabex.api.model.common.Image
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class Merchant(
    @SerializedName("name")
    val name: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("image", alternate = ["images"])
    val image: Image,
    @SerializedName("address")
    val address: Address
) : Parcelable
