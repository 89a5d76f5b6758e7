/*
 * Gson model for a card with separate expanded and collapsed Actions. Each Action holds bottom
 * text, an icon and an optional list of Details rows, each an image and text.
 */
package app.cards

import com.google.gson.annotations.SerializedName

class ExpandableCard {
    /**
     * Stays null when the JSON leaves this key out.
     */
    @field:SerializedName("expanded")
    var expanded: Action? = null

    @field:SerializedName("collapsed")
    var collapsed: Action? = null

    data class Action(
            @field:SerializedName("bottomText")
            val bottomText: String,

            @field:SerializedName("bottomIcon")
            val bottomIcon: String,

            @field:SerializedName("details")
            val details: List<Details>?
    ) {
        data class Details(
                @field:SerializedName("image")
                val image: String,

                @field:SerializedName("text")
                val text: String
        )
    }
}
