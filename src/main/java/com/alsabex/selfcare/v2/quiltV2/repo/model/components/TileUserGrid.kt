/*
 * Models a grid tile card that Gson builds from JSON: an optional action, plus a data block with a
 * title, an image, info text, a list of progress bar rows and one button, any of which may be
 * null.
 */
package com.alsabex.selfcare.v2.quiltV2.repo.model.components

import app.cards2.Card2
import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TileUserGrid : Card2() {

    @SerializedName("action")
    val action: Action? = null

    @SerializedName("data")
    val data: TileData? = null

    data class TileData(
        @SerializedName("title") val title: String?,
        @SerializedName("image_url") val imgUrl: String?,
        @SerializedName(value = "phone_number", alternate = ["sub_title"]) val infoText: String?,
        @SerializedName("progress_bar") val dataList: List<ProgressBarItem>?,
        @SerializedName("button") val button: BaseButton?
    ) {
        override fun toString(): String =
            "Data(title=$title, imgUrl=$imgUrl, infoText=$infoText, dataList=$dataList, button=$button)"
    }

    data class ProgressBarItem(
        @SerializedName("icon_name") val iconName: String?,
        @SerializedName("image_url") val imgUrl: String?,
        @SerializedName("progress_bar_percentage") val percentage: Int?,
        @SerializedName("description_text") val description: String?
    ) {
        override fun toString(): String =
            "DisplayData(iconName=$iconName, imgUrl=$imgUrl, percentage=$percentage, description=$description)"
    }

    /**
     * Implements java.io.Serializable, unlike the other nested classes here.
     */
    data class BaseButton(
        @SerializedName("action") val action: Action?,
        @SerializedName("title") val title: String?
    ) : Serializable
}
