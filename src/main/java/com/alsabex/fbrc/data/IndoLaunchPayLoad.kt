package com.alsabex.fbrc.data

import com.google.gson.annotations.SerializedName as b

/**
 * Both fields are required and non-null, but bannerUrl may still be an empty list.
 */
data class IndoLaunchPayLoad(
    @b("banner_image_url")
    val bannerUrl: List<String>,
    @b("order_sim_url")
    val simUrl: String,
)
