package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

class TileDetailsComponent(
    @JsonName("data")
    val data: Data? = null
) : Card2() {
    /**
     * Buttons are nested Card2 objects, so any Card2 subclass can appear.
     */
    data class Data(
        @JsonName("details")
        val details: ArrayList<Detail>? = null,
        @JsonName("buttons")
        val buttons: List<Card2>? = null
    )

    /**
     * Either side, detail or value, may be null on its own.
     */
    data class Detail(
        @JsonName("detail")
        val detail: DetailData? = null,
        @JsonName("value")
        val value: DetailData? = null
    )

    data class DetailData(
        @JsonName("title")
        val title: String? = null,
        @JsonName("icon")
        val icon: String? = null,
        @JsonName("icon_action")
        val iconAction: Action? = null
    )
}
