package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

data class Representation(
    @JsonName("chart_info") var chartInfo: ChartInfo?,
    @JsonName("type") var type: String?
) : Serializable{

    data class ChartInfo (
        @JsonName("center_data") var centerData: BaseNumberItem?,
        @JsonName("fill_options") var fillOptions: List<FillOption>?,
        @JsonName("subtitle") var subtitle: BaseTextItem?
    ) : Serializable {

        /**
         * left and total are Float here but Double in BaseCardModel.Meta.Value.
         */
        data class FillOption (
            @JsonName("color") var color: String?,
            @JsonName("outer_color") var outerColor: String?,
            @JsonName("left") var left: Float?,
            @JsonName("total") var total: Float?
        ) : Serializable
    }
}
