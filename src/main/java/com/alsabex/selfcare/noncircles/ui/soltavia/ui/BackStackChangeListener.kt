/*
 * Reacts to back stack changes in the hosting activity's fragment manager. After each change it
 * looks up the fragment held in help_root_container and, when that is a SelectEventSeatFragment,
 * sets its user visible hint to true. The progress, cancel, start and commit callbacks do nothing.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import androidx.activity.BackEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.R

class BackStackChangeListener(val fragment: SelectEventSeatFragment) :
    FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeProgressed(backEvent: BackEventCompat) {

    }

    override fun onBackStackChangeCancelled() {

    }

    override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {

    }

    override fun onBackStackChangeCommitted(fragment: Fragment, pop: Boolean) {

    }

    override fun onBackStackChanged() {
        // Null when the fragment has no activity, which skips the visibility update below.
        val currentFragment =
            if (fragment.activity?.supportFragmentManager != null) fragment.activity?.supportFragmentManager?.findFragmentById(
                R.id.help_root_container
            ) else null
        if (currentFragment is SelectEventSeatFragment) {
            val seatFragment = currentFragment as? SelectEventSeatFragment
            seatFragment?.userVisibleHint = true
        }
    }
}
