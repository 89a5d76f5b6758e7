package app.compatibility

import com.alsabex.api.model.common.Action

/**
 * All six fields are declared non-nullable, unlike the optional nested sections in Result.
 */
data class BottomCtaButtonData(
    @ys.b("title")
    var title: String,

    @ys.b("button_footer")
    var button_footer: String,

    @ys.b("eligible_for_direct_purchase")
    var eligible_for_direct_purchase: Boolean,

    @ys.b("esim_action")
    var esim_action: Action,

    @ys.b("psim_action")
    var psim_action: Action,

    @ys.b("direct_purchase_action")
    var direct_purchase_action: Action
)
