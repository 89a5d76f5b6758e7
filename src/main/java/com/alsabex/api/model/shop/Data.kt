package com.alsabex.api.model.shop

import com.alsabex.api.model.common.Image

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b

/**
 * No defaults here, so Kotlin callers must pass every field and a non-null Image.
 */
data class Data(
        @field:b(value = "image", alternate = ["images"])
        var image: Image,
        @field:b("title")
        var title: String?,
        @field:b("subtitle")
        var subtitle: String?,
        @field:b("link")
        var link: String?,
        @field:b("id")
        var id: String?) : Serializable {
        @field:b("description")
        var description: String? = null
        @field:b("category")
        var category: String? = null
}
