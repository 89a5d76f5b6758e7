/*
 * Gson wrapper that holds optional popupV2 content under its key.
 */
package popup.model

import com.google.gson.annotations.SerializedName

data class PopupData(
    @SerializedName("popupV2")
    val popupV2: PopupV2? = null,
)
