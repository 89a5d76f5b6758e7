package app.cards2

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

class TileHelpToggleComponent(
    @JsonName("data")
    val data: Data? = null
) : Card2() {
    data class Data(
        @JsonName("desc")
        val desc: String,
        @JsonName("help")
        val help: Help,
        @JsonName("toggle")
        val toggle: Toggle
    )

    /**
     * These are separate flags, so a toggle can be enabled while isInteractable is false.
     */
    data class Toggle(
        @JsonName("isEnabled")
        val enabled: Boolean,
        @JsonName("isInteractable")
        val isInteractable: Boolean,
        @JsonName("action")
        val action: Action?
    )

    /**
     * The text comes from the "helpText" key, not "title".
     */
    data class Help(
        @JsonName("helpText")
        val helpText: String,
        @JsonName("action")
        val action: Action?
    )
}
