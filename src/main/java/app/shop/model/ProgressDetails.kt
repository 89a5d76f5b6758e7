package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as b

/**
 * Mixes value types: amount, progressAmount and pecentage are strings, while confirmedValue,
 * carriedOverValue and pendingValue are floats that default to 0f. Only carriedOverValue may also
 * be null, so read it with a fallback. Every field is var except action and learnMoreAction, which
 * are fixed at construction.
 */
data class ProgressDetails(
    @b("title") var title: String? = null,
    @b("amount") var amount: String? = null,
    @b("progress_amount") var progressAmount: String? = null,
    @b("tool_title") var toolTitle: String? = null,
    @b("tool_tip_description") var toolTipDescription: String? = null,
    @b("pecentage") var pecentage: String? = null,
    @b("is_fully_covered") var isFullyCovered: Boolean = false,
    @b("confirmed_value") var confirmedValue: Float = 0f,
    @b("carried_over_value") var carriedOverValue: Float? = 0f,
    @b("pending_value") var pendingValue: Float = 0f,
    @b("subtitle") var subtitle: String? = null,
    @b("button_title") var buttonTitle: String? = null,
    @b("background_image") var backgroundImage: String? = null,
    @b("learn_more_icon") var learnMoreImage: String? = null,
    @b("pending_legend") var pendingLegend: String? = null,
    @b("confirmed_legend") var confirmedLegend: String? = null,
    @b("carried_over_legend") var carriedOverLegend: String? = null,
    @b("show_alert") var showAlert: Boolean = false,
    @b("alert_icon") var alert_icon: String? = null,
    @b("info_icon") var infoIcon: String? = null,
    @b("alert_description") var alertDescription: String? = null,
    @b("alert_bg_color") var alertBgColor: String? = null,
    @b("action") val action: Action? = null,
    @b("learn_more_title") var learnMoretitle: String? = null,
    @b("learn_more_action") val learnMoreAction: Action? = null,
) {

}
