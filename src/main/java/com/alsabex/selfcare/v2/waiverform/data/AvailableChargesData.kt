package com.alsabex.selfcare.v2.waiverform.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field defaults to null, so any key missing from the JSON stays null.
 */
data class AvailableChargesData(
    @JsonName("title")
    val title: String? = null,
    @JsonName("subtitle")
    val subtitle: String? = null,
    @JsonName("tile_id")
    val tile_id: String? = null,
    @JsonName("sku")
    val sku: String? = null,
    @JsonName("request_id")
    val request_id: String? = null

) : Serializable
