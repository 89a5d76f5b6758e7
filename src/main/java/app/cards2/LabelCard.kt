/*
 * A Gson model of a labelled entry with a required title, an optional description, label and icon
 * URL, and an optional action.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a Card2 subclass, so it cannot be passed where a Card2 is expected.
 */
class LabelCard {
    @SerializedName("data")
    var data: Data? = null

    @SerializedName("action")
    var action: Action? = null

    /**
     * The JSON key icon fills iconUrl. Only title is declared non-null.
     */
    data class Data constructor(
        @SerializedName("title") var title: String,
        @SerializedName("desc") var desc: String?,
        @SerializedName("label") var label: String?,
        @SerializedName("icon") var iconUrl: String?,
    )
}
