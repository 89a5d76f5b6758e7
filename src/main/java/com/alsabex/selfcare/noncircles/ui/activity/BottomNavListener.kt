/*
 * Handles bottom navigation clicks on the dashboard by setting the toolbar title, updating the
 * toolbar for the chosen item, and navigating to it. The app bar is hidden only for the games
 * item. The menu offset comes from the nav bar's x position and the height left above it.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.main.menu.view.BottomNav

class BottomNavListener(val activity: NCLDashBoardActivity,val bottomNav: BottomNav) : BottomNav.MenuClickListener {

    override val menuOffset: Pair<Float, Float> get() {
        // Example: a 1920 px main container with a 160 px nav bar gives a y offset of 1760.
        val menuContainerHeight = activity.mainContainer.height - bottomNav.height
        return Pair(bottomNav.x, menuContainerHeight.toFloat())
    }

    override fun onMenuItemClicked(menuItem: BottomNav.BottomMenu, bundle: Bundle?) {
        val userProfile = activity.userProfile
        // When both the profile and its first name are present, the first name replaces the menu
        // title. orEmpty passes an empty string to updateToolbar if the title is null.
        var name: String? = menuItem.title
        if (userProfile != null) {
                val firstName = userProfile.firstName
                if (firstName != null) {
                    name = firstName
                }
        }
        activity.toolbarHeaderText.text = name
        val menuResId = menuItem.menuLayoutRes

        val fragmentId = menuItem.itemId
        activity.toolbarController.updateToolbar(fragmentId,menuResId,name.orEmpty())
        // A null navigator means no navigation happens, but the toolbar and app bar still change.
        activity.navigator?.navigateTo(fragmentId, bundle)
        if (fragmentId == R.id.ncl_games_menu_item){
            activity.appBarLayout.setVisibility(View.GONE)
        } else {
            activity.appBarLayout.setVisibility(View.VISIBLE)
        }
    }
}
