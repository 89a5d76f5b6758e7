package app.compatibility

import com.google.gson.annotations.SerializedName
import com.alsabex.api.model.common.Action

/**
 * All six fields are declared non-nullable, unlike the optional nested sections in Result.
 */
data class BottomCtaButtonData(
    @SerializedName("title")
    var title: String,

    @SerializedName("button_footer")
    var button_footer: String,

    @SerializedName("eligible_for_direct_purchase")
    var eligible_for_direct_purchase: Boolean,

    @SerializedName("esim_action")
    var esim_action: Action,

    @SerializedName("psim_action")
    var psim_action: Action,

    @SerializedName("direct_purchase_action")
    var direct_purchase_action: Action
)
