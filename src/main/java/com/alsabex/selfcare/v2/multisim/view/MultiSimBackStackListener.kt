/*
 * Listens to back stack changes on the manager it is registered with, and each time the given
 * fragment reports being on top it asks the multi-SIM view model to fetch its page again. All
 * other callbacks do nothing.
 */
package com.alsabex.selfcare.v2.multisim.view

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.v2.multisim.viewmodel.MultiSimViewModel

class MultiSimBackStackListener(private val fragment: MultiSimFragment): FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeStarted(p: Fragment, p1: Boolean) {
    }

    override fun onBackStackChanged() {
        if (fragment.isTopOfBackStack()) {
            // This cast throws ClassCastException if the fragment's view model is not a
            // MultiSimViewModel.
            val viewModel = fragment.getViewModel() as MultiSimViewModel
            viewModel.submitAction(MultiSimViewModel.Intent2.FetchMultiSimPage, false)
        }
    }

    override fun onBackStackChangeCommitted(p: Fragment, p1: Boolean) {
    }

    override fun onBackStackChangeCancelled() {
    }

    override fun onBackStackChangeProgressed(p: BackEventCompat) {
    }
}
