package app.security.model

import com.alsabex.api.model.common.Action
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Response model for security options.
 */
data class SecurityOptionsResponse(
    @JsonName("code")
    val code: Int?,
    @JsonName("result")
    val result: Result?,
    @JsonName("success")
    val success: Boolean?
) {

    /**
     * Every field in these models is nullable, so any key may be absent and each read needs a null
     * check.
     */
    data class Result(
        @JsonName("page_title")
        val pageTitle: String?,
        @JsonName("app_security_data")
        val appSecurityData: AppSecurityData?,
        @JsonName("transaction_security_data")
        val transactionSecurityData: TransactionSecurityData?
    )

    data class AppSecurityData(
        @JsonName("section_title")
        val sectionTitle: String?,
        @JsonName("title")
        val title: String?,
        @JsonName("subtitle")
        val subtitle: String?,
        @JsonName("icon")
        val icon: String?,
        @JsonName("action")
        val action: Action?
    )

    /**
     * The turn_off_popup_data key maps to toggleTurnOff, whose name does not match the key.
     * toggleStatus is nullable, so readers must choose what a missing value means.
     */
    data class TransactionSecurityData(
        @JsonName("section_title")
        val sectionTitle: String?,
        @JsonName("title")
        val title: String?,
        @JsonName("subtitle")
        val subtitle: String?,
        @JsonName("hyperlink")
        val hyperlink: String?,
        @JsonName("tag")
        val tag: String?,
        @JsonName("toggle_status")
        val toggleStatus: Boolean?,
        @JsonName("success_popup_data")
        val successPopupData: SuccessPopupData?,
        @JsonName("failure_popup_data")
        val failurePopupData: FailurePopupData?,
        @JsonName("turn_off_popup_data")
        val toggleTurnOff: ToggleTurnOffPopup?,
        @JsonName("hyperlink_action")
        val hyperlinkAction: HyperlinkAction?
    )

    data class SuccessPopupData(
        @JsonName("title")
        val title: String?,
        @JsonName("description")
        val description: String?,
        @JsonName("primary_button_title")
        val primaryButtonTitle: String?,
        @JsonName("secondary_button_title")
        val secondaryButtonTitle: String?
    )

    data class FailurePopupData(
        @JsonName("title")
        val title: String?,
        @JsonName("description")
        val description: String?,
        @JsonName("button_title")
        val buttonTitle: String?
    )

    /**
     * Same fields as FailurePopupData but a separate type, so one cannot be passed where the other
     * is expected.
     */
    data class ToggleTurnOffPopup(
        @JsonName("title")
        val title: String?,
        @JsonName("description")
        val description: String?,
        @JsonName("button_title")
        val buttonTitle: String?
    )

    /**
     * The article ID sits at hyperlink_action.data.zendesk.article_id, three nullable levels deep.
     * type stays a raw string.
     */
    data class HyperlinkAction(
        @JsonName("type")
        val type: String?,
        @JsonName("data")
        val data: Data?
    )

    data class Zendesk(
        @JsonName("type")
        val type: String?,
        @JsonName("article_id")
        val articleId: String?
    )

    data class Data(
        @JsonName("zendesk")
        val zendesk: Zendesk?
    )
}
