/*
 * Request body that Gson serializes to a single "sku" field.
 */
package com.alsabex.selfcare.v2.shop.view

import com.google.gson.annotations.SerializedName

data class BuyEntertainerRequest(
        @SerializedName("sku") private val sku: String
)
