package com.alsabex.api.model.shop

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The subscription an action refers to, by its id, with the promo code it applies.
 */
data class Subscription(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("code")
    val code: String = ""
) : Serializable
