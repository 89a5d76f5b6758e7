/*
 * Makes the clicked plan the only checked radio in the adapter's list, then publishes the header
 * and a copy of the list to the view model and selects that plan.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.View

class PlanSelectionClickListener(val adapter: PlanRenewalAdapter, val position: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.plans.forEachIndexed { index, tileRadioComponent ->
            tileRadioComponent.data?.radio?.isChecked = index == position
        }

        // toMutableList gives the LiveData a new list object, but the components inside are
        // shared.
        adapter.viewModel.radioTiles.value = Pair(adapter.headerText, adapter.plans.toMutableList())
        adapter.viewModel.selectPlan(adapter.plans[position])
    }
}
