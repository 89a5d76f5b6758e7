/*
 * Reloads a screen when the fragment back stack changes, picking the screen type by a fixed index:
 * 0 is the earn-and-burn dashboard, 1 is the unsubscribe screen, and any other value is the
 * voicemail guide. Each branch acts only when the owner reports isTopOfBackStack, so a screen
 * covered by another does nothing.
 */
package com.alsabex.selfcare.v2.earnburn.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsUnsubscribeScreen
import com.alsabex.selfcare.v2.subscriptions.viewmodel.SubscriptionsViewModel.SubscriptionPage
import com.alsabex.selfcare.v2.voicemailguide.view.VoicemailGuideFragment
import com.alsabex.selfcare.v2.voicemailguide.viewmodel.VoicemailGuideViewModel.VoicemailGuideIntent
import logging.Logger2

class BackStackChangedListener(
    val owner: MVVMBaseFragmentV2,
    val index: Int,
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {

        // The cast follows the index alone, so an owner that does not match its index throws
        // ClassCastException on the first stack change; for example, index 5 with a dashboard
        // owner fails in the else branch.
        when (index) {
            0 -> with(owner as EarnBurnDashboardFragment) {
                Logger2.debug("------> addOnBackStackChangedListener isTopFragment : " + this.isTopOfBackStack)
                if (this.isTopOfBackStack) {
                    this.loadDashboard()
                }
            }
            1 -> with(owner as SubscriptionsUnsubscribeScreen) {
                if (this.isTopOfBackStack) {
                    this.viewModel.submitAction(SubscriptionPage.UnsubscribePage, false)
                }
            }
            else -> with(owner as VoicemailGuideFragment) {
                if (this.isTopOfBackStack) {
                    this.viewModel.submitAction(VoicemailGuideIntent.LoadGuidePage, false)
                }
            }
        }
    }
}
