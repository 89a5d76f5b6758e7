/*
 * Reloads one of three screens on a back-stack change, picked by index: 0 is rewards see-all, 1 is
 * the partner list, and any other value re-selects the charge fragment's add-on tile. Each branch
 * acts only when its owner is on top of the back stack.
 */
package com.alsabex.selfcare.v2.earnburn.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel.PageRequest
import com.alsabex.selfcare.v2.racetozero.view.AllPartnersListFragment
import com.alsabex.selfcare.v2.racetozero.viewmodel.RTZOnboardingViewModel.Event2
import com.alsabex.selfcare.v2.waiverform.view.SelectChargeFragment
import com.alsabex.selfcare.v2.waiverform.viewmodel.DisputeChargeViewModel.Action2

class RewardBackStackListener(
    val owner: MVVMBaseFragmentV2,
    val index: Int,
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        // The owner is cast by index, so a mismatched pair, such as index 1 with a
        // SelectChargeFragment, throws ClassCastException when the stack changes.
        when (index) {
            0 -> with(owner as EarnBurnRewardSeeAllFragment) {
                if (this.isTopOfBackStack) {
                    this.viewModel.value.submitAction(PageRequest.RewardsSeeAllRequest, false)
                }
            }
            1 -> with(owner as AllPartnersListFragment) {
                if (this.isTopOfBackStack) {
                    this.viewModel.submitAction(Event2.LoadAllPartners(), false)
                }
            }
            else -> with(owner as SelectChargeFragment) {
                if (this.isTopOfBackStack) {
                    val dcViewModel = this.viewModelLazy.value
                    // A null tileId becomes an empty string, so the select action is still
                    // submitted with "" rather than skipped.
                    dcViewModel.submitAction(Action2.SelectAddonTile(this.tileId.orEmpty()), false)
                }
            }
        }
    }
}
