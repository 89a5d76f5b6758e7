package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import app.cards2.Card2
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b
import java.io.Serializable

/**
 * action and data are vals initialised to null, so they stay null unless set reflectively; callers
 * must handle null.
 */
class TileUserGrid : Card2() {

    @b("action")
    val action: Action? = null

    @b("data")
    val data: TileData? = null

    data class TileData(
        @b("title") val title: String?,
        @b("image_url") val imgUrl: String?,
        @b(value = "phone_number", alternate = ["sub_title"]) val infoText: String?,
        @b("progress_bar") val dataList: List<ProgressBarItem>?,
        @b("button") val button: BaseButton?
    ) {
        /**
         * Prints the label "Data" rather than the class name TileData.
         */
        override fun toString(): String =
            "Data(title=$title, imgUrl=$imgUrl, infoText=$infoText, dataList=$dataList, button=$button)"
    }

    data class ProgressBarItem(
        @b("icon_name") val iconName: String?,
        @b("image_url") val imgUrl: String?,
        @b("progress_bar_percentage") val percentage: Int?,
        @b("description_text") val description: String?
    ) {
        /**
         * Prints the label "DisplayData" rather than ProgressBarItem.
         */
        override fun toString(): String =
            "DisplayData(iconName=$iconName, imgUrl=$imgUrl, percentage=$percentage, description=$description)"
    }

    /**
     * Serializing a BaseButton also writes action, which throws NotSerializableException unless
     * that Action instance is Serializable.
     */
    data class BaseButton(
        @b("action") val action: Action?,
        @b("title") val title: String?
    ) : Serializable
}
