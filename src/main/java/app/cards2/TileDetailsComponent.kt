/*
 * Gson-mapped Card2 tile that lists detail rows and may also hold nested Card2 entries as buttons.
 * Every field defaults to null, so any part may be absent.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TileDetailsComponent(
    @SerializedName("data")
    val data: Data? = null
) : Card2() {
    data class Data(
        @SerializedName("details")
        val details: ArrayList<Detail>? = null,
        @SerializedName("buttons")
        val buttons: List<Card2>? = null
    )

    /**
     * One row pairs two DetailData cells, read from the JSON keys detail and value.
     */
    data class Detail(
        @SerializedName("detail")
        val detail: DetailData? = null,
        @SerializedName("value")
        val value: DetailData? = null
    )

    /**
     * A cell's optional Action comes from the JSON key icon_action.
     */
    data class DetailData(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("icon_action")
        val iconAction: Action? = null
    )
}
