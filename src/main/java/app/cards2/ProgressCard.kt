/*
 * Gson model for a progress card: "data" holds a title, subtitle, background, a quick action
 * (title, icon and Action) and a nested Progress, all optional. Several Kotlin names differ from
 * their JSON keys, so renaming a property must keep its @SerializedName value.
 */
package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

class ProgressCard : Card2() {
    @SerializedName("data")
    var data: Data? = null

    /**
     * "quick_action" maps to action and "items" to shopProductsItems, an untyped list that Gson
     * fills with its default maps, lists, strings, numbers and booleans.
     */
    data class Data(
        @SerializedName("progress")
        var progress: Progress? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null,
        @SerializedName("quick_action_title")
        val quick_action_title: String? = null,
        @SerializedName("quick_action_icon")
        val quick_action_icon: String? = null,
        @SerializedName("background")
        val background: String? = null,
        @SerializedName("quick_action")
        val action: Action? = null,
        @SerializedName("items")
        val shopProductsItems: List<Any?>? = null
    )

    /**
     * pecentage is read as a string and pecentage_value as an Int, so a non-integer number under
     * "pecentage_value" fails parsing.
     */
    data class Progress(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("amount")
        var amount: String? = null,
        @SerializedName("pecentage")
        var pecentage: String? = null,
        @SerializedName("pecentage_value")
        var pecentage_value: Int? = null
    )
}
