package popup.model

import com.google.gson.annotations.SerializedName as b

/**
 * Every field has a null default, so a no-argument constructor also exists.
 */
data class DisplayPopup(
    @b("type")
    val type: String? = null,
    @b("data")
    val data: PopupData? = null,
)
