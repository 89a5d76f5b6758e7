/*
 * Holds one media entry's type and URL, filled by Gson from the "type" and "url" keys; only url is
 * readable outside.
 */
package com.alsabex.selfcare.v2.survey.network.model.items

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaUrls(
    @field:SerializedName("type") private val type: String? = null,
    @field:SerializedName("url") val url: String? = null
) : Parcelable
