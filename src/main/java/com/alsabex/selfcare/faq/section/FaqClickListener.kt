package com.alsabex.selfcare.faq.section

import android.view.View
import analytics4.ShopTracker
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.dialog.PayGPopupDialog
import com.alsabex.selfcare.ui.fragment.SupportHelpFragment
import com.alsabex.selfcare.v2.badges.RewardsDashboardItem
import com.alsabex.selfcare.v2.faq.view.SectionsFragment
import com.alsabex.selfcare.v2.racetozero.view.CashbackHistoryDetailsFragment
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereOrderLoadingFragment
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent

/**
 * Click listener shared by the help, bills and rewards screens; [caseId] selects the handler that
 * runs on [target]. A target of another type than its caseId expects throws ClassCastException on
 * click.
 */
class FaqClickListener(val caseId: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseId) {
            // The pending bill's help button opens Contact Us.
            1 -> (target as BillsAdapter).callback?.createFragmentByType(20001, true)
            2 -> (target as PayGPopupDialog).run {
                KoinJavaComponent.get<ShopTracker>(ShopTracker::class.java).trackPayGClose()
                dismiss()
            }
            // The support screen's search opens the help search.
            3 -> (target as SupportHelpFragment).callbacks.createFragmentByType(2053, false)
            // Rewards (badges and quests).
            4 -> (target as RewardsDashboardItem).uiController.createFragmentByType(30002, true)
            6 -> (target as SectionsFragment).viewModel.openChat()
            8 -> (target as CashbackHistoryDetailsFragment).run {
                (activity as? FragmentNavigator)?.createFragmentByType(20001, true)
            }
            9 -> (target as LeaderboardFragment).run {
                callback?.onAction(viewModel.leaderboardLiveData.value?.termsAndCondition?.action, null)
            }
            10 -> (target as NetworkDiagnosisFragment).viewModel.updateNextStep()
            11 -> (target as SphereDashboardFragment).run {
                // The passport card action opens the passport screen.
                listener?.createFragment(12018, android.os.Bundle(), false)
            }
            13 -> (target as SphereOrderLoadingFragment).run {
                // The order view model belongs to the parent fragment.
                requireParentFragment().getViewModel<SphereCardOrderViewModelV2>().refresh(false)
            }
        }
    }
}
