/*
 * Serializable, Gson-mapped record holding a title, subtitle, tile id, sku and request id; every
 * field is nullable with a null default, so absent JSON keys stay null.
 */
package com.alsabex.selfcare.v2.waiverform.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AvailableChargesData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("tile_id")
    val tile_id: String? = null,
    @SerializedName("sku")
    val sku: String? = null,
    @SerializedName("request_id")
    val request_id: String? = null

) : Serializable
