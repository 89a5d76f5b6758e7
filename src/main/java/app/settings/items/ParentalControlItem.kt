package app.settings.items

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.menu.SettingsEnum
import com.google.gson.annotations.SerializedName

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
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subtitle: String? = null,
        @SerializedName("title_color") val titleColor: String? = null,
        @SerializedName("enabled") val enabled: Boolean = false,
        @SerializedName("action") val action: Action = Action(null, null),
        @SerializedName("id") val id: String? = null,
        @SerializedName("price") val price: String? = null
    )
}
