/*
 * A Gson model of a navigation card that carries a title, a description, two icon strings and an
 * optional action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class NavCard: Card2() {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * All four fields are non-null Strings with no defaults. navIcon and cardIcon use camelCase
     * JSON keys.
     */
    data class Data constructor(
        @SerializedName("description") var description: String,
        @SerializedName("navIcon") var navIcon: String,
        @SerializedName("cardIcon") var cardIcon: String,
        @SerializedName("title") var title: String,
    )
}
