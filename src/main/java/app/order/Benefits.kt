package app.order

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field except imageUrl may be null; imageUrl always holds an ImageUrl, empty by default.
 */
data class Benefits(
    @JsonName("display_text") var displayText: List<String>? = listOf(),
    @JsonName("image_url") var imageUrl: ImageUrl = ImageUrl(),
    @JsonName("popup_failure") var popupFailure: EventHeaderFragment? = EventHeaderFragment(),
    @JsonName("popup_success") var popupSuccess: ClearSelectionDialogListener? = ClearSelectionDialogListener(),
    @JsonName("text_desc") var textDesc: TextDesc? = TextDesc()
)
