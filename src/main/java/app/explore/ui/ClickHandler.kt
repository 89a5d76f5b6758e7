/*
 * Routes clicks for several unrelated screens through one View.OnClickListener that picks a branch
 * by the integer clickType. Each branch casts the untyped target and payload to the types it
 * expects, so a caller must pair each code with matching objects or the cast throws
 * ClassCastException. ExploreWidgetAdapter, for example, passes 0, itself and the row item.
 * Branches pass the click on to a callback, a navigator, a view-model subject, an action handler
 * or the click-stream tracker, and some change UI state directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.explore.ui

import android.os.Bundle
import android.view.View
import app.home.model.ExploreComponentData
import app.home.model.WidgetModel
import app.referral.ReferralDashboard
import app.settings.items.ParentalControlItem
import com.alsabex.api.model.common.Action
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventTimingsFragment
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.racetozero.view.RTZBrandDetailsFragment
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.shop.view.WfhConfirmDialog
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button
import io.reactivex.subjects.PublishSubject
import instrumentation2.ClickStreamTracker
import navigation.FragmentNavigator
import ui.dashboard.card.DashboardDataCard

// Shared click listener; clickType selects which screen's handler runs.
internal class ClickHandler(
    private val clickType: Int,
    private val target: Any,
    private val payload: Any?): View.OnClickListener {

    /**
     * Codes 0 to 7 pick a branch; any other value, including negatives, falls through to the 3DS2
     * cancel branch.
     */
    override fun onClick(v: View) {
        when(clickType) {
            0 -> {
                val adapter = (target as ExploreWidgetAdapter)
                // The cast is to a nullable type, so a null row item reaches onItemClick
                // unchanged.
                val widget = payload as WidgetModel.WidgetComponentModel<ExploreComponentData>?
                adapter.itemClickCallback.onItemClick(widget)
            }
            1 -> {
                val fragment = target as SelectEventTimingsFragment
                val eventShowTimings = payload as EventShowTimings

                // Nothing happens unless the fragment already has a selected timing. The product
                // id and timings come from that selection, but the image URL comes from the
                // clicked eventShowTimings.
                val currentlySelected = fragment.selectedTiming
                if (currentlySelected != null) {
                    // If the host activity is not a FragmentNavigator, or the fragment is
                    // detached, the click is silently ignored.
                    val fragmentNavigator = (if (fragment.activity is FragmentNavigator) fragment.activity as FragmentNavigator else null)
                    if (fragmentNavigator != null) {
                        val args = Bundle().apply {
                            putString("product_id", currentlySelected.productId)
                            putString("circles_event_id", fragment.circlesEventId)
                            putString("event_url", eventShowTimings.imageUrl)
                            putParcelable("show_timings", currentlySelected)
                        }
                        fragmentNavigator.createFragment(16005, args, false)
                    }
                }
            }
            2 -> {
                val action = target as Action
                val dashboardDataCard = payload as DashboardDataCard
                // If the action carries a popup, it is pushed to the popup subject and tracked.
                // Otherwise the action goes to the event logger, and nothing happens when that
                // logger is null.
                if (action.data?.popup != null) {
                    (dashboardDataCard.apiViewModel.popupSubject as PublishSubject<Any>).onNext(action.data?.popup!!)
                    ClickStreamTracker.trackPage(
                        R.string.rollover_instrumentation_1,
                        UserAction.click,
                        ViewIdentifierType.unlimitedDataRollover)
                } else {
                    dashboardDataCard.eventLogger?.onAction(action, null)
                }
            }
            3 -> {
                val dialog = target as ProductPopupBottomSheetDialog
                val button = payload as Action.Button
                dialog.actionHandler.onAction(button.action, null)
            }
            4 -> {
                val brandDetailsFragment = target as RTZBrandDetailsFragment
                val rows = payload as List<*>
                // If cashbackAdapter is null the click does nothing. Otherwise each tap flips
                // between the expanded and collapsed list.
                brandDetailsFragment.cashbackAdapter?.let { rowsAdapter ->
                    rowsAdapter.expanded = !rowsAdapter.expanded
                    // A full rebind is needed so every row picks up the new expanded flag.
                    rowsAdapter.notifyDataSetChanged()
                    // The label is computed after the flip, so it describes the next tap. With 5
                    // rows, collapsing shows "+3 more" and expanding shows "Show less".
                    brandDetailsFragment.showMoreText.text =
                        if (rowsAdapter.expanded) "Show less" else "+${rows.size - 2} more"
                }
            }
            5 -> {
                val adapter = (target as ReferralsAdapter)
                val leaderBoardSummary = payload as ReferralDashboard.LeaderBoardSummary
                adapter.viewModel.handleShareResult(leaderBoardSummary.action, 15005)
            }
            6 -> {
                val adapter = (target as SettingsAdapter)
                val parentalControlItem = payload as ParentalControlItem
                // Opens the parental control detail by emitting a DetailLoaded state rather than
                // navigating directly.
                adapter.viewModel.uiSubject.onNext(SettingsViewModel.ViewState.DetailLoaded(parentalControlItem))
            }
            // Here the roles are reversed: target holds the tracking meta tags and payload holds
            // the dialog.
            7-> {
                val metaTags = target as Map<String, String>
                val dialog = payload as WfhConfirmDialog
                ClickStreamTracker.trackPage(
                    R.string.wfh_popup_close,
                    UserAction.click,
                    ViewIdentifierType.wfhSpecial,
                    null,
                    null,
                    metaTags
                )
                // Dismissal happens after tracking, so the close event is logged even though the
                // dialog goes away.
                dialog.dismiss()
            }
            else -> {
                val button = target as ThreeDS2Button
                val challengeActivity = payload as ChallengeActivity
                // The button is disabled before submitting, so further taps cannot send Cancel
                // again.
                button.isClickable = false
                challengeActivity.viewModel.submit(ChallengeAction.Cancel)
            }
        }
    }
}
