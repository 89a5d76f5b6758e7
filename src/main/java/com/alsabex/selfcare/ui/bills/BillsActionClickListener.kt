/*
 * Routes clicks from several unrelated screens through one listener: the constructor's action
 * number picks a branch, and that branch casts owner and payload to the pair of types it expects.
 * Each branch then hands data from the payload to the owner's view model, delegate, listener or
 * callback. A mismatched pair throws ClassCastException only when the view is clicked. The
 * listener keeps no state of its own, so one instance can serve repeated clicks.
 */
package com.alsabex.selfcare.ui.bills

import android.view.View
import androidx.compose.ui.text.input.DeferredTask
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.model.bills.BillsPayNowItem
import com.alsabex.selfcare.ui.dashboard.base.data.CardAction
import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetController
import com.alsabex.selfcare.ui.referrals.SocialItem
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileButtonSecondaryDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.UserBaseCardUsageAdapter
import app.cards2.GaugeCard
import app.callback.CallbackHandler
import app.dashboard.banner.ActiveBonusBannerItem
import app.shop.model.ShopExclusiveItems
import adapters.ExclusiveDealsAdapter

class BillsActionClickListener(
    val action: Int,
    val owner: Any,
    val payload: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                owner as BillsAdapter
                payload as BillsPayNowItem
                owner.viewModel.carrierBillingAction.value = payload.action
            }
            1 -> {
                owner as ActiveBonusBannerItem
                payload as CardAction
                // Without deep link info the click does nothing; the bonus header text is sent as
                // the source.
                payload.deepLinkInfo?.let { deepLinkInfo ->
                    val source = owner.bonusInfo.data.header.value
                    CallbackHandler.Dispatcher.dispatchEvent(owner.deepLinkCallback, deepLinkInfo.link.orEmpty(), source.orEmpty())
                }
            }
            2 -> {
                owner as ReferralBottomSheetController
                payload as SocialItem
                // The contact is shared at most once, because it is cleared right after. A repeat
                // tap before the sheet closes finds null and skips shareReferral.
                owner.contact?.let { contact -> owner.listener.shareReferral(payload, contact) }
                owner.contact = null
                // Posted to the sheet view's queue, so it runs after this click returns. If
                // bottomSheetView is null, nothing is posted.
                owner.bottomSheetView?.post(DeferredTask(6, owner))
            }
            3 -> {
                owner as TileButtonSecondaryDelegate
                payload as Action?
                owner.delegate.emitAction(payload)
            }
            4 -> {
                owner as UserBaseCardUsageAdapter
                payload as GaugeCard.Data.CountriesButton
                owner.viewModel.emitAction(payload.action)
            }
            else -> {
                owner as ShopExclusiveItems
                payload as ExclusiveDealsAdapter
                // Items flagged comingSoon ignore the click. Otherwise the callback gets the
                // item's own action and a null second argument.
                if (!owner.comingSoon) {
                    payload.callback.onAction(owner.action, null)
                }
            }
        }
    }
}
