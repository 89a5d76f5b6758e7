/*
 * Routes a View click to one of several unrelated handlers, picked by an integer code fixed at
 * construction. Each branch casts the stored target and argument to the types that code expects,
 * then forwards fields taken from the argument. The casts only run on click, so the caller must
 * pair each code with matching objects. A mismatch throws a ClassCastException on the tap, not
 * when the listener is built. Nothing is kept between clicks.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.view.View
import analytics3.ActionListener
import analytics.AnalyticsTracker
import app.cards2.ButtonCard
import app.shop.model.EmptyViewData
import logging.Logger
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileActionIconRightComponent
import com.alsabex.selfcare.ui.dashboard.referral.data.ReferralSharingCardModel
import com.alsabex.selfcare.ui.support.SupportHelpList
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TileNavRightElevatedCardAdapter
import com.alsabex.selfcare.v2.racetozero.view.RTZCashbackHistoryFragment
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import referral.card.ReferralCardFactory
import app.referral.ReferralDashboard

// Shared click listener; actionType selects which captured target and argument are used.
class ClickActionListener(
        private val actionType: Int,
        private val target: Any?,
        private val argument: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                // Code 0 expects a four-string callback. The analytics event is logged before the
                // callback runs. The holder's title and subtitle fill the first two slots and
                // empty strings fill the last two.
                with(target as ((String?, String?, String?, String?) -> Unit)) {
                    val itemHolder = argument as DiscoverEventHolder
                    AnalyticsTracker.logEvent(
                        "discoverSeeAllEventsClicked",
                        "Discover",
                        "Discover See all events button clicked",
                        "",
                        0
                    )
                    invoke(itemHolder.title, itemHolder.subtitle, "", "")
                }
            }
            1 -> {
                with(target as ReferralCardFactory.SharingReferralCard) {
                    val model = argument as ReferralSharingCardModel
                    // Code 1 forwards five sharing fields. A null text colour becomes an empty
                    // string through orEmpty, and the other fields pass through unchanged.
                    cardCallback.onShareRequested(model.refImgPos, model.refText, model.refCode, model.refIgImgUrl, model.refTextColor.orEmpty())
                }
            }
            2 -> {
                with(target as SupportHelpList.ArticleAdapter) {
                    val model = argument as ZDSearchArticle
                    Logger.tag("SupportFragment").log("adapter onHelpItemClick")
                    // Code 2 logs first, then hands only the article id to the adapter's callback.
                    this.callback.onItemClick(model.id)
                }
            }
            3 -> {
                with(target as ActionListener) {
                    val component = argument as AbsComponent
                    // Code 3 assumes the component is a TileActionIconRightComponent, and this
                    // branch always passes null as the second argument to onAction.
                    onAction((component as TileActionIconRightComponent).action, null)
                }
            }
            4 -> {
                with(target as TileNavRightElevatedCardAdapter) {
                    // A null Button passes a null action to emitAction instead of throwing.
                    this.delegate.emitAction((argument as ButtonCard.Button?)?.action)
                }
            }
            5 -> {
                with(target as RTZCashbackHistoryFragment) {
                    val emptyViewData = argument as EmptyViewData
                    // Code 5 does nothing if the fragment's contextCallback is null, because of
                    // the safe call.
                    this.contextCallback?.onAction(emptyViewData.emptyViewAction, null)
                }
            }
            else -> {
                // Every actionType other than 0 to 5 lands here. The reward is posted on
                // shareEvent, so share observers receive this reward.
                with(target as ReferralsAdapter) {
                    val reward = argument as ReferralDashboard.ReferralReward
                    viewModel.shareEvent.value = reward
                }
            }
        }
    }
}
