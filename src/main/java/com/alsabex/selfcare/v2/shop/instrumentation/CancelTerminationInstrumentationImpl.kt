/*
 * Reports cancel-termination and churn-prevention screen events to ClickStreamTracker and
 * CleverTap. Each method takes a flag: true selects the cterm resources and CTerm items, and false
 * selects the pchurn ones. Click events also pass the page identifier from uuid in a one-element
 * list, alongside their own click identifier.
 */
package com.alsabex.selfcare.v2.shop.instrumentation

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import instrumentation2.ClickStreamTracker
import analytics4.ToggleSettings

class CancelTerminationInstrumentationImpl: ToggleSettings {

    // Page identifier of the cancel-termination or churn-prevention flow
    val uuid: (Boolean) -> Int = {if (!it) R.string.pchurn_view else R.string.cterm_view}

    /**
     * The CleverTap event uses Item.CancelTermination in both flows, and only the page identifier
     * follows the flag.
     */
    override fun trackViewLoaded(isCancelTermination: Boolean) {
        ClickStreamTracker.trackPage(uuid(isCancelTermination), UserAction.viewLoaded, ViewIdentifierType.uuid)
        ClevertapUtils.trackView(Item.CancelTermination, Owner.Growth,null)
    }

    /**
     * For example, false sends pchurn_click_rewards with [pchurn_view] and PChurnPerk, while true
     * sends cterm_click_perk with [cterm_view] and CTermPerk.
     */
    override fun trackPerkClicked(isCancelTermination: Boolean) {
        ClickStreamTracker.trackPage(if (!isCancelTermination) R.string.pchurn_click_rewards else R.string.cterm_click_perk, UserAction.click, ViewIdentifierType.uuid, null,
                listOf(uuid(isCancelTermination)),null)
        ClevertapUtils.trackClick(if (!isCancelTermination) Item.PChurnPerk else Item.CTermPerk, Owner.Growth)

    }

    override fun trackConfirmClicked(isCancelTermination: Boolean) {
        ClickStreamTracker.trackPage(if (!isCancelTermination) R.string.pchurn_click_confirm else R.string.cterm_click_cancel, UserAction.click, ViewIdentifierType.uuid, null,
                listOf(uuid(isCancelTermination)),null)
        ClevertapUtils.trackClick(if (!isCancelTermination) Item.PChurnCancel else Item.CTermCancel, Owner.Growth)
    }
}
