/*
 * Decides which bottom-navigation tabs the main screen offers and which fragment each tab shows.
 * Most tab fragments are built once while the controller is constructed, each given toolbarArgs as
 * its arguments; the loyalty tab instead builds a new fragment every time it is selected.
 * getMenuItemsList starts from the base controller's list and removes tabs according to remote
 * config, feature flags, account type and app version. onScreenSelected hands incoming params to
 * the chosen fragment, either through onStateRestored or as its arguments, and then returns the
 * result of showFragment. toScreen turns numeric action ids into screens, and refreshHomeFragment
 * reloads the home dashboard.
 */
package com.alsabex.selfcare.v2.main.navigation

import android.content.ComponentCallbacks
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.prefs.CredentialsPreferences
import logging.ErrorLogger
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FaberRc
import com.alsabex.fbrc.ShopRC
import com.alsabex.fbrc.SubscriptionTabRC
import com.alsabex.fbrc.remoteConfig
import com.alsabex.selfcare.dashboard.telco.view.BaseDashBoardFragment
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.fragment.DashboardFragment2
import com.alsabex.selfcare.v2.bonus.view.BonusFragmentV2
import com.alsabex.selfcare.v2.chat_gpt.ChatGPTFragment
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnDashboardFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnWebViewFragment
import com.alsabex.selfcare.v2.explore.view.ExploreFragment
import com.alsabex.selfcare.v2.faber.view.FaberFragment
import com.alsabex.selfcare.v2.main.MainNavigationHost
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.alsabex.selfcare.v2.main.navigation.controller.BaseFragmentNavigationController
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.quiltV2.view.DashboardPagerFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.shop.view.ShopFragment
import com.alsabex.selfcare.v2.sphere.view.SphereFragment
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsPagerFragment
import nav.menu.BottomNavMapper
import onboarding.OnboardingPrefs
import org.koin.android.ext.android.inject
import java.lang.reflect.Proxy

/**
 * The injector is the Koin scope that resolves walletPreferences; the other constructor values go
 * straight to the base controller.
 */
