package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

class ProgressCard : Card2() {
    @b("data")
    var data: Data? = null

    /**
     * quick_action is tagged onto action, and items onto shopProductsItems, whose elements are
     * untyped and may be null.
     */
    data class Data(
        @b("progress")
        var progress: Progress? = null,
        @b("title")
        val title: String? = null,
        @b("subtitle")
        val subtitle: String? = null,
        @b("quick_action_title")
        val quick_action_title: String? = null,
        @b("quick_action_icon")
        val quick_action_icon: String? = null,
        @b("background")
        val background: String? = null,
        @b("quick_action")
        val action: Action? = null,
        @b("items")
        val shopProductsItems: List<Any?>? = null
    )

    /**
     * Percentage is held twice, as pecentage text and pecentage_value Int; either may be null.
     */
    data class Progress(
        @b("title")
        var title: String? = null,
        @b("amount")
        var amount: String? = null,
        @b("pecentage")
        var pecentage: String? = null,
        @b("pecentage_value")
        var pecentage_value: Int? = null
    )
}
