/*
 * Gson model of a popup's type string and its nullable payload.
 */
package popup.model

import com.google.gson.annotations.SerializedName

data class DisplayPopup(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("data")
    val data: PopupData? = null,
)
