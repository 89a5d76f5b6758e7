/*
 * Reloads the plan details screen on each back-stack change by submitting LoadPlanDetails to the
 * fragment's view model.
 */
package com.alsabex.selfcare.v2.priveria.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.priveria.viewmodel.PriveRiaViewModel

class PriveRiaDetailsBackStackListener(
    val fragment: PriveRiaDetailsFragment
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChanged() {
        // There is no top-of-stack check, so every change reloads, using the membersSin value the
        // fragment holds at that moment.
        fragment.getViewModel()
            .submitAction(PriveRiaViewModel.Event.LoadPlanDetails(fragment.membersSin), false)
    }

}
