package app.settings.items

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.menu.SettingsEnum
import com.google.gson.annotations.SerializedName as JsonName

/**
 * The parental-control row of the settings, built from the "parental_control" part of the roaming
 * status response.
 */
data class ParentalControlItem(val parentalControl: ParentalControl) : SettingItem {

    val title: String? get() = parentalControl.title
    val subtitle: String? get() = parentalControl.subtitle
    val titleColor: String? get() = parentalControl.titleColor
    val enabled: Boolean get() = parentalControl.enabled
    val action: Action get() = parentalControl.action
    val productId: String? get() = parentalControl.id
    val price: String? get() = parentalControl.price

    override fun getId(): Int {
        return SettingsEnum.PARENTAL_CONTROL_ITEM.ordinal
    }

    data class ParentalControl(
        @JsonName("title") val title: String? = null,
        @JsonName("subtitle") val subtitle: String? = null,
        @JsonName("title_color") val titleColor: String? = null,
        @JsonName("enabled") val enabled: Boolean = false,
        @JsonName("action") val action: Action = Action(null, null),
        @JsonName("id") val id: String? = null,
        @JsonName("price") val price: String? = null
    )
}
