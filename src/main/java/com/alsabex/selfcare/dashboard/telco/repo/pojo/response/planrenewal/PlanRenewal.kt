/*
 * Gson model of a plan renewal card: an optional summary groups a product, plan details, an action
 * button and a tooltip type borrowed from BaseCardModel. The nested classes are Serializable too,
 * because Java serialization of the outer object walks every non-transient field it reaches.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.planrenewal

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class PlanRenewal(

        @SerializedName("summary")
        val summary: Summary?

) : Serializable {

    data class Summary(

            @SerializedName("product")
            val product: Product?,
            @SerializedName("plan_details")
            val planDetails: PlanDetails?,
            @SerializedName("button")
            val button: Button?,
            @SerializedName("tooltip")
            val toolTip: BaseCardModel.ToolTip?
    ) : Serializable {

        data class Button(
                @SerializedName("title")
                val title: String,
                @SerializedName("action")
                val actionType: Action
        ) : Serializable

        data class PlanDetails(
                @SerializedName("title")
                val title: String,
                @SerializedName("message")
                val message: String
        ) : Serializable

        data class Product(
                @SerializedName("id")
                val id: String,
                @SerializedName("name")
                val name: String
        ) : Serializable
    }
}
