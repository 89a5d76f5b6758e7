/*
 * A Gson model of a card with title, subtitle, description and icon text, all optional, plus an
 * optional card-level action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class SubtitleCard2: Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * Every parameter defaults to null, so Kotlin also generates a no-argument constructor for
     * this data class.
     */
    data class Data constructor(
        @SerializedName("title") var title: String? = null,
        @SerializedName("subtitle") var subtitle: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("icon") var icon: String? = null,
    )
}
