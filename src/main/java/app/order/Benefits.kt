/*
 * Gson model of a benefit's texts, images and success and failure popups; every field has an empty
 * default, and only imageUrl is typed non-null.
 */
package app.order

import com.google.gson.annotations.SerializedName

data class Benefits(
    @SerializedName("display_text") var displayText: List<String>? = listOf(),
    @SerializedName("image_url") var imageUrl: ImageUrl = ImageUrl(),
    @SerializedName("popup_failure") var popupFailure: EventHeaderFragment? = EventHeaderFragment(),
    @SerializedName("popup_success") var popupSuccess: ClearSelectionDialogListener? = ClearSelectionDialogListener(),
    @SerializedName("text_desc") var textDesc: TextDesc? = TextDesc()
)
