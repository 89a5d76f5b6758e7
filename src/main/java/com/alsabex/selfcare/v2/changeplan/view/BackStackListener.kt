/*
 * Listens to a fragment manager's back stack for a PlanListFragment. Each time the stack changes
 * and that fragment is back on top, it asks the fragment's view model to show the summary again.
 * The other four callbacks do nothing.
 */
package com.alsabex.selfcare.v2.changeplan.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.changeplan.viewmodel.ChangePlanViewModel

class BackStackListener(val fragment: PlanListFragment) : FragmentManager.OnBackStackChangedListener {
	override fun onBackStackChangeStarted(
		fragment: Fragment,
		pop: Boolean
	) {

	}

	override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {

	}

	override fun onBackStackChangeCancelled() {

	}

	override fun onBackStackChangeCommitted(
		fragment: Fragment,
		pop: Boolean
	) {

	}

	override fun onBackStackChanged() {
		// This runs on every stack change, push or pop, so the check limits the request to moments
		// when the list fragment is on top.
		if (fragment.isTopOfBackStack()) {
			fragment.viewModel.submitAction(ChangePlanViewModel.ViewIntent.ShowSummary, false)
		}
	}

}
