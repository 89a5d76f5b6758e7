/*
 * Holds the active-bonus response, which Gson fills from the "summary" and "banner" keys, and
 * turns it into the dashboard's ActiveBonusData card. toCardData puts the banner image URL in the
 * card header and gives the banner action to CardActionMapper to build the card's action.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.activebonus

import app.mapper.CardActionMapper
import bonus.ActiveBonusData
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardTextField
import dashboard.card.ActionCardData
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ActiveBonusCardData(
    @SerializedName("summary")
    val summary: Summary?
) : Serializable {

    /**
     * Safe calls keep a missing summary or banner from throwing: the header then gets a null
     * imageUrl and the mapper receives null.
     */
    fun toCardData(): ActiveBonusData = ActiveBonusData(
        data = ActionCardData(
            header = BaseCardTextField(imageUrl = summary?.banner?.imageUrl),
            action = CardActionMapper.toCardAction(summary?.banner?.action)
        )
    )

    data class Summary(
        @SerializedName("banner")
        val banner: Banner?,
    ) : Serializable

    data class Banner(
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("action")
        val action: BaseAction
    ) : Serializable
}
