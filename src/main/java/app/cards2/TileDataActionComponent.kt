package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

class TileDataActionComponent(
    @JsonName("data")
    val data: Data? = null,
    @JsonName("action")
    val action: Action? = null
) : Card2() {
    data class Data(
        @JsonName("title")
        val title: String,
        @JsonName("desc")
        val desc: String,
        @JsonName("isEnabled")
        val enabled: Boolean,
        @JsonName("loadFromLocal")
        val localDataKey: String
    )
}
