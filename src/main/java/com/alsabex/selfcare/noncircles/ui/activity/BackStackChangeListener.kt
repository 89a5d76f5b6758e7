/*
 * Reacts to fragment back-stack changes for one of four screens, picked by switchId, with target
 * cast to the type that screen needs. Only onBackStackChanged does any work; the four progress
 * callbacks are empty. For the dashboard, the fragment in the help container is marked
 * user-visible again. For the plan details, device voucher info and dispute charge fragments, the
 * view model is sent a request for that screen's content, but only while that fragment is on top
 * of the back stack.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.changeplan.view.PlanDetailsFragment
import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnDeviceVoucherInfoFragment
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import com.alsabex.selfcare.v2.waiverform.view.DisputeChargeFragment
import com.alsabex.selfcare.v2.waiverform.viewmodel.DisputeChargeViewModel

class BackStackChangeListener(val switchId: Int,
                              val target: Any) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
    }

    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChanged() {
        when(switchId) {
            0->{
                val startHelpFragment = target as NCLDashBoardActivity
                // findFragmentById returns null when nothing sits in help_root_container, and the
                // next check skips that case.
                if (null != startHelpFragment.getSupportFragmentManager()) {
                    val helpPage = startHelpFragment.getSupportFragmentManager()
                            .findFragmentById(R.id.help_root_container)
                    if (null != helpPage) {
                        helpPage.setUserVisibleHint(true)
                    }
                }
            }
            1->{
                val planDetailsFragment = target as PlanDetailsFragment
                // A fragment pushed over this one makes the check fail, so no request is sent.
                // Once the user pops back to this screen it passes and the plan is requested again
                // with the stored plan and promotion ids.
                if (planDetailsFragment.isTopOfBackStack()) {
                    (planDetailsFragment.viewModel as ChangePlanViewModel).submitAction(
                            ChangePlanViewModel.ViewIntent.ShowPlanDetails(
                                    planDetailsFragment.planId,
                                    planDetailsFragment.promotionId
                            ),
                            false
                    )
                }
            }
            2->{
                val earnBurnDeviceVoucherInfoFragment = target as EarnBurnDeviceVoucherInfoFragment
                if (earnBurnDeviceVoucherInfoFragment.isTopOfBackStack()) {
                    (earnBurnDeviceVoucherInfoFragment.viewModel as EarnBurnViewModel)
                            .submitAction(EarnBurnViewModel.PageRequest.DeviceVoucherRequest, false)
                }
            }
            else->{
                // Any switchId other than 0, 1 or 2 ends up here, so the target must be a
                // DisputeChargeFragment.
                val disputeChargeFragment = target as DisputeChargeFragment
                if (disputeChargeFragment.isTopOfBackStack()) {
                    (disputeChargeFragment.viewModel as DisputeChargeViewModel)
                            .submitAction(DisputeChargeViewModel.Action2.LoadDisputeSection, false)
                }
            }
        }
    }
}
