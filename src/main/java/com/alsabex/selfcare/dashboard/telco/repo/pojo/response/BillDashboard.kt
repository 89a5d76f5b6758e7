/*
 * Wraps the bill summary returned as JSON and turns it into the card model the dashboard shows.
 * Content and Button keep their raw BaseAction private, and each getAction call passes it through
 * CardActionMapper, as toCardModel does for the header action.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import app.bills.BillsCardData
import app.mapper.CardActionMapper
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import dashboard.card.ActionCardData
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BillDashboard(@SerializedName("summary") var summary: Summary? = null) : Serializable {
    /**
     * The header value and color become the card header text field, the header action is mapped,
     * and content passes through unchanged; with a null summary each of these inputs is null.
     */
    fun toCardModel() = BillsCardData(
            data = ActionCardData(
                    header = BaseCardTextField(
                            value = summary?.header?.value,
                            color = summary?.header?.meta?.color
                    ), action = CardActionMapper.toCardAction(summary?.header?.action)
            ), content = summary?.content
    )


    data class Summary(
            @SerializedName("header") var header: DeeplinkCard.Header? = null,
            @SerializedName("content") var content: Content? = null) : Serializable

    data class Content(
            @SerializedName("icon_url") var iconUrl: String? = null,
            @SerializedName("description") var description: String? = null,
            @SerializedName("action") private var _action: BaseAction? = null,
            @SerializedName("button") var button: Button? = null) : Serializable {

        fun getAction() = CardActionMapper.toCardAction(_action)
    }

    data class Button(@SerializedName("title") var title: String? = null,
                      @SerializedName("action") private var _action: BaseAction? = null) : Serializable {

        fun getAction() = CardActionMapper.toCardAction(_action)
    }
}
