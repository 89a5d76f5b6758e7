package com.alsabex.selfcare.v2.survey.network.model.items

import android.os.Parcelable

import com.google.gson.annotations.SerializedName as JsonName

import kotlinx.parcelize.Parcelize

/**
 * mediaUrl may be null, meaning the value has no media list.
 */
@Parcelize
data class Value(
    @field:JsonName("id") val id: String,
    @field:JsonName("value") val value: String,
    @field:JsonName("mediaUrls") val mediaUrl: List<MediaUrls>?
) : Parcelable
