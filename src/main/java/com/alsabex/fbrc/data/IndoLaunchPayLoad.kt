/*
 * JSON payload pairing a list of "banner_image_url" strings with one "order_sim_url" string.
 */
package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName

data class IndoLaunchPayLoad(
    @SerializedName("banner_image_url")
    val bannerUrl: List<String>,
    @SerializedName("order_sim_url")
    val simUrl: String,
)
