package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.planrenewal

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b

/**
 * Every nested type implements Serializable so the whole card can be serialized; the Action and
 * ToolTip fields need their own types to be Serializable as well.
 */
data class PlanRenewal(

        @b("summary")
        val summary: Summary?

) : Serializable {

    /**
     * All four parts are nullable, so any of them may be absent.
     */
    data class Summary(

            @b("product")
            val product: Product?,
            @b("plan_details")
            val planDetails: PlanDetails?,
            @b("button")
            val button: Button?,
            @b("tooltip")
            val toolTip: BaseCardModel.ToolTip?
    ) : Serializable {

        data class Button(
                @b("title")
                val title: String,
                @b("action")
                val actionType: Action
        ) : Serializable

        data class PlanDetails(
                @b("title")
                val title: String,
                @b("message")
                val message: String
        ) : Serializable

        data class Product(
                @b("id")
                val id: String,
                @b("name")
                val name: String
        ) : Serializable
    }
}
