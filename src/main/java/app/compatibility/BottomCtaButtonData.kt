/*
 * Gson model for a JSON object holding a title, a footer string, a direct-purchase flag and three
 * Action objects for the esim, psim and direct-purchase choices.
 */
package app.compatibility

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

data class BottomCtaButtonData(
    @SerializedName("title")
    var title: String,

    @SerializedName("button_footer")
    var buttonFooter: String,

    @SerializedName("eligible_for_direct_purchase")
    var isEligibleForDirectPurchase: Boolean,

    @SerializedName("esim_action")
    var esimAction: Action,

    @SerializedName("psim_action")
    var psimAction: Action,

    @SerializedName("direct_purchase_action")
    var directPurchaseAction: Action
)
