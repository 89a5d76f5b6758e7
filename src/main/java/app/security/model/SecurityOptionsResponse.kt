/*
 * Describes the JSON payload of a security-options request, which Gson fills through each
 * @SerializedName key into nested immutable data classes. The top level carries code, success and
 * a Result. Result splits into an app-security section and a transaction-security section. The
 * transaction section in turn holds the texts for its success, failure and turn-off popups plus a
 * hyperlink action. Every property is nullable, so a key absent from the JSON leaves that property
 * null, and readers must check each level before use.
 */
package app.security.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName

/**
 * Response model for security options.
 */
data class SecurityOptionsResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("result")
    val result: Result?,
    @SerializedName("success")
    val success: Boolean?
) {

    data class Result(
        @SerializedName("page_title")
        val pageTitle: String?,
        @SerializedName("app_security_data")
        val appSecurityData: AppSecurityData?,
        @SerializedName("transaction_security_data")
        val transactionSecurityData: TransactionSecurityData?
    )

    data class AppSecurityData(
        @SerializedName("section_title")
        val sectionTitle: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("action")
        val action: Action?
    )

    /**
     * The JSON key "turn_off_popup_data" is read into the property toggleTurnOff, so searching the
     * payload by property name will not find it; toggleStatus is nullable, so a missing value is
     * neither true nor false.
     */
    data class TransactionSecurityData(
        @SerializedName("section_title")
        val sectionTitle: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("hyperlink")
        val hyperlink: String?,
        @SerializedName("tag")
        val tag: String?,
        @SerializedName("toggle_status")
        val toggleStatus: Boolean?,
        @SerializedName("success_popup_data")
        val successPopupData: SuccessPopupData?,
        @SerializedName("failure_popup_data")
        val failurePopupData: FailurePopupData?,
        @SerializedName("turn_off_popup_data")
        val toggleTurnOff: ToggleTurnOffPopup?,
        @SerializedName("hyperlink_action")
        val hyperlinkAction: HyperlinkAction?
    )

    /**
     * Unlike FailurePopupData and ToggleTurnOffPopup, which each have a single button_title, this
     * popup carries separate primary and secondary button titles.
     */
    data class SuccessPopupData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("primary_button_title")
        val primaryButtonTitle: String?,
        @SerializedName("secondary_button_title")
        val secondaryButtonTitle: String?
    )

    data class FailurePopupData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("button_title")
        val buttonTitle: String?
    )

    data class ToggleTurnOffPopup(
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("button_title")
        val buttonTitle: String?
    )

    /**
     * Reaching an article identifier takes three steps, hyperlinkAction.data.zendesk.articleId,
     * and any of them can be null.
     */
    data class HyperlinkAction(
        @SerializedName("type")
        val type: String?,
        @SerializedName("data")
        val data: Data?
    )

    data class Zendesk(
        @SerializedName("type")
        val type: String?,
        @SerializedName("article_id")
        val articleId: String?
    )

    data class Data(
        @SerializedName("zendesk")
        val zendesk: Zendesk?
    )
}
