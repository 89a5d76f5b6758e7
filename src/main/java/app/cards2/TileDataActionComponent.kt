/*
 * Gson-mapped Card2 tile holding a title, a description, an enabled flag and a local-data key,
 * plus an optional Action for the whole tile.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class TileDataActionComponent(
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("action")
    val action: Action? = null
) : Card2() {
    data class Data(
        @SerializedName("title")
        val title: String,
        @SerializedName("desc")
        val desc: String,
        @SerializedName("isEnabled")
        val enabled: Boolean,
        @SerializedName("loadFromLocal")
        val localDataKey: String
    )
}
