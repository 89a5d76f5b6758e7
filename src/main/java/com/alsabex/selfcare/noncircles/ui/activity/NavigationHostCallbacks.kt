/*
 * Links the navigation controller to the dashboard. Navigation is allowed only while the activity
 * is active, each screen navigated to selects its bottom nav item, and onAlreadyOnScreen finishes
 * the activity.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import com.alsabex.selfcare.v2.main.navigation.controller.BaseFragmentNavigationController
import com.alsabex.selfcare.v2.main.navigation.data.Screen

class NavigationHostCallbacks(val activity: NCLDashBoardActivity):
    BaseFragmentNavigationController.NavigationCallbacks {

    override fun canNavigate(): Boolean {
        return activity.isActive
    }

    override fun onNavigateToScreen(screen: Screen) {
        activity.bottomNavigationView.selectItemById(activity.navigator?.getMenuItemId(screen), null)
    }

    override fun onAlreadyOnScreen() {
        activity.finish()
    }
}
