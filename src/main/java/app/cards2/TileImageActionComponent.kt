package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The action sits on the component, outside data, so it is kept even when data is null.
 */
class TileImageActionComponent(
    @JsonName("data")
    val data: Data? = null,
    @JsonName("action")
    val action: Action? = null
) : Card2() {

    data class Data(
        @JsonName("title")
        val title: String,
        @JsonName("image")
        val image: String,
        @JsonName("description")
        val description: String,
        @JsonName("secondary_description")
        val secondary_description: String
    )
}
