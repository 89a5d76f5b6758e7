/*
 * Lets callers check whether navigation is possible and convert between screens and their indices;
 * getScreen may return null.
 */
package app.navigation

import com.alsabex.selfcare.v2.main.navigation.data.Screen

/**
 * Navigation destination handling
 */
interface ScreenNavigator {
    fun isNavigable(): Boolean
    fun indexOfScreen(screen: Screen): Int
    fun getScreen(index: Int): Screen?
}
