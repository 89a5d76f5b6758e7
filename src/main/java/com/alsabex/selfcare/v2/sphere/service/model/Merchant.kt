package com.alsabex.selfcare.v2.sphere.service.model

import android.os.Parcelable
import com.alsabex.api.model.common.Image
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The "images" key is accepted as an alternate for "image", so either spelling fills this field.
 */
@Parcelize
data class Merchant(
    @JsonName("name")
    val name: String,
    @JsonName("category")
    val category: String,
    @JsonName("image", alternate = ["images"])
    val image: Image,
    @JsonName("address")
    val address: Address
) : Parcelable
