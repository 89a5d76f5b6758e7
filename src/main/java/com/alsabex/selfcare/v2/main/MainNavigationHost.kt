package com.alsabex.selfcare.v2.main

import com.alsabex.selfcare.v2.main.navigation.controller.BaseFragmentNavigationController
import com.alsabex.selfcare.v2.main.navigation.data.Screen

/**
 * Navigation callbacks for [MainActivity]: finishes the activity, reports whether it is active and keeps the
 * bottom-nav selection in sync with the controller.
 */
class MainNavigationHost(
    private val activity: MainActivity
) : BaseFragmentNavigationController.NavigationCallbacks {

    override fun onAlreadyOnScreen() {
        // When the requested screen is already showing, the activity finishes.
        activity.finish()
    }

    override fun canNavigate(): Boolean {
        return activity.isActive
    }

    override fun onNavigateToScreen(screen: Screen) {
        val bottomNavigationView = activity.bottomNavigationView
        val navigationController: BaseFragmentNavigationController? = activity.navigationController
        // The bottom navigation selection follows the controller's id for the screen, and with no
        // controller the id passed is null.
        bottomNavigationView.selectItemById(navigationController?.getMenuItemId(screen), null)
    }
}
