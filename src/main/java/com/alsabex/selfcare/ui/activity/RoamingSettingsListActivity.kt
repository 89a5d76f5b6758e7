/*
 * Shows the roaming add-on list screen. On first creation it logs the screen to analytics and adds
 * a SubPlusAddonListFragment to the root container with a left-to-right slide. As the fragment's
 * host it supplies no data controller. Back presses go first to the visible BaseFragments, and the
 * activity finishes only when none of them handles the press.
 */
package com.alsabex.selfcare.ui.activity

import android.os.Bundle

import androidx.compose.foundation.e0_2
import androidx.fragment.app.Fragment

import analytics.AnalyticsTracker

import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.SubPlusAddonListFragment
import com.alsabex.selfcare.util.ViewUtils

import java.util.HashSet

class RoamingSettingsListActivity : BaseFragmentActivity(), SubPlusAddonListFragment.Host {

    private val rightToLeftType = 1

    private val leftToRightType = 2

    /**
     * Always null, so the list fragment gets no data controller from this host.
     */
    override fun getDataController(): SubPlusAddonListFragment.DataController? {
        return null
    }

    override fun onBackPressed() {
        try {
            val topFragments = java.util.HashSet<Fragment>()
            if (supportFragmentManager.getFragments() != null) {
                for (f in supportFragmentManager.getFragments()) {
                    if (f != null && f.isVisible) {
                        topFragments.add(f)
                    }
                }
            }

            // The check stops at the first BaseFragment that reports the press handled. The set
            // has no order, so with several visible fragments the order in which they are asked is
            // not fixed.
            for (fragment in topFragments) {
                if (fragment is BaseFragment && fragment.isBackHandled()) {
                    return
                }
            }

            // Reached only when no fragment handled the press: input is locked for 500 ms and the
            // activity closes.
            ViewUtils.lockUiForAnimation(500)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_singlepane_empty)
        AnalyticsTracker.logScreen(this, "Settings - Roaming")

        // On recreation the fragment manager restores the list, so it is not added twice.
        if (savedInstanceState == null) {
            val roamingSettingsListFragment = SubPlusAddonListFragment()
            val fragmentTag = "SubPlusAddonListFragment"
            val f1 = supportFragmentManager.findFragmentByTag(fragmentTag)
            if (f1 == null || !f1.userVisibleHint) {
                if (!e0_2.isActivityGone(this)) {
                    val fragmentManager = supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    // leftToRightType is 2, so neither 0 nor rightToLeftType matches and the else
                    // branch's left-to-right slide is always used.
                    when (leftToRightType) {
                        0 -> {
                        }
                        rightToLeftType ->
                            fragmentTransaction.setCustomAnimations(
                                R.anim.gla_delay_in_150,
                                R.anim.gla_delay_out_150,
                                R.anim.gla_slide_in_right_to_left,
                                R.anim.gla_slide_out_right_to_left
                            )
                        else ->
                            fragmentTransaction.setCustomAnimations(
                                R.anim.gla_slide_in_left_to_right_delay_150,
                                R.anim.gla_slide_out_left_to_right_delay_150,
                                0, R.anim.gla_slide_out_left_to_right_delay_150
                            )
                    }
                    fragmentTransaction.add(R.id.root_container, roamingSettingsListFragment, fragmentTag)
                    fragmentTransaction.addToBackStack(fragmentTag)
                    // Does not throw if the state was already saved.
                    fragmentTransaction.commitAllowingStateLoss()

                    ViewUtils.lockUiForAnimation(300)
                }
            }
        }
    }
}
