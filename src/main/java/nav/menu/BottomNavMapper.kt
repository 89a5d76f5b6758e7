/*
 * Translates between bottom navigation menu item ids and Screen values in both directions, and
 * reports whether navigation applies based on the stored guest flag. getScreen scans every
 * MenuItems entry and stops at the first one whose itemId matches. It sends a CleverTap click for
 * that item, then returns its Screen. indexOfScreen does the reverse lookup. The two mappings must
 * stay in step, for example TODAY_ITEM pairs with Screen.DISCOVER both ways.
 */
package nav.menu

import app.navigation.ScreenNavigator
import app.prefs.CredentialsPreferences
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.main.navigation.data.Screen

class BottomNavMapper(
    private val credentialsPreferences: CredentialsPreferences
) : ScreenNavigator {

    override fun getScreen(itemId: Int): Screen? {
        for (items in MenuItems.values()) {
            if (itemId == items.itemId) {
                // The click event is sent only for a matching id, before the screen is returned,
                // and it carries the item's instrumentationName as "Item Name".
                ClevertapUtils.trackItemClick(
                    Item.Button, Owner.CX,
                    Item.CompatibilityCheckUpgrade5GMobile,
                    mapOf(
                        Pair("Item Location", "Bottom Nav Bar"),
                        Pair("Item Name", items.instrumentationName)
                    )
                )
                // This when has no else branch and is used as a value, so adding a MenuItems entry
                // will not compile until it gets a branch here.
                return when (items) {
                    MenuItems.HOME_ITEM -> Screen.HOME
                    MenuItems.LOYALTY_ITEM -> Screen.LOYALTY
                    MenuItems.EXPLORE_ITEM-> Screen.EXPLORE
                    MenuItems.TODAY_ITEM -> Screen.DISCOVER
                    MenuItems.SUBSCRIPTIONS_ITEM -> Screen.SUBSCRIPTIONS
                    MenuItems.SHOP_ITEM -> Screen.SHOP
                    MenuItems.ChatGPT_Item -> Screen.CHATGPTPAGE
                }
            }
        }
        // An id that matches no menu item returns null, and no event is tracked.
        return null
    }

    override fun indexOfScreen(screen: Screen): Int {
        // Screens with no bottom bar item fall to the else branch and give -1.
        return when (screen) {
            Screen.HOME -> MenuItems.HOME_ITEM.itemId
            Screen.LOYALTY -> MenuItems.LOYALTY_ITEM.itemId
            Screen.DISCOVER -> MenuItems.TODAY_ITEM.itemId
            Screen.SHOP -> MenuItems.SHOP_ITEM.itemId
            Screen.SUBSCRIPTIONS -> MenuItems.SUBSCRIPTIONS_ITEM.itemId
            Screen.EXPLORE -> MenuItems.EXPLORE_ITEM.itemId
            Screen.CHATGPTPAGE -> MenuItems.ChatGPT_Item.itemId
            else -> -1
        }
    }

    override fun isNavigable(): Boolean {
        // Returns true only when the credentials preferences mark the user as a guest.
        return credentialsPreferences.isGuest
    }
}
