/*
 * A parcelable answer option with an id, display text and optional media list, mapped by Gson; the
 * JSON key "mediaUrls" fills mediaUrl.
 */
package com.alsabex.selfcare.v2.survey.network.model.items

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Value(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("value") val value: String,
    @field:SerializedName("mediaUrls") val mediaUrl: List<MediaUrls>?
) : Parcelable
