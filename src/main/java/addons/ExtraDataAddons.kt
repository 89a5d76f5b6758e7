package addons

import com.alsabex.api.model.account.ExtraAddonModel

/**
 * The extra add-ons on offer for data, calls and sms: for each one whether it is shown, whether it
 * is disabled and why, and the add-ons themselves.
 */
data class ExtraDataAddons(
    val dataVisible: Boolean,
    val callsVisible: Boolean,
    val smsVisible: Boolean,
    val dataDisabled: Boolean,
    val callsDisabled: Boolean,
    val smsDisabled: Boolean,
    val dataDisabledMessage: String?,
    val callsDisabledMessage: String?,
    val smsDisabledMessage: String?,
    val dataAddons: List<ExtraAddonModel>,
    val callAddons: List<ExtraAddonModel>,
    val smsAddons: List<ExtraAddonModel>
)
