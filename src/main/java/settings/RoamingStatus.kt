package settings

import com.alsabex.api.model.settings.RoamingPopupItem
import com.google.gson.annotations.SerializedName as b

/**
 * Every field defaults to null, so this can be built with no arguments. The property
 * processingText is paired with the string "processing".
 */
data class RoamingStatus(
    @field:b("subtitle") val subtitle: String? = null,
    @field:b("list") val list: List<RoamingPopupItem>? = null,
    @field:b("type") val type: String? = null,
    @field:b("title") val title: String? = null,
    @field:b("selected")
    val selected: Any? = null,
    @field:b("processing")
    val processingText: String? = null,
)
