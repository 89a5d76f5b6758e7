package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.roaming

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.Representation
import java.io.Serializable
import com.google.gson.annotations.SerializedName as b

/**
 * Every property is nullable, so any part of this tree may be absent and callers must check before
 * use. Java serialization needs every non-null field to be Serializable, so Representation,
 * BaseAction and BaseCardModel.ToolTip must be too, or writing the model fails.
 */
data class RoamingModel(
        @b("detail")
        val detail: Detail?,
        @b("summary")
        val summary: Summary?
) : Serializable {

    data class Detail(
            @b("global")
            val global: Global?,
            @b("heading")
            val heading: String?,
            @b("roaming")
            val roaming: Roaming?
    ) : Serializable {

        data class Global(
                @b("global_sms")
                val globalSms: String?,
                @b("idd_calls")
                val iddCalls: String?
        ) : Serializable

        data class Roaming(
                @b("calls")
                val calls: String?,
                @b("data")
                val dataValue: String?,
                @b("sms")
                val sms: String?
        ) : Serializable
    }

    /**
     * The property names activePacks and buyPack differ from their annotation keys, so search by
     * the key string when tracing a field.
     */
    data class Summary(
            @b("boost_subscriptions")
            val activePacks: List<ActivePack?>?,
            @b("boost_options")
            val buyPack: BuyPack?,
            @b("global_price")
            val globalPrice: String?,
            @b("roaming_price")
            val roamingPrice: String?,
            @b("tooltip")
            val toolTip: BaseCardModel.ToolTip?
    ) : Serializable {
        data class ActivePack(
                @b("representation")
                val representation: Representation?,
                @b("subtitle")
                val subtitle: String?,
                @b("title")
                val title: String?,
                @b("description")
                val description: String?,
                @b("validities")
                val validities: List<Validity?>?
        ) : Serializable {
            data class Validity(
                    @b("left_title")
                    val leftTitle: String?,
                    @b("right_title")
                    val rightTitle: String?
            ) : Serializable
        }

        data class BuyPack(
                @b("button")
                val button: Button?,
                @b("representation")
                val representation: Representation?,
                @b("title")
                val title: String?
        ) : Serializable {
            data class Button(
                    @b("title")
                    val title: String?,
                    @b("action")
                    val action: BaseAction?
            ) : Serializable
        }
    }
}
