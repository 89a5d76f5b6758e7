/*
 * Gson-mapped options tile with a placeholder, a list of TileOption entries and a help entry.
 * Unlike the other tiles it does not extend Card2.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TileOptionsComponent(
    @SerializedName("data")
    val data: Data? = null
) {
    data class Data(
        @SerializedName("placeholder")
        val placeholder: String,
        @SerializedName("options")
        val options: List<TileOption>,
        @SerializedName("help")
        val help: Help
    )

    data class TileOption(
        @SerializedName("title")
        val title: String,
        @SerializedName("action")
        val action: Action?
    ) {
        /**
         * Returns only the title, so anything that shows a TileOption through toString shows just
         * its title.
         */
        override fun toString() = title
    }

    data class Help(
        @SerializedName("title")
        val title: String,
        @SerializedName("action")
        val action: Action?
    )
}
