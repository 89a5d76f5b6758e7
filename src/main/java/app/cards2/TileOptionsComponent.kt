package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

class TileOptionsComponent(
    @JsonName("data")
    val data: Data? = null
) {
    data class Data(
        @JsonName("placeholder")
        val placeholder: String,
        @JsonName("options")
        val options: List<TileOption>,
        @JsonName("help")
        val help: Help
    )

    data class TileOption(
        @JsonName("title")
        val title: String,
        @JsonName("action")
        val action: Action?
    ) {
        /**
         * The string form is the title alone, so anything printing an option shows just its title.
         */
        override fun toString() = title
    }

    data class Help(
        @JsonName("title")
        val title: String,
        @JsonName("action")
        val action: Action?
    )
}
