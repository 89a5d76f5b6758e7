package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import app.cards2.Card2
import com.google.gson.annotations.SerializedName as b

class TelcoDetailResponse: Card2() {

    data class TelcoDetailBody(
        @b("title") val title: String,
        @b("subtitle") val subtitle: String?,
        @b("detail") val detail: String,
        @b("subDetail") val subDetail: String?,
        @b("description") val description: String,
        @b("labelTitle") val labelTitle: String?,
        @b("alertType") val alertType: TelcoDetail.Data.AlertType?
    ) {
        /**
         * Prints the label "Data" and spells subDetail as "subdetail".
         */
        override fun toString(): String =
            "Data(title=$title, subtitle=$subtitle, detail=$detail, subdetail=$subDetail, " +
                "description=$description, labelTitle=$labelTitle, alertType=$alertType)"
    }

    /**
     * Initialised to null as a val, so it stays null unless set reflectively.
     */
    @b("data")
    val data : TelcoDetailBody? = null
}
