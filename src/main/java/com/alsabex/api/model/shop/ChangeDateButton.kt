package com.alsabex.api.model.shop

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b

/**
 * iconUrl is private but still counts in equals, hashCode and toString.
 */
data class ChangeDateButton(
        @field:b("icon_url")
        private val iconUrl: String? = null,
        @field:b("title")
        val title: String? = null
) : Serializable
