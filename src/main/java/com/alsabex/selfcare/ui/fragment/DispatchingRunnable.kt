/*
 * Runs one of two deferred UI actions on a fragment, chosen by kind.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View

class DispatchingRunnable(
    private val fragment: BaseFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (fragment as SupportSearchFragment).searchProgress.setVisibility(View.GONE)
            }
            else -> {
                val x = (fragment as BonusFragment).bonusContainer.listView
                // Targets the last row; with five rows it scrolls to position 4.
                x.smoothScrollToPosition(x.count - 1)
            }
        }
    }
}
