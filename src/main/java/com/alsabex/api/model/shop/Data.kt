/*
 * Gson-mapped, Java-serializable content payload with image, text, link and id fields, plus
 * description and category, which are declared in the class body.
 */
package com.alsabex.api.model.shop

import com.alsabex.api.model.common.Image

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The image field is read from either the "image" or the "images" key, and Gson writes it back
 * under "image".
 */
data class Data(
        @field:SerializedName(value = "image", alternate = ["images"])
        var image: Image,
        @field:SerializedName("title")
        var title: String?,
        @field:SerializedName("subtitle")
        var subtitle: String?,
        @field:SerializedName("link")
        var link: String?,
        @field:SerializedName("id")
        var id: String?) : Serializable {
        /**
         * Properties declared in the body are left out of the generated equals, hashCode, toString
         * and copy, so two Data objects that differ only here compare equal.
         */
        @field:SerializedName("description")
        var description: String? = null
        @field:SerializedName("category")
        var category: String? = null
}
