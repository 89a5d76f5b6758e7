/*
 * Describes how a section is drawn: a type string, plus chart details made of a numeric center
 * value, a subtitle and a list of fill segments. Nothing here checks type against chartInfo, so
 * either may arrive without the other.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Representation(
    @SerializedName("chart_info") var chartInfo: ChartInfo?,
    @SerializedName("type") var type: String?
) : Serializable{

    data class ChartInfo (
        @SerializedName("center_data") var centerData: BaseNumberItem?,
        @SerializedName("fill_options") var fillOptions: List<FillOption>?,
        @SerializedName("subtitle") var subtitle: BaseTextItem?
    ) : Serializable {

        /**
         * Unlike Meta.Value, these values are Float.
         */
        data class FillOption (
            @SerializedName("color") var color: String?,
            @SerializedName("outer_color") var outerColor: String?,
            @SerializedName("left") var left: Float?,
            @SerializedName("total") var total: Float?
        ) : Serializable
    }
}
