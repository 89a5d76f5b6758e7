/*
 * Decides which fragment screen is shown and how menu taps and back presses move between screens.
 * All of this happens in one FragmentManager. Screen fragments are recognised by a Screen tag. Any
 * other fragment that is not a HeadlessFragment is treated as transient: navigateTo removes it and
 * popNonScreenFragments pops its back-stack entries. The subclass supplies onScreenSelected.
 * showFragment is the shared step that reveals one tagged fragment, hides the rest and records it
 * in currentFragment. Outcomes the controller cannot act on itself go out through
 * NavigationCallbacks.
 */
package com.alsabex.selfcare.v2.main.navigation.controller

import android.content.ComponentCallbacks
import android.content.Context
import android.os.Bundle
import androidx.compose.ui.text.style.m_2
import androidx.fragment.app.FragmentManager
import com.alsabex.fbrc.DashboardRevampRC
import com.alsabex.fbrc.remoteConfig
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.ScrollPositionCheck
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.main.menu.data.MenuItems
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import headless.HeadlessFragment
import app.navigation.ScreenNavigator
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences

abstract class BaseFragmentNavigationController(
    injector: ComponentCallbacks,
    private val fragmentManager: FragmentManager,
    private val navConfig: ScreenNavigator,
    val callbacks: NavigationCallbacks
) {

    /**
     * Written by showFragment. Its tag is compared there so the same screen is not shown twice.
     */
    var currentFragment: BaseFragment? = null
    private val userTypeHelper = m_2()

    val toolbarArgs =
        Bundle().apply { putBoolean("SHOW_TOOLBAR", false) }

    /**
     * Remote config read by isDashboardRevampActive, which picks the menu layout.
     */
    private val dashboardRevampRc: DashboardRevampRC by remoteConfig()

    fun getMenuItemId(screen: Screen): Int {
        return navConfig.indexOfScreen(screen)
    }

    /**
     * Builds the bottom menu from all MenuItems in ascending order. The layout for each item is
     * chosen by isDashboardRevampActive.
     */
    open fun getMenuItemsList(context: Context): ArrayList<BottomNav.BottomMenu> {
        val menuItemsList = arrayListOf<BottomNav.BottomMenu>()
        MenuItems.values().sortedWith(MenuItemOrderComparator()).forEach {
            val bottomMenu = BottomNav.BottomMenu(
                order = it.order,
                itemId = it.itemId,
                title = context.getString(it.titleId),
                icon = it.iconImage,
                iconActiveImage = it.iconActiveImage,
                widgetId = it.widgetId,
                menuLayoutRes = if (isDashboardRevampActive()) R.layout.toolbar_menu_v2 else R.layout.toolbar_menu_standard
            )
            menuItemsList.add(bottomMenu)
            // With a navigable config, home and shop are dropped. Because this filter reruns after
            // every add, an excluded item never stays, whatever its position.
            menuItemsList.also { list ->
                when {
                    navConfig.isNavigable() -> {
                        list.removeAll { item -> item.itemId == MenuItems.HOME_ITEM.itemId }
                        list.removeAll { item -> item.itemId == MenuItems.SHOP_ITEM.itemId }
                    }
                }
            }
            // For the user types "NonCircles", "Guest" and "CirclesFive", the subscriptions item
            // is dropped. Like the filter above, this runs after every add.
            menuItemsList.also { list ->
                when (credentialsPreferences.userType) {
                    "NonCircles",
                    "Guest",
                    "CirclesFive" -> {
                        list.removeAll { item -> item.itemId == MenuItems.SUBSCRIPTIONS_ITEM.itemId }
                    }
                }
            }
        }

        return menuItemsList
    }

    /**
     * With a navigable config the home target is DISCOVER, otherwise it is HOME. Examples:
     * navigable, HOME hidden, DISCOVER visible gives onAlreadyOnScreen. Navigable with both hidden
     * requests DISCOVER. Not navigable with HOME hidden requests HOME.
     */
    protected open fun navigateHome() {
        if (!isTagVisible(Screen.HOME.tag)) {
            if (!navConfig.isNavigable() ||
                !isTagVisible(Screen.DISCOVER.tag)
            ) {
                if (navConfig.isNavigable()) {
                    callbacks.onNavigateToScreen(Screen.DISCOVER)
                } else {
                    callbacks.onNavigateToScreen(Screen.HOME)
                }
            } else {
                callbacks.onAlreadyOnScreen() // you already on home
            }
        } else {
            callbacks.onAlreadyOnScreen()
        }
    }

    /**
     * Returns the tag of the last fragment in the manager's list, skipping HeadlessFragment
     * instances. It is null when no such fragment exists or that fragment has no tag.
     */
    private fun getCurrentTag(): String? {
        return fragmentManager.fragments
            .filterNot {
                it is HeadlessFragment
            }
            .lastOrNull()?.tag
    }

    /**
     * True only when tag equals the top tag and that fragment is visible. Two nulls are explicitly
     * false, so an empty manager never matches.
     */
    fun isCurrentlyShowing(tag: String?): Boolean {
        val currentTag = getCurrentTag()
        if (currentTag == null && tag == null) return false
        val currentFragment = fragmentManager.findFragmentByTag(currentTag)

        return tag == currentTag && currentFragment?.isVisible == true
    }

    /**
     * Unlike isCurrentlyShowing, any visible fragment with this tag counts, not only the top one.
     */
    fun isTagVisible(tag: String): Boolean {
        val fragments = fragmentManager.fragments
        fragments.forEach {
            if (it.tag == tag && it.isVisible) {
                return true
            }
        }
        return false
    }

    /**
     * A null tag or one not in Screen gives false. The UNKNOWN tag does count as a screen tag.
     */
    fun isScreenTag(currentTag: String?): Boolean {
        return Screen.values().firstOrNull { it.tag == currentTag } != null
    }

    /**
     * Returns whether back was handled. A top-level screen goes home. Otherwise the child stack of
     * the fragment named by the top back-stack entry is popped; without one, a [ScrollPositionCheck]
     * fragment is asked, which reports its close and may keep the press. Empty stacks leave back
     * unhandled, and home is the fallback only when no fragment matches.
     */
    fun goBack(): Boolean {
        // With a screen on top, back always goes through navigateHome and is reported as handled.
        if (isScreenTag(getCurrentTag())) {
            navigateHome()
            return true
        } else {
            with(fragmentManager) {
                val backStackEntryCount = fragmentManager.backStackEntryCount
                if (backStackEntryCount > 0) {
                    val fromTag =
                        fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).name
                    val fragment =
                        fromTag?.let { findFragmentByTag(it) }
                    if (fragment != null) {
                        if (fragment.childFragmentManager.backStackEntryCount > 0) {
                            fragment.childFragmentManager.popBackStack()
                            return true
                        }
                        return (fragment as? ScrollPositionCheck)?.isScrolledToTop() == true
                    }
                } else {
                    return false
                }
            }
            // Reached when the entry name is null or no fragment carries it.
            navigateHome()
            return true
        }
    }

    /**
     * Maps a menu item id to a Screen through navConfig. An id with no screen yields null, and the
     * call returns false.
     */
    fun navigateTo(
        itemId: Int,
        flowBundle: Bundle? = null
    ): Boolean {
        val screen = navConfig.getScreen(itemId)
        return navigateTo(screen, flowBundle)
    }

    /**
     * Refuses when canNavigate is false or screen is null. Otherwise it removes every fragment
     * that is neither a screen nor headless, then returns onScreenSelected's result.
     */
    private fun navigateTo(screen: Screen?, arguments: Bundle? = null): Boolean {
        if (!callbacks.canNavigate()) {
            return false
        }
        if (screen == null) {
            return false
        }
        with(fragmentManager) {
            val fragments = fragments

            fragmentManager.beginTransaction().apply {
                // Remove fragments that are not screens
                fragments
                    .filterNot {
                        isScreenTag(it.tag) || it is HeadlessFragment
                    }
                    .forEach {
                        remove(it)
                    }
            }.also {
                // commit() only schedules the removal, so it may not have run when
                // onScreenSelected executes. After state is saved, the state-loss variant is used
                // instead of a plain commit, which would throw.
                if (fragmentManager.isStateSaved) it.commitAllowingStateLoss()
                else it.commit()
            }
        }

        return onScreenSelected(screen, arguments)
    }

    /**
     * Pops entries from the top until one is named with a screen tag or the stack is empty.
     * Example: entries [HOME tag, "Details", "Edit"] pop "Edit", then "Details", then stop. Pops
     * are immediate, so the next getBackStackEntryAt sees the shrunken stack.
     */
    fun popNonScreenFragments() {
        with(fragmentManager) {
            var backStackEntryCount = backStackEntryCount
            while (backStackEntryCount > 0 && !isScreenTag(getBackStackEntryAt(backStackEntryCount - 1).name)) {
                popBackStackImmediate()
                backStackEntryCount--
            }
        }
    }

    /**
     * Koin's inject is lazy, so this is resolved on first use, such as in getMenuItemsList.
     */
    val credentialsPreferences: CredentialsPreferences by injector.inject()

    /**
     * Hook run by navigateTo after the non-screen cleanup. Its result becomes navigateTo's result.
     */
    abstract fun onScreenSelected(screen: Screen, arguments: Bundle? = null): Boolean

    fun getScreenFragment(screen: Screen): BaseFragment? =
        fragmentManager.findFragmentByTag(screen.tag) as? BaseFragment?

    protected fun isDashboardRevampActive(): Boolean {
        val appVersion = credentialsPreferences.appVersion
        // A missing payload gives -1, and any negative minimum turns off the version check.
        // Example: app version 40 with minimum 45 gives false, while minimum -1 ignores the
        // version. All four conditions must hold.
        val minSupportedVersion =
            dashboardRevampRc.getDashboardRevampPayLoad()?.minSupportedVersion ?: -1

        return dashboardRevampRc.isDashboardRevampEnabled() &&
                userTypeHelper.isRevampedUserType(credentialsPreferences.userType) &&
                (appVersion >= minSupportedVersion || minSupportedVersion < 0) &&
                FeatureFlags.getInstance().dashboardRevamp()
    }

    companion object {
        private const val TRANSITION_TIME_MS = 300L
    }

    /**
     * Returns false, changing nothing, when the tag is already current. Otherwise it hides the old
     * fragment's menu and adds the fragment to R.id.root_container only if that tag is absent. It
     * then shows the tagged fragment and hides every other fragment in the manager.
     */
    fun showFragment(tag: String, fragment: BaseFragment): Boolean {
        if (currentFragment?.tag == tag) return false
        currentFragment?.run {
            if (isAdded) {
                userVisibleHint = false
                setMenuVisibility(false)
            }
        }
        with(fragmentManager) {
            val transaction = beginTransaction()

            if (findFragmentByTag(tag) == null) {
                transaction.add(R.id.root_container, fragment, tag)
            }

            fragmentManager.fragments.forEach {
                if (it.tag == tag) transaction.show(it) else transaction.hide(it)
            }

            // commitNow runs synchronously, so the lookup below already sees the added fragment.
            if (fragmentManager.isStateSaved) transaction.commitNowAllowingStateLoss()
            else transaction.commitNow()
        }

        // Prefers the fragment already registered under this tag, since the passed instance was
        // not added when the tag existed.
        val shownFragment = fragmentManager.findFragmentByTag(tag) as? BaseFragment ?: fragment
        if (shownFragment.isAdded) {
            shownFragment.userVisibleHint = true
            shownFragment.setMenuVisibility(true)
        }
        currentFragment = shownFragment

        // Runs with TRANSITION_TIME_MS (300 ms) on every successful switch.
        ViewUtils.lockUiForAnimation(TRANSITION_TIME_MS)
        return true
    }

    /**
     * canNavigate gates navigateTo. The other two report the outcome of navigateHome.
     */
    interface NavigationCallbacks {
        fun onNavigateToScreen(screen: Screen)
        fun onAlreadyOnScreen()
        fun canNavigate(): Boolean
    }
}