class NavigationController(
    injector: ComponentCallbacks,
    val fragmentManager: FragmentManager,
    navMenuMapper: BottomNavMapper,
    listener: MainNavigationHost
) : BaseFragmentNavigationController(injector, fragmentManager, navMenuMapper, listener) {

    /**
     * Read only when the loyalty tab is selected, to check the "has_wallet" key.
     */
    private val walletPreferences: OnboardingPrefs by injector.inject()
    /**
     * These remote-config values are read through delegates, and only getMenuItemsList uses them.
     */
    private val discoverRc: DiscoverRC by remoteConfig()
    private val shopRc: ShopRC by remoteConfig()
    private val faberRc: FaberRc by remoteConfig()
    private val subscriptionTabRc: SubscriptionTabRC by remoteConfig()

    // Feature flags are served through a proxy backed by the flag data store of the interface's category
    private val featureFlags: FeatureFlags = run {
        // Without the Category annotation the flag data store cannot be built, so require stops
        // construction with an IllegalArgumentException.
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // Every FeatureFlags method call, such as aigInsuranceEnabled, goes to the invocation
        // handler, which answers from the data store for that category.
        Proxy.newProxyInstance(
            FeatureFlagsFactory.context.classLoader,
            arrayOf(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(
                FeatureFlagDataStore(FeatureFlagsFactory.context, category),
                "FeatureFlags"
            )
        ) as FeatureFlags
    }

    /**
     * Chosen once at construction. Being a var, it can be replaced later, and both the HOME branch
     * and refreshHomeFragment act on whatever instance it holds at that moment.
     */
    var homeFragment: BaseFragment = createHomeFragment(this.toolbarArgs)

    init {
        // The bonus fragment is built here but not kept
        if (credentialsPreferences.isGuest) {
            BonusFragmentV2().apply { arguments = toolbarArgs }
        } else {
            BonusFragment().apply { arguments = toolbarArgs }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so these fragments are built
     * after the first init block and before the second.
     */
    private val discoverFragment: DiscoverDashboardFragment =
        DiscoverDashboardFragment.newInstance(this.toolbarArgs)
    private val shopFragment = ShopFragment().apply {
        arguments = toolbarArgs
    }
    /**
     * This first instance only lasts until the loyalty tab is selected, because the LOYALTY branch
     * replaces it each time.
     */
    private var loyaltyFragment: BaseFragment = EarnBurnDashboardFragment().apply {
        arguments = toolbarArgs
    }
    private val faberFragment = FaberFragment().apply {
        arguments = toolbarArgs
    }
    private val exploreFragment = ExploreFragment().apply {
        arguments = toolbarArgs
    }
    private val chatGptFragment = ChatGPTFragment().apply {
        arguments = toolbarArgs
    }

    init {
        // The sphere fragment is built here but not kept
        SphereFragment().apply { arguments = toolbarArgs }
    }

    private val subscriptionsFragment = SubscriptionsPagerFragment().apply {
        arguments = toolbarArgs
    }

    /**
     * Each check removes the matching item from the base list by its menu id. The removals do not
     * depend on each other, so several tabs can disappear in one call.
     */
    override fun getMenuItemsList(context: Context): ArrayList<BottomNav.BottomMenu> {
        val list: ArrayList<BottomNav.BottomMenu> = super.getMenuItemsList(context)

        // Shop is hidden when shop is disabled, for zero or child accounts, or when the refresh
        // token matches "CirclesThree" ignoring case. For example, the token "circlesthree" hides
        // the tab, while an empty or null token passes this check.
        if (!shopRc.isShopEnabled || credentialsPreferences.isZeroAccount ||
            credentialsPreferences.getRefreshToken().let {
                !TextUtils.isEmpty(it) && it.equals("CirclesThree", true)
            } ||
            credentialsPreferences.isChildAccount
        ) {
            list.removeAll { it.itemId == getMenuItemId(Screen.SHOP) }
        }

        // With the flag off the tab is always removed. With it on, the tab is removed if it is
        // disabled, if the app is older than the minimum version, or if the account is not
        // CirclesOne, parent or Circles18.
        if (!featureFlags.aigInsuranceEnabled()) {
            list.removeAll { it.itemId == getMenuItemId(Screen.SUBSCRIPTIONS) }
        } else {
            with(subscriptionTabRc) {
                val currentVersion = credentialsPreferences.appVersion
                // A missing minimum becomes -1, and the miniVer >= 0 guard then skips the version
                // test. For example, appVersion 120 with a minimum of 130 removes the tab, and a
                // null minimum never does.
                val miniVer = subscriptionTabRc.subscriptionPayload.minSupportedVersion ?: -1

                if (enableSubscriptionTab()
                        .not() || (currentVersion < miniVer && miniVer >= 0) ||
                    (credentialsPreferences.isCirclesOneAccount
                        .not() && credentialsPreferences.isParentAccount
                        .not() && credentialsPreferences.isCircles18Account
                        .not())
                ) {
                    list.removeAll { it.itemId == getMenuItemId(Screen.SUBSCRIPTIONS) }
                } else {
                    // The double negation reduces to "faber tab enabled and app version at or
                    // above the faber minimum". Only then is SUBSCRIPTIONS removed, so the tab
                    // stays when the faber tab is disabled or the app is too old for it. The inner
                    // currentVersion and miniVer shadow the outer ones.
                    with(credentialsPreferences) {
                        with(faberRc) {
                            val currentVersion = appVersion
                            val miniVer =
                                getFaberTabPayload()?.minSupportedVersion ?: -1
                            if ((isFaberTabEnabled()
                                    .not() || (currentVersion < miniVer && miniVer >= 0)).not()
                            ) {
                                list.removeAll { it.itemId == getMenuItemId(Screen.SUBSCRIPTIONS) }
                            }
                        }
                    }
                }
            }

        }

        if (discoverRc.discoverEnabled().not()) {
            list.removeAll { it.itemId == getMenuItemId(Screen.DISCOVER) }
        }

        // Loyalty stays in the menu only for guest sessions.
        if (!credentialsPreferences.isGuest) {
            list.removeAll { it.itemId == getMenuItemId(Screen.LOYALTY) }
        }
        return list
    }

    /**
     * Returns the result of showFragment for known screens and false for any other screen.
     */
    override fun onScreenSelected(screen: Screen, params: Bundle?): Boolean {
        return when (screen) {
            Screen.HOME -> {
                // Incoming params are merged into the home fragment's existing params bundle, so
                // existing keys are overwritten. The EMPTY bundle is shared and must not be
                // written to, so a fresh bundle is used in its place. Any exception is logged, and
                // the home fragment is still shown.
                try {
                    if (params != null) {
                        (if (homeFragment.params == Bundle.EMPTY) {
                            Bundle()
                        } else homeFragment.params).apply {
                            putAll(params)
                            homeFragment.onStateRestored(this)
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.getInstance().recordException(e)
                }
                showFragment(Screen.HOME.tag, homeFragment)
            }

            Screen.DISCOVER -> {
                // A visible or saved fragment gets params through onStateRestored. Otherwise
                // params, even null, replace its arguments.
                if (discoverFragment.isVisible || discoverFragment.isStateSaved) {
                    discoverFragment.onStateRestored(params)
                } else {
                    discoverFragment.arguments = params
                }
                showFragment(Screen.DISCOVER.tag, discoverFragment)
            }

            Screen.FABER -> {
                // Fragment.setArguments throws once a fragment is added and its state saved, so
                // the saved case uses onStateRestored. The SHOW_TOOLBAR flag is written into the
                // caller's bundle. When params is null, the fragment's existing arguments stay as
                // they are.
                if (faberFragment.isStateSaved) {
                    params?.apply {
                        this.putBoolean("SHOW_TOOLBAR", false)
                        faberFragment.onStateRestored(this)
                    }
                } else {
                    params?.apply {
                        this.putBoolean("SHOW_TOOLBAR", false)
                        faberFragment.arguments = params
                    }
                }
                return showFragment(Screen.FABER.tag, faberFragment)
            }

            Screen.CHATGPTPAGE -> {
                // Same pattern as FABER: the toolbar is hidden and onStateRestored is used while
                // state is saved.
                if (chatGptFragment.isStateSaved) {
                    params?.apply {
                        this.putBoolean("SHOW_TOOLBAR", false)
                        chatGptFragment.onStateRestored(this)
                    }
                } else {
                    params?.apply {
                        this.putBoolean("SHOW_TOOLBAR", false)
                        chatGptFragment.arguments = params
                    }
                }
                return showFragment(Screen.CHATGPTPAGE.tag, chatGptFragment)
            }

            Screen.EXPLORE -> {
                // Same pattern as FABER for the explore fragment.
                if (exploreFragment.isStateSaved) {
                    params?.apply {
                        this.putBoolean("SHOW_TOOLBAR", false)
                        exploreFragment.onStateRestored(this)
                    }
                } else {
                    params?.apply {
                        this.putBoolean("SHOW_TOOLBAR", false)
                        exploreFragment.arguments = params
                    }
                }
                return showFragment(Screen.EXPLORE.tag, exploreFragment)

            }

            Screen.SHOP -> {
                // Unlike the FABER pattern, no toolbar flag is added, and a null params leaves the
                // shop fragment untouched.
                params?.apply {
                    if (shopFragment.isStateSaved) {
                        shopFragment.onStateRestored(this)
                    } else {
                        shopFragment.arguments = params
                    }
                }
                return showFragment(Screen.SHOP.tag, shopFragment)

            }

            Screen.LOYALTY -> {
                // A new fragment is built on every selection. It is the dashboard when
                // "has_wallet" is true and the web view otherwise, with false as the default, so
                // params always land on a fragment that has not been added yet.
                loyaltyFragment = if (walletPreferences.getBoolean(
                        "has_wallet",
                        false
                    )
                ) {
                    EarnBurnDashboardFragment().apply { arguments = toolbarArgs }
                } else {
                    EarnBurnWebViewFragment().apply { arguments = toolbarArgs }
                }
                params?.apply {
                    if (loyaltyFragment.isStateSaved) {
                        loyaltyFragment.arguments = this
                    } else {
                        loyaltyFragment.arguments = this
                    }
                }
                return showFragment(Screen.LOYALTY.tag, loyaltyFragment)
            }

            Screen.SUBSCRIPTIONS -> {
                params?.apply {
                    // This branch checks isAdded rather than isStateSaved, so an added fragment
                    // always receives params through onStateRestored.
                    if (subscriptionsFragment.isAdded) {
                        subscriptionsFragment.onStateRestored(this)
                    } else {
                        subscriptionsFragment.arguments = this
                    }
                }
                return showFragment(Screen.SUBSCRIPTIONS.tag, subscriptionsFragment)
            }

            else -> {
                false
            }
        }
    }


    /**
     * The zero-account check comes first, so it wins over the dashboard revamp. Choosing the
     * revamp also records a crash-report key.
     */
    fun createHomeFragment(toolbarArgs: Bundle): BaseFragment {
        return when {
            credentialsPreferences.isZeroAccount -> {
                DashboardFragment2().apply { arguments = toolbarArgs }
            }

            isDashboardRevampActive() -> {
                ErrorLogger.getInstance().setCustomKey("dashboard_revamp_enabled", true)
                DashboardPagerFragment().apply { arguments = toolbarArgs }
            }

            else -> {
                DashboardFragment().apply { arguments = toolbarArgs }
            }
        }
    }

    // Maps an action id to the bottom navigation screen it opens
    fun toScreen(action: Int): Screen? {
        // Four ids map to SUBSCRIPTIONS. Any unlisted id gives null, which callers must handle.
        return when (action) {
            1001 -> Screen.HOME
            1014 -> Screen.SHOP
            10004 -> Screen.DISCOVER
            9500 -> Screen.LOYALTY
            1018,
            9200,
            9201,
            9202 -> Screen.SUBSCRIPTIONS

            1019 -> Screen.FABER
            120004 -> Screen.EXPLORE
            120008 -> Screen.CHATGPTPAGE
            else -> null
        }
    }

    fun refreshHomeFragment() {
        // fetch dashboard data
        (homeFragment as? BaseDashBoardFragment)?.fetchDashboard(false)
        (homeFragment as? DashboardPagerFragment)?.onRefresh()
    }

}
