/*
 * Describes a card whose optional data payload Gson fills from the JSON "data" object, one field
 * per key; title, detail and description are declared non-null, while the other fields may be
 * absent.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import app.cards2.Card2
import com.google.gson.annotations.SerializedName

class TelcoDetailResponse: Card2() {

    data class TelcoDetailBody(
        @SerializedName("title") val title: String,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("detail") val detail: String,
        @SerializedName("subDetail") val subDetail: String?,
        @SerializedName("description") val description: String,
        @SerializedName("labelTitle") val labelTitle: String?,
        @SerializedName("alertType") val alertType: TelcoDetail.Data.AlertType?
    ) {
        override fun toString(): String =
            "Data(title=$title, subtitle=$subtitle, detail=$detail, subdetail=$subDetail, " +
                "description=$description, labelTitle=$labelTitle, alertType=$alertType)"
    }

    /**
     * Stays null when the JSON has no "data" key, because Gson assigns only the keys it finds.
     */
    @SerializedName("data")
    val data : TelcoDetailBody? = null
}
