package com.alsabex.api.model.shop

import com.alsabex.api.model.common.Action

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class ComponentsItem(

        @field:b("data")
        val data: Data? = null,

        @field:b("action")
        val action: Action? = null,

        @field:b("type")
        val type: String? = null
) : Serializable
