/*
 * Maps bottom-nav menu item ids to Screen values and back for the navigation controller. It logs a
 * CleverTap button event each time an id matches a menu item. Navigation is allowed only for guest
 * credentials.
 */
package com.alsabex.selfcare.noncircles.ui.navigation

import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.noncircles.ui.DiscoverMenuItems
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import app.navigation.ScreenNavigator
import app.prefs.CredentialsPreferences

class DiscoverScreenMapper(
    private val credentialsPreferences: CredentialsPreferences
) : ScreenNavigator {

    override fun getScreen(id: Int): Screen? {
        // An id matching no DiscoverMenuItems entry returns null and logs nothing. A match logs
        // the event before the screen is chosen.
        return enumValues<DiscoverMenuItems>().firstOrNull { it.itemId == id }?.let { item ->
            ClevertapUtils.logEvent(
                Item.Button,
                Owner.CX,
                Item.CompatibilityCheckUpgrade5GMobile,
                mapOf(
                    "Item Location" to "Bottom Nav Bar",
                    "Item Name" to item.instrumentationName
                )
            )
            // This `when` has no else branch, so it must cover every DiscoverMenuItems constant.
            when (item) {
                DiscoverMenuItems.HOME_ITEM -> Screen.DISCOVER
                DiscoverMenuItems.EXPLORE_ITEM -> Screen.EXPLORE
                DiscoverMenuItems.LOYALTY_ITEM -> Screen.LOYALTY
                DiscoverMenuItems.FABER_ITEM -> Screen.FABER
            }
        }
    }

    override fun indexOfScreen(screen: Screen): Int {

        // Reverse of getScreen; any screen without a menu item gives -1.
        return when (screen) {
            Screen.DISCOVER -> DiscoverMenuItems.HOME_ITEM.itemId
            Screen.EXPLORE -> DiscoverMenuItems.EXPLORE_ITEM.itemId
            Screen.LOYALTY -> DiscoverMenuItems.LOYALTY_ITEM.itemId
            Screen.FABER -> DiscoverMenuItems.FABER_ITEM.itemId
            else -> -1
        }
    }

    override fun isNavigable(): Boolean {
        return credentialsPreferences.isGuest
    }
}
