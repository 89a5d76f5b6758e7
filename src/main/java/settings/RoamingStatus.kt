/*
 * Gson-mapped roaming status holding a title, subtitle, type, popup items, a selected value and
 * processing text.
 */
package settings

import com.alsabex.api.model.settings.RoamingPopupItem
import com.google.gson.annotations.SerializedName

/**
 * The JSON key processing maps to processingText, and selected is typed Any, so readers must check
 * its runtime type.
 */
data class RoamingStatus(
    @field:SerializedName("subtitle") val subtitle: String? = null,
    @field:SerializedName("list") val list: List<RoamingPopupItem>? = null,
    @field:SerializedName("type") val type: String? = null,
    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("selected")
    val selected: Any? = null,
    @field:SerializedName("processing")
    val processingText: String? = null,
)
