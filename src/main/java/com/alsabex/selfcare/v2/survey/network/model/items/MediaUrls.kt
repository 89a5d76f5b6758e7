package com.alsabex.selfcare.v2.survey.network.model.items

import android.os.Parcelable

import com.google.gson.annotations.SerializedName as JsonName

import kotlinx.parcelize.Parcelize

/**
 * type is private, so only url can be read from outside.
 */
@Parcelize
data class MediaUrls(
    @field:JsonName("type") private val type: String? = null,
    @field:JsonName("url") val url: String? = null
) : Parcelable
