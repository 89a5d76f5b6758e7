/*
 * Gson-mapped, Java-serializable button model with a nullable icon URL and title, both defaulting
 * to null.
 */
package com.alsabex.api.model.shop

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class ChangeDateButton(
        @field:SerializedName("icon_url")
        private val iconUrl: String? = null,
        @field:SerializedName("title")
        val title: String? = null
) : Serializable
