package com.alsabex.selfcare.zendesk.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A help center article: its id, title, HTML body, the section it belongs to and its labels.
 */
@Parcelize
data class ZDArticle(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("body") val body: String,
    @SerializedName("section_id") val sectionId: Long,
    @SerializedName("label_names") val labelNames: List<String>?
) : Parcelable
