/*
 * Shows one of four fragments (discover dashboard, explore, Faber and the loyalty web view)
 * through the inherited showFragment and reports home navigation to the host listener. Each
 * fragment is created once, with the inherited toolbarArgs, and reused on every selection.
 * onScreenSelected passes the caller's extras to the chosen fragment and then shows it. A fragment
 * that is visible or has saved state gets the extras through onStateRestored; otherwise they
 * become its arguments.
 */
package com.alsabex.selfcare.noncircles.ui.navigation

import android.content.ComponentCallbacks
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.alsabex.selfcare.noncircles.ui.activity.NavigationHostCallbacks
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnWebViewFragment
import com.alsabex.selfcare.v2.explore.view.ExploreFragment
import com.alsabex.selfcare.v2.faber.view.FaberFragment
import com.alsabex.selfcare.v2.main.navigation.controller.BaseFragmentNavigationController
import com.alsabex.selfcare.v2.main.navigation.data.Screen

class DiscoverNavigationController(
    injector: ComponentCallbacks,
    manager: FragmentManager,
    navConfig: DiscoverScreenMapper,
    listener: NavigationHostCallbacks
) : BaseFragmentNavigationController(injector, manager, navConfig, listener) {

    /**
     * Keeps the host listener as the base controller's NavigationCallbacks type, which
     * navigateHome reports through.
     */
    private val listener: BaseFragmentNavigationController.NavigationCallbacks = listener

    /**
     * Built eagerly when the controller is constructed, so each switch shows the same instance
     * with its earlier state.
     */
    private val discoverFragment: DiscoverDashboardFragment = DiscoverDashboardFragment.newInstance(
        toolbarArgs
    )

    private val exploreFragment: ExploreFragment = ExploreFragment().apply { arguments = toolbarArgs }

    private val faberFragment: FaberFragment = FaberFragment().apply { arguments = toolbarArgs }

    private val loyaltyFragment: EarnBurnWebViewFragment = EarnBurnWebViewFragment().apply { arguments = toolbarArgs }

    /**
     * navigate to Home Dashboard screen
     */
    override fun navigateHome() {
        val screen = Screen.DISCOVER
        // If the DISCOVER tag is already showing, the listener is told so instead of being asked
        // to navigate again.
        val alreadyVisible = isTagVisible(screen.tag)
        when {
            alreadyVisible -> listener.onAlreadyOnScreen()
            else -> listener.onNavigateToScreen(screen)
        }
    }

    public override fun onScreenSelected(screen: Screen, extras: Bundle?): Boolean {

        return when (screen) {
            Screen.DISCOVER -> {
                // Android refuses to replace arguments once a fragment's state is saved, so extras
                // are routed through onStateRestored in that case.
                if (discoverFragment.isVisible || discoverFragment.isStateSaved) {
                    discoverFragment.onStateRestored(extras)
                } else {
                    // A null extras here replaces the toolbar arguments set at construction with
                    // null.
                    discoverFragment.arguments = extras
                }

                // The Boolean from showFragment becomes the result of onScreenSelected.
                showFragment(Screen.DISCOVER.tag, discoverFragment)
            }
            Screen.FABER-> {
                faberFragment?.let {
                    if (!it.isStateSaved) {
                        // Faber checks only saved state, not visibility. It also writes
                        // SHOW_TOOLBAR false into the caller's bundle. A null extras leaves the
                        // fragment untouched.
                        extras?.apply{
                            putBoolean("SHOW_TOOLBAR",false)
                            it.arguments = this
                        }
                    } else {
                        extras?.apply{
                            putBoolean("SHOW_TOOLBAR",false)
                            it.onStateRestored(this)
                        }
                    }
                }

                showFragment(Screen.FABER.tag, faberFragment)
            }


            Screen.EXPLORE -> {
                if (exploreFragment.isVisible || exploreFragment.isStateSaved) {
                    exploreFragment.onStateRestored(extras)
                } else {
                    exploreFragment.arguments = extras
                }
                showFragment(Screen.EXPLORE.tag, exploreFragment)
            }
            Screen.LOYALTY -> {
                if (loyaltyFragment.isVisible || loyaltyFragment.isStateSaved) {
                    // Unlike DISCOVER and EXPLORE, a null extras changes nothing here, so the
                    // existing arguments stay.
                    extras?.apply {
                        loyaltyFragment.onStateRestored(extras)
                    }
                } else {
                    extras?.apply {
                        loyaltyFragment.arguments = extras
                    }
                }
                showFragment(Screen.LOYALTY.tag, loyaltyFragment)
            }
            else -> false
        }
    }

    /**
     * Returns screen for the code passed in Deep Link.
     *
     * @param code - deep link code
     */
    fun screenForCode(code: Int): Screen? {

        // Only code 10004 resolves, to DISCOVER; any other code returns null.
        return when (code) {
            10004 -> Screen.DISCOVER
            else -> null
        }
    }

}
