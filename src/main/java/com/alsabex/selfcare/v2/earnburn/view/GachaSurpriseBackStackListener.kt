/*
 * Re-requests the gacha surprise page on each back-stack change, but only while the given fragment
 * is on top, so the page reloads when a screen pushed above it is popped.
 */
package com.alsabex.selfcare.v2.earnburn.view

import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel.PageRequest

class GachaSurpriseBackStackListener(
    val fragment: EarnBurnGachaSurpriseFragment,
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {

        with(this.fragment) {
            if (this.isTopOfBackStack) {
                this.viewModel.value.submitAction(PageRequest.GachaSurpriseRequest, false)
            }
        }
    }
}
