/*
 * Describes the user's progress section for display, bound from JSON keys through Gson
 * annotations. It carries titles, amounts, tooltip and alert texts, images and two optional
 * actions.
 */
package app.shop.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * Amounts and the pecentage value stay unparsed strings. The confirmed, pending and carried-over
 * values are floats, each paired with its own legend text, and carriedOverValue is the only
 * nullable one. Every parameter has a default, so keys missing from the JSON keep those defaults.
 * Most fields are var and can be changed after parsing, but action and learnMoreAction are val.
 */
data class ProgressDetails(
    @SerializedName("title") var title: String? = null,
    @SerializedName("amount") var amount: String? = null,
    @SerializedName("progress_amount") var progressAmount: String? = null,
    @SerializedName("tool_title") var toolTitle: String? = null,
    @SerializedName("tool_tip_description") var toolTipDescription: String? = null,
    @SerializedName("pecentage") var pecentage: String? = null,
    @SerializedName("is_fully_covered") var isFullyCovered: Boolean = false,
    @SerializedName("confirmed_value") var confirmedValue: Float = 0f,
    @SerializedName("carried_over_value") var carriedOverValue: Float? = 0f,
    @SerializedName("pending_value") var pendingValue: Float = 0f,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("button_title") var buttonTitle: String? = null,
    @SerializedName("background_image") var backgroundImage: String? = null,
    @SerializedName("learn_more_icon") var learnMoreImage: String? = null,
    @SerializedName("pending_legend") var pendingLegend: String? = null,
    @SerializedName("confirmed_legend") var confirmedLegend: String? = null,
    @SerializedName("carried_over_legend") var carriedOverLegend: String? = null,
    @SerializedName("show_alert") var showAlert: Boolean = false,
    @SerializedName("alert_icon") var alert_icon: String? = null,
    @SerializedName("info_icon") var infoIcon: String? = null,
    @SerializedName("alert_description") var alertDescription: String? = null,
    @SerializedName("alert_bg_color") var alertBgColor: String? = null,
    @SerializedName("action") val action: Action? = null,
    @SerializedName("learn_more_title") var learnMoretitle: String? = null,
    @SerializedName("learn_more_action") val learnMoreAction: Action? = null,
) {

}
