/*
 * Asks the SIM activation screen's view model to submit the SimActivation event again whenever a
 * back-stack change leaves that screen on top, for example after a fragment pushed over it is
 * popped. Only onBackStackChanged acts. The other four callbacks are empty.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel

class BackStackListener(private val screen: Standalone5GSimActivationScreen) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        if (screen.isTopOfBackStack()) {
            screen.viewModel.submitAction(Standalone5GViewModel.Event2.SimActivation, false)
        }
    }

    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {
    }

    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {
    }
}
