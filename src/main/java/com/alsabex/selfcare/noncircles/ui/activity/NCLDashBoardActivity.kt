/*
 * Hosts the non-circles dashboard: it builds the bottom navigation, turns integer screen codes
 * into fragments or outside actions such as web pages, mail and other activities, and runs the
 * session work around them. Codes come in from the menu, from other screens, and from deeplinks
 * that arrive by launch intent, local broadcast or image-dialog link; all of these go through
 * DeeplinkParser with deeplinkContainer, which calls back into createFragmentWithArgs or
 * showScreen. Those reach createFragmentWithSharedViews, which first asks the navigator for a
 * menu-owned screen and otherwise builds a fragment and commits it through commitFragment.
 * onCreate must run first, because the views, navigator and voicemail number it sets up are used
 * by nearly every later path. Session listeners are added in onStart and removed in onStop, and
 * every Rx subscription goes into one CompositeDisposable that is cleared on stop and disposed on
 * destroy.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.foundation.e0_2
import androidx.compose.ui.graphics.HelpCenter
import androidx.compose.ui.input.pointer.q_2
import androidx.fragment.app.FragmentManager
import logging.Logger2
import com.alsabex.api.model.account.AccountAccessibilityDetails
import com.alsabex.api.model.account.AccountAccessibilityModel
import com.alsabex.api.model.account.AddressModel
import com.alsabex.api.model.account.BoostRewards
import com.alsabex.api.model.account.CreditCardInfo
import com.alsabex.api.model.account.CreditCardType
import com.alsabex.api.model.account.EmailModel
import com.alsabex.api.model.account.EmailVerification
import com.alsabex.api.model.account.GameBannerModel
import com.alsabex.api.model.account.GoldenCircleModel
import com.alsabex.api.model.account.LockdownModel
import com.alsabex.api.model.account.NotificationType
import com.alsabex.api.model.account.PriceModel
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.api.model.circlesswitch.CirclesSwitchModel
import com.alsabex.api.model.circleszero.CirclesZeroModel
import com.alsabex.api.model.circleszero.RoamingIDDModel
import com.alsabex.fbrc.DealsUrlRC
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.RepositoryDependencies
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.data.map.NCLEventArticleFragment
import com.alsabex.selfcare.discover.dailypack.DailyPackFragment
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.discover.movies.MoviesNearbyFragment
import com.alsabex.selfcare.discover.movies.MoviesOnboardingFragment
import com.alsabex.selfcare.discover.movies.MoviesSearchFragment
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.search.DiscoverSearchFragment
import com.alsabex.selfcare.model.ads.AdvertisingJobService
import com.alsabex.selfcare.noncircles.ui.DiscoverMenuItems
import com.alsabex.selfcare.noncircles.ui.NCLFragmentAnimation
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverSettingsFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLCuratedEventsFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventLikedFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLFilterFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NCLOnBoardingFragmentName
import com.alsabex.selfcare.noncircles.ui.fragment.NCLProfileFragment
import com.alsabex.selfcare.noncircles.ui.fragment.NonCirclesHelpFragment
import com.alsabex.selfcare.noncircles.ui.navigation.DiscoverNavigationController
import com.alsabex.selfcare.noncircles.ui.navigation.DiscoverScreenMapper
import com.alsabex.selfcare.noncircles.ui.navigation.MenuItemOrderComparator
import com.alsabex.selfcare.noncircles.ui.onboarding.NCLOnBoardingUserInterestsFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookConfirmationFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventBookUserDetailsFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventCategorySectionFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.EventOrderConfirmationFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventTimingsFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SoltaviaAllEventsFragment
import com.alsabex.selfcare.ui.activity.FragmentHostActivity
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.ui.dialog.ImageDialog
import com.alsabex.selfcare.ui.fragment.AboutFragment
import com.alsabex.selfcare.ui.fragment.AboutSoftwareLicenseFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.fragment.ReferralCodeEditFragment
import com.alsabex.selfcare.ui.notification.NotificationFragment
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.addSharedElements
import com.alsabex.selfcare.util.setupTransitions
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.ecosystem.orderhistory.DiscoverOrderHistoryFragment
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.login.emailverif.EmailVerificationFragment
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.main.toolbar.ToolbarController
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.PreferenceActivity
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.ChuckerFlags
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.sphere.view.SphereFragment
import com.alsabex.selfcare.wallet.WalletDashboardFragment
import com.google.android.material.appbar.AppBarLayout
import analytics.EventTracker
import app.prefs.CredentialsPreferences
import com.alsabex.modules.login.api.service.UserLoginApi
import login.model.Logout
import app.prefs.UserPreferences
import analytics2.AnalyticsTracker
import app.notification.model.NotificationItem as NotificationPayload
import dialogs.DialogHelper
import navigation.FragmentNavigator
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.util2.ParseUtils
import java.lang.reflect.Proxy
import java.util.Date
import java.util.LinkedHashMap
import json.Preferences
import okhttp3.ResponseBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import app.account.parser.AccountModelParser
import app.config.AppConfig
import app.poll.PollNotification
import androidx.core.content.ContextCompat
import app.di4.InternalOperationResult as AccountState
import app.selfcare.ScreenListener
import app.selfcare.StateListener
import app.selfcare.ViewActionListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * provides fragment navigation utilities for NCL dashboard.
 */
class NCLDashBoardActivity : FragmentHostActivity(), FragmentNavigator,
        ImageDialog.LinkListener, EmailVerificationFragment.LogoutListener, BonusFragment.BonusListener {

    /**
     * Collects the logout, poll and profile subscriptions. onStop calls clear(), which disposes
     * them but leaves the container usable for the next start; onDestroy disposes the container
     * itself. A request still in flight when the activity stops never delivers its result.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The lateinit views below are assigned in onCreate. Reading any of them earlier throws
     * UninitializedPropertyAccessException, so routing and postTask must not be called before
     * onCreate.
     */
    lateinit var appBarLayout: AppBarLayout
    lateinit var toolbarHeaderText: TextView
    lateinit var mainContainer: RelativeLayout
    /**
     * Used both for menu selection in createFragmentWithSharedViews and for queuing work in
     * postTask, so it ties navigation and deferred tasks to the same widget.
     */
    lateinit var bottomNavigationView: BottomNav
    lateinit var toolbarController: ToolbarController
    /**
     * Created in onCreate with no title and not cancelable, bound to DialogHelper in onResume and
     * dismissed in onPause, so it never stays open while the activity is paused.
     */
    private var dialog: Dialog? = null
    /**
     * Nullable even though onCreate always sets it, so every use goes through a safe call; a null
     * navigator makes menu lookups return null and back presses fall through to the default
     * behaviour.
     */
    var navigator: DiscoverNavigationController? = null
    /**
     * One listener instance is created lazily and reused, because removeOnBackStackChangedListener
     * only detaches the exact object that was added.
     */
    private var backStackListener: BackStackChangeListener? = null
    /**
     * Null until the first successful profile fetch, then replaced wholesale on every later
     * successful fetch; a failed fetch keeps the previous value.
     */
    var userProfile: UserProfileModel? = null
    /**
     * Assigned from resources in onCreate and read only by screen code 2018; reaching that code
     * before onCreate would throw.
     */
    private lateinit var voiceMailNumber: String
    /**
     * Resolved by Koin on first access; fetchUserProfile uses its own local injection instead, and
     * this repository serves the poll request.
     */
    private val discoverRepository: DiscoverRepository by inject()
    private val dashBoardViewModel: DashBoardApiViewModel by viewModel()

    private val userGuide: UserGuide by inject()
    val userPreferences: UserPreferences by inject()
    private val credentialsPreferences: CredentialsPreferences by inject()
    private val userLoginApi: UserLoginApi by inject()
    /**
     * Both remote-config objects are created through FirebaseHelper.create on first use only: this
     * one gates codes 10028 and 10030, the next one supplies the URL for codes 11001 and 11002.
     */
    private val discoverRemoteConfig: DiscoverRC by lazy { FirebaseHelper.create(DiscoverRC::class.java) }
    private val dealsUrlRemoteConfig: DealsUrlRC by lazy { FirebaseHelper.create(DealsUrlRC::class.java) }

    /**
     * Only assigned when onLogoutRequested passes its e0_2.isActivityGone guard, which is why
     * onReset checks isInitialized before touching it.
     */
    private lateinit var logoutProgressDialog: ProgressDialog
    /**
     * Intent extra keys. isFromOnboarding reads the first and onCreate reads the second; each
     * counts only when present and set to true.
     */
    private val onboardingChoiceExtra = "IS_FROM_ONBOARDING_CHOICE"
    private val skipForNowExtra = "IS_FROM_SKIP_FOR_NOW"

    companion object {
        const val defaultRequestCode = 0

        /**
         * Static entry point used by nearly every routing branch. It always passes null shared
         * views and tag, so only the direct commitFragment call for movie details gets
         * shared-element transitions.
         */
        @JvmStatic
        fun showFragment(activity: NCLDashBoardActivity,
                    fragment: BaseFragment,
                    tag: String,
                    fragmentAnimation: NCLFragmentAnimation,
                    addToBackStack: Boolean) {
            activity.apply {
                commitFragment(fragment, tag, fragmentAnimation, addToBackStack, null, null)
            }
        }
    }

    /**
     * Returns false without parsing for a null or empty link; otherwise returns whatever
     * DeeplinkParser.handleUrl reports, with deeplinkContainer used to open any resulting screen.
     */
    override fun handleEvent(deeplink: String, bundle: Bundle?): Boolean {
        if (!TextUtils.isEmpty(deeplink)) {
            return DeeplinkParser.handleUrl(this, deeplinkContainer, deeplink, bundle)
        }
        return false
    }

    /**
     * Convenience overload with no arguments bundle; it ends in createFragmentWithSharedViews like
     * every other routing entry point.
     */
    override fun createFragmentByType(screenId: Int, addToBackStack: Boolean): BaseFragment? {
        return createFragment(screenId, null, addToBackStack)
    }

    /**
     * Drops shared views and tag; only the 10037 branch of the router uses them.
     */
    override fun createFragment(screenId: Int, bundle: Bundle?, addToBackStack: Boolean): BaseFragment? {
        return createFragmentWithSharedViews(screenId, addToBackStack, bundle, null, null)
    }

    /**
     * Central router. It returns the fragment that was committed, or null when the code was
     * handled another way (opened a URL, activity, mail, dialog or delayed task) or is unknown.
     * addToBackStack is forwarded to commitFragment, where true means all current fragments are
     * removed first.
     */
    override fun createFragmentWithSharedViews(
        screenId: Int,
        addToBackStack: Boolean,
        bundle: Bundle?,
        views: Map<String, View>?,
        tag: String?
    ): BaseFragment? {
        // Codes that the navigator maps to a bottom-menu Screen are served by the menu and never
        // reach the when block.
        val screeenByType = navigator?.screenForCode(screenId)
        screeenByType?.let {
            // Selects the matching menu item before returning the navigator's fragment; the return
            // inside let leaves the whole method, so the when below is skipped for these codes.
            bottomNavigationView.selectItemById(navigator?.getMenuItemId(screeenByType), bundle)
            return navigator?.getScreenFragment(screeenByType)
        }

        when (screenId) {
            // Three codes open the same profile screen under one tag, so a second request while it
            // is visible is ignored by commitFragment.
            1002, 1016, 10005 -> {
                return NCLProfileFragment().apply {
                    setArguments(bundle)
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "NCLProfileFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            1005 -> {
                // Guests never reach the help screen; they get the same tracking event and HelpCenter.open
                // call as code 15002.
                if (credentialsPrefs().isGuest) {
                    ClevertapUtils.trackEvent(R.string.ct_events_feedback_sent, null)
                    HelpCenter.open(this, null, null, 3)
                    return null
                }
                // Logged-in users get the help fragment; it receives no bundle, so any arguments
                // sent with this code are dropped.
                return NonCirclesHelpFragment().apply {
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "z",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            2002 -> {
                return NotificationFragment().apply {
                    setArguments(bundle)
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "NotificationFragment2",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            2007 -> {
                return BonusFragment().apply {
                    setArguments(bundle)
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "n",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            2010 -> {
                // The check is made on a fixed non-empty literal, so it always passes and the
                // screen is always tracked; the same holds for the FAQ branch below.
                if (!TextUtils.isEmpty("Help - Email")) {
                    EventTracker.trackScreen(this, "Help - Email")
                }
                // Hands off to a mail composer via SelfCareUtils; no fragment is created, hence
                // null.
                SelfCareUtils.sendSupportEmail(
                    this@NCLDashBoardActivity,
                    SelfCareUtils.getSupportEmailSubject(),
                    SelfCareUtils.getSupportEmailBody()
                )
                return null
            }
            2011 -> {
                if (!TextUtils.isEmpty("Help - FAQ")) {
                    EventTracker.trackScreen(this, "Help - FAQ")
                }
                HelpCenter.openHome(this, bundle)
                return null
            }
            2017 -> {
                // AppConfig is fetched from Koin at call time rather than injected into a field,
                // so the URL reflects whatever config is registered when the code is handled.
                val zenUrl = KoinJavaComponent.get<AppConfig>(AppConfig::class.java).zenReqUrl
                SelfCareUtils.openUrl(this@NCLDashBoardActivity, zenUrl)
                return null
            }
            2018 -> {
                // Shows a call dialog for the voicemail number read from resources in onCreate.
                SelfCareUtils.showCallDialog(
                    this@NCLDashBoardActivity,
                    voiceMailNumber
                )
                return null
            }
            // This and the following codes up to 2035 each open one fixed URL from string
            // resources and return null, so callers cannot tell them apart from unknown codes by
            // the result.
            2020 -> {
                SelfCareUtils.openUrl(
                    this@NCLDashBoardActivity,
                    getString(R.string.ncl_support_faq_transfer_url)
                )
                return null
            }
            2022 -> {
                SelfCareUtils.openUrl(
                    this@NCLDashBoardActivity,
                    getString(R.string.ncl_support_faq_roaming_url)
                )
                return null
            }
            2031 -> {
                SelfCareUtils.openUrl(
                    this@NCLDashBoardActivity,
                    getString(R.string.ncl_support_faq_signup_url)
                )
                return null
            }
            2032 -> {
                SelfCareUtils.openUrl(
                    this@NCLDashBoardActivity,
                    getString(R.string.ncl_support_faq_buy_device_url)
                )
                return null
            }
            2033 -> {
                SelfCareUtils.openUrl(
                    this@NCLDashBoardActivity,
                    getString(R.string.ncl_support_faq_plans_url)
                )
                return null
            }
            2034 -> {
                SelfCareUtils.openUrl(
                    this@NCLDashBoardActivity,
                    getString(R.string.ncl_support_faq_network_url)
                )
                return null
            }
            2035 -> {
                SelfCareUtils.openUrl(
                    this@NCLDashBoardActivity,
                    getString(R.string.support_circlessg_fb_chat_url)
                )
                return null
            }
            3001 -> {
                // Runs ActionRunner after 240 ms on the activity handler instead of immediately;
                // the method returns null before the runnable executes.
                handler.postDelayed(ActionRunner(this@NCLDashBoardActivity, 0), 240L)
                return null
            }
            3002 -> {
                return AboutFragment().apply {
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "AboutFrag",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            3022 -> {
                return AboutSoftwareLicenseFragment().apply {
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "AboutSoftwareLicenseFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            3023 -> {
                return MarketingSettingsFragment().apply {
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "MarketingSettingsFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            10004 -> {
                // The stack is emptied before the throw, so the caller gets the exception with
                // every fragment already removed.
                popAllFragments()
                // the dashboard fragment this screen refers to is never initialized
                throw UninitializedPropertyAccessException("lateinit property mNCLDashBoardFragment has not been initialized")
            }
            10006 -> {
                // Setting arguments here is the property form of setArguments used in the other
                // branches; both attach the bundle before the fragment is committed.
                return EmailVerificationFragment().apply {
                    arguments = bundle
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "LogoutNoticeFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            10008 -> {
                return NCLEventDiscoverFragment().apply {
                    setArguments(bundle)
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "NCLEventDiscoverFrag",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            10009 -> {
                // The article fragment builds itself from the bundle and supplies its own tag,
                // unlike the other branches, which use fixed literals.
                val newFragment = NCLEventArticleFragment.newInstance(bundle)
                showFragment(
                    this,
                    newFragment,
                    newFragment.getFragmentTag(),
                    NCLFragmentAnimation.ANIMATION_LEVEL_2,
                    addToBackStack
                )
                return newFragment
            }
            10010 -> {
                return NCLFilterFragment().apply {
                    setArguments(bundle)
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "NCLFilterFrag",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            10011 -> {
                return DiscoverSettingsFragment().apply {
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "NCLDiscoverSettingsFrag",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            10012 -> {
                return NCLEventLikedFragment().apply {
                    setArguments(bundle)
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "NCLEventLikedFrag",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            10014 -> {
                return SoltaviaAllEventsFragment().apply {
                    setArguments(bundle)
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "SoltaviaAllEventsFrag",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            10027 -> {
                return NCLOnBoardingUserInterestsFragment().apply {
                    setArguments(bundle)
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "NCLOnBoardingInterests",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            10028 -> {
                // Gated by remote config: when the curated item is disabled nothing is shown and
                // null is returned, the same as for an unknown code.
                if(discoverRemoteConfig.isCuratedEventItemEnabled()) {
                    val newFragment = NCLCuratedEventsFragment().apply {
                        setArguments(bundle)
                        showFragment(
                            this@NCLDashBoardActivity,
                            this,
                            "NCLCuratedEventsFrag",
                            NCLFragmentAnimation.ANIMATION_LEVEL_2,
                            addToBackStack
                        )
                    }
                    return newFragment
                }else
                    return null
            }
            10030 -> {
                // Same remote-config gate as for curated events, using the daily pack flag; the
                // fragment receives no bundle.
                if(discoverRemoteConfig.isDailyPackItemEnabled()){
                    val newFragment = DailyPackFragment().apply {
                        showFragment(
                            this@NCLDashBoardActivity,
                            this,
                            "DailyPackFragment",
                            NCLFragmentAnimation.ANIMATION_LEVEL_2,
                            addToBackStack
                        )
                    }
                    return newFragment
                }else
                    return null
            }
            10031 -> {
                // The only branch that uses ANIMATION_LEVEL_3, so search slides in from the bottom
                // instead of from the side.
                return DiscoverSearchFragment().apply {
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "DiscoverSearchFrag",
                        NCLFragmentAnimation.ANIMATION_LEVEL_3,
                        addToBackStack
                    )
                }
            }
            10035 -> {
                // Replaces this activity with the onboarding-expecting activity; because finish()
                // follows, nothing on this dashboard survives.
                val intent = Intent(this@NCLDashBoardActivity, NCLOnboardingExpectingActivity::class.java)
                startActivity(intent)
                finish()
                return null
            }
            10037 -> {
                // Any existing details fragment is removed in its own transaction before the new
                // one is committed under the same tag. This is also the only branch that passes
                // views and tag through to commitFragment, enabling shared-element transitions.
                val existingFragment = supportFragmentManager.findFragmentByTag("MovieDetailsFragment") as? MovieDetailsFragment
                if (existingFragment != null) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(existingFragment)
                    transaction.commit()
                }
                val newFragment = MovieDetailsFragment()
                newFragment.arguments = bundle
                commitFragment(newFragment, "MovieDetailsFragment", NCLFragmentAnimation.ANIMATION_LEVEL_2, addToBackStack, views, tag)
                return newFragment
            }
            10038 -> {
                return MoviesSearchFragment().apply {
                    arguments = bundle
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "MoviesSearchFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            10039 -> {
                return MoviesOnboardingFragment().apply {
                    arguments = bundle
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "MoviesOnboardingFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            10041 -> {
                return MoviesNearbyFragment().apply {
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "MoviesNearbyFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            11001, 11002 -> {
                // The deals URL comes from remote config at call time; the caller's bundle extras
                // are copied into the web view intent, and an empty Bundle is used when none was
                // given.
                val dealsUrl = dealsUrlRemoteConfig.getDealsUrl()
                startActivity(
                    Intent(this@NCLDashBoardActivity, WebViewActivity::class.java)
                        .putExtra("x-url", dealsUrl)
                        .putExtras(bundle ?: Bundle())
                )
                return null
            }
            12000 -> {
                return SphereFragment().apply {
                    arguments = bundle
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "SphereFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            15002 -> {
                // Logs both an EventTracker event and a Clevertap event before opening HelpCenter;
                // the guest branch of 1005 repeats only the last two steps.
                EventTracker.logEvent("discoverFeedbackSent", "Discover", "Discover Feedback Sent", "", 0)
                ClevertapUtils.trackEvent(R.string.ct_events_feedback_sent, null)
                HelpCenter.open(this, null, null, 3)
                return null
            }
            16001 -> {
                return SelectEventTimingsFragment().apply {
                    arguments = bundle
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "SelectEventTimingsFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            16002 -> {
                return SelectEventSeatFragment().apply {
                    arguments = bundle
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "SelectEventSeatFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            16003 -> {
                return EventBookConfirmationFragment().apply {
                    arguments = bundle
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "EventBookConfirmationFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            16004 -> {
                return EventOrderConfirmationFragment().apply {
                    arguments = bundle
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "EventOrderConfirmationFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            16005 -> {
                return EventCategorySectionFragment().apply {
                    arguments = bundle
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "EventCategorySectionFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            16006 -> {
                return EventBookUserDetailsFragment().apply {
                    arguments = bundle
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "EventBookUserDetailsFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            16007 -> {
                // Order history is opened only when the feature flag is on; otherwise null is
                // returned and nothing changes on screen.
                if (FeatureFlags.getInstance().soltaviaOrdersPageEnabled()) {
                    return DiscoverOrderHistoryFragment().apply {
                        arguments = bundle
                        showFragment(
                            this@NCLDashBoardActivity,
                            this,
                            "DiscoverOrderHistFrag",
                            NCLFragmentAnimation.ANIMATION_LEVEL_2,
                            addToBackStack
                        )
                    }
                }else{
                    return null
                }
            }
            18000 -> {
                // Login is started for result 28784, which onActivityResult handles by refreshing
                // the toolbar and returning to Discover whatever the result code.
                val intent = Intent(this@NCLDashBoardActivity, LoginRegistrationActivity::class.java)
                if (bundle != null) {
                    intent.putExtras(bundle)
                }
                startActivityForResult(intent, 28784)
                return null
            }
            18001 -> {
                run {
                    // A missing bundle or missing key yields a null url and addAuth false, because
                    // getBoolean defaults to false. A null or empty url opens nothing, but null is
                    // still returned. When addAuth is true the url is passed through
                    // q_2.withAuthToken with the stored credentials first.
                    val url = bundle?.getString("url")
                    val addAuth = bundle?.getBoolean("addAuth") ?: false
                    if (!url.isNullOrEmpty()) {
                        SelfCareUtils.openWebView(
                            false,
                            true,
                            if (addAuth) q_2.withAuthToken(this, url, credentialsPrefs()) else url,
                            this
                        )
                    }
                    return null
                }
            }
            120005 -> {
                return WalletDashboardFragment().apply {
                    arguments = bundle
                    showFragment(
                        this@NCLDashBoardActivity,
                        this,
                        "WalletDashboardFragment",
                        NCLFragmentAnimation.ANIMATION_LEVEL_2,
                        addToBackStack
                    )
                }
            }
            2147483646 -> {
                run {
                    // Builds a ChuckerFlags instance as a dynamic proxy over FeatureFlagDataStore.
                    // require throws IllegalArgumentException if ChuckerFlags is not an interface
                    // or has no @Category annotation, so the store is only created after both
                    // checks pass. The flag's value is not used here and null is returned.
                    val factory = FeatureFlagsFactory
                    val annotation = ChuckerFlags::class.java.getAnnotation(
                        Category::class.java)
                    require(
                        ChuckerFlags::class.java.isInterface && annotation != null
                    ) { "Class ${ChuckerFlags::class.java} is not an interface or lacks @Category annotation" }
                    val classLoader = factory.context.classLoader
                    val store = FeatureFlagDataStore(factory.context, annotation!!)
                    val proxy = Proxy.newProxyInstance(
                        classLoader,
                        arrayOf<Class<*>>(ChuckerFlags::class.java),
                        FeatureFlagsInvocationHandler(store, "ChuckerFlags")
                    )
                    (proxy as ChuckerFlags).chuckerEnabled()
                    return null
                }
            }
            2147483647 -> {
                // Opens PreferenceActivity as a separate activity; no fragment is involved.
                startActivity(Intent(this@NCLDashBoardActivity, PreferenceActivity::class.java))
                return null
            }
            else -> return null
        }
    }

    override fun onLogoutRequested() {
        // The progress dialog is created and shown only when e0_2.isActivityGone is false.
        // deactivationListener.onReset dismisses it later.
        if (!e0_2.isActivityGone(this@NCLDashBoardActivity)) {
            logoutProgressDialog = ErrorDialogs.createProgressDialog(
                this@NCLDashBoardActivity,
                0,
                R.string.progress_logging_out
            )
            logoutProgressDialog.show()
        }
        // The request runs on the io scheduler and reports on the main thread. onErrorComplete
        // turns a failed logout into completion, so onReset runs, dismissing the dialog and
        // restarting, whether the server call succeeded or failed.
        val logoutDisposable = userLoginApi.logoutSession(Logout()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete().subscribe { deactivationListener.onReset() }
        // Because onStop clears the container, leaving the screen before the logout response
        // arrives cancels the subscription and onReset is not called from here.
        disposables.add(logoutDisposable)
    }

    /**
     * Navigation by string is ignored in this activity: the body is empty.
     */
    override fun navigate(s: String?) {
    }

    /**
     * The current code travels in the bundle under "referral_code_key". When a calling fragment is
     * given it becomes the target with request code 1001, so it can receive the edit result.
     * addToBackStack false skips the pop-all step in commitFragment.
     */
    override fun onEditReferralCode(fragment: ReferralsFragment?, v: String?) {
        val referralFragment = ReferralCodeEditFragment()
        val bundle = Bundle()
        bundle.putString("referral_code_key", v)
        referralFragment.setArguments(bundle)
        if (fragment != null) {
            referralFragment.setTargetFragment(fragment, 1001)
        }
        showFragment(this, referralFragment, "c2", NCLFragmentAnimation.ANIMATION_LEVEL_2, false)
    }

    /**
     * These three accessors exist for deeplinkContainer, which exposes the activity's context,
     * fragment manager and handler to the deeplink code.
     */
    fun getContext(): Context {
        return this
    }

    fun fragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    fun mainHandler(): Handler {
        return handler
    }

    /**
     * Same as createFragment; deeplinkContainer.navigateTo calls it with its clearBackstack flag
     * in the addToBackStack position.
     */
    override fun createFragmentWithArgs(screenType: Int, args: Bundle?, addToBackStack: Boolean): BaseFragment? {
        return createFragment(screenType, args, addToBackStack)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 100 shows the payment error dialog on the booking confirmation fragment only
        // when the result is RESULT_OK and that fragment is still added. Request 28784 ignores
        // resultCode entirely. Any other code goes to the superclass.
        when(requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val fragment: EventBookConfirmationFragment? = supportFragmentManager.findFragmentByTag("EventBookConfirmationFragment") as? EventBookConfirmationFragment
                    if (fragment != null && fragment.isAdded) {
                        fragment.showPaymentErrorDialog()
                    }
                }
            }
            28784 -> {
                // After login returns, the toolbar's auth controls are refreshed and the Discover
                // tab is selected again with no arguments.
                toolbarController.updateAuthVisibility()
                val index = navigator?.getMenuItemId(Screen.DISCOVER)
                bottomNavigationView.selectItemById(index, null)
            }
            else ->{
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // When the top back stack entry is named "SphereFragment", only that entry is popped and
        // no other back handling runs.
        if (supportFragmentManager.backStackEntryCount > 0) {
            val fragmentTag = supportFragmentManager
                .getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name
            when (fragmentTag) {
                "SphereFragment" -> {
                    supportFragmentManager.popBackStack()
                    return
                }
            }
        }

        // seat selection page lock
        val selectEventSeatFragment: SelectEventSeatFragment? = supportFragmentManager.findFragmentByTag("SelectEventSeatFragment") as? SelectEventSeatFragment
        // The seat selection screen can consume back presses: when it is visible with a true
        // user-visible hint and isBackHandled returns true, nothing else happens.
        if (selectEventSeatFragment != null
            && selectEventSeatFragment.isVisible
            && selectEventSeatFragment.userVisibleHint) {
            val shouldHandleBackPress = selectEventSeatFragment.isBackHandled()
            if (shouldHandleBackPress) {
                return // do nothing
            }
        }

        // The navigator gets the next chance; only when it is null or goBack returns false does
        // the default activity behaviour, possibly finishing, apply.
        if (navigator == null || !navigator!!.goBack()) {
            super.onBackPressed()
        }

    }

    /**
     * Public shortcut without a bundle, used by deeplinkContainer.openScreen, whose
     * loggedToActivate flag arrives here as addToBackStack.
     */
    fun showScreen(screenType: Int, addToBackStack: Boolean): BaseFragment? {
        return createFragment(screenType, null, addToBackStack)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be bound before the toolbar controller and navigator below are built, since
        // both take them or the fragment manager.
        setContentView(R.layout.ncl_activity_dashboard)
        appBarLayout = findViewById(R.id.app_toolbar)
        toolbarHeaderText = findViewById(R.id.toolbar_header_text)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        mainContainer = findViewById(R.id.main_container)
        toolbarController = ToolbarController(appBarLayout, this)
        // The screen mapper is built from the current credentials, so the mapping from codes to
        // screens is fixed when the activity is created.
        val screenMapper = DiscoverScreenMapper(credentialsPrefs())
        navigator = DiscoverNavigationController(this, supportFragmentManager, screenMapper, NavigationHostCallbacks(this))
        val statusBgColor = ContextCompat.getColor(this, R.color.circlesBG_01)
        // The light status bar flag and status bar colour exist from API 23 on, so older devices
        // keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val window: Window = window
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = statusBgColor
        }
        // This dialog is kept for the activity's lifetime; onResume binds it through DialogHelper
        // and onPause dismisses it if showing.
        val newDialog = Dialog(this)
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        newDialog.setCancelable(false)
        dialog = newDialog
        val intentFilter = IntentFilter()
        // Only broadcasts with this exact action are received; deepLinkReceiver checks the action
        // again before handling.
        intentFilter.addAction("com.alsabex.selfcare.action.DEEP_LINK_ACTION")
        // 4: receiver is not exported
        ContextCompat.registerReceiver(
            this, deepLinkReceiver,
            intentFilter,
            4
        )
        // Read here so routing code 2018 has the number; any earlier use of that code would fail.
        voiceMailNumber = getString(R.string.customer_support_voicemail)
        // Records whether this is a first registration for the welcome screen and resets the
        // notification-click flag, which handleIntent may set back to true further below.
        val isFirstLaunchBasedOnService = credentialsPrefs().isFirstRegister
        userGuide.putBoolean("discover_welcome_show", isFirstLaunchBasedOnService)
        userGuide.putBoolean("is_from_notification_click", false)

        // A first registration not coming from the onboarding choice shows onboarding and builds
        // no menu. Onboarding is added only on a fresh create, because after recreation the
        // fragment manager restores the already added onboarding fragment.
        if(isFirstLaunchBasedOnService && !isFromOnboarding(intent)){
            if (savedInstanceState == null) showOnboarding()
        }else{
            bottomNavigationView.visibility = View.VISIBLE
            // The menu is built from every DiscoverMenuItems value, ordered by
            // MenuItemOrderComparator; it stays empty only when the navigator is null.
            val bottomNavData = if (navigator != null) {
                DiscoverMenuItems.values().sortedWith(MenuItemOrderComparator<DiscoverMenuItems>()).map {
                    BottomNav.BottomMenu(
                        it.order,
                        it.itemId,
                        getString(it.titleId),
                        it.iconImage,
                        it.iconActiveImage,
                        it.widgetId,
                        it.menuLayoutRes
                    )
                }.toMutableList()
            } else {
                ArrayList()
            }

            // The size check runs before the loyalty item is removed, so two items with a guest
            // user still leave the bar visible with one item.
            if (bottomNavData.size < 2)
                bottomNavigationView.visibility = View.GONE
            // True only when the extra exists and is true; comparing with true also covers a null
            // intent.
            val isFromSkipForNow = intent?.let{ it.hasExtra(skipForNowExtra) && it.getBooleanExtra(skipForNowExtra, false) } == true
            if(isFromSkipForNow || credentialsPrefs().isGuest) {
                bottomNavData.find { it.itemId == R.id.loyalty_menu_item }?.let {
                    bottomNavData.remove(it)
                }
            }
            // Items are set before the click listener and the initial selection, so the Discover
            // selection below finds its item.
            bottomNavigationView.setItems(bottomNavData)
            bottomNavigationView.setMenuClickListener(BottomNavListener(this, bottomNavigationView))
            bottomNavigationView.selectItemById(navigator?.getMenuItemId(Screen.DISCOVER), null)
        }
        // The launch intent is handled after the menu exists, since deeplinks may select menu
        // items.
        handleIntent(intent)
        AdvertisingJobService.enqueue(this)
        // The profile is also fetched in onStart, so a fresh launch requests it twice.
        fetchUserProfile()

        // Asks the server whether a poll should be shown; ObservableUtils.singleSchedulers decides
        // the threads.
        val pollRequest = discoverRepository.api.getPollNotification().compose(ObservableUtils.singleSchedulers())
        val pollObserver = ConsumerSingleObserver<PollNotification>({
            val preferences = userPreferences
            val showPoll = it.shouldNotify
            val pollId = it.pollId
            // A task is queued only when the server asks to notify, the id is not empty and it
            // differs from the stored "last_poll_id". For example, stored "p1" and incoming "p1"
            // queue nothing; incoming "p2" queues a PollClickTask.
            if (showPoll && pollId.isNotEmpty() && pollId != preferences.getString("last_poll_id")) {
                postTask(
                    PollClickTask(
                        preferences,
                        pollId
                    )
                )
            }
        }, {
            // A failed poll request is only logged; the dashboard works without it.
            Logger2.error(it)
        })
        pollRequest.subscribe(pollObserver)
        // The observer is itself a Disposable, so adding it lets onStop's clear cancel a pending
        // poll request.
        disposables.add(pollObserver)
        checkForUnreadNotifications()

        // The wallet status is requested for the stored phone number; the observer only ever shows
        // the wallet icon, and a false value leaves the toolbar unchanged.
        dashBoardViewModel.getWalletStatus(credentialsPrefs().phoneNumber)
        dashBoardViewModel.hasWalletLiveData.observe(this) {
            if(it) toolbarController.showWalletIcon(true)
        }

        // Results posted under "requestKey" reach ProfileImageCallbacks while this activity is at
        // least started.
        supportFragmentManager.setFragmentResultListener("requestKey", this, ProfileImageCallbacks(this))
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws, so both must stay in matching callbacks.
        unregisterReceiver(deepLinkReceiver)
        // dispose is skipped when the container is empty or already disposed; after onStop's clear
        // it is normally empty here.
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onLinkClick(link: String?, companyName: String?) {
        // Links are followed only when e0_2.isActivityGone returns false; a null link opens
        // nothing, but the analytics call still runs with an empty company name when companyName
        // is null.
        if (!e0_2.isActivityGone(this@NCLDashBoardActivity)) {
            link?.let { handleEvent(it, null) }
            AnalyticsTracker.instance.trackNotificationLinkOpened(companyName.orEmpty())
        }
    }

    override fun onNewIntent(intent: Intent) {
        // getIntent is not replaced here, so later reads of intent, such as the onboarding checks
        // in onStart, still see the intent the activity was created with.
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here balances the bind in onResume, so the dialog is never left attached to a
        // paused activity.
        if (dialog?.isShowing!!) {
            dialog!!.dismiss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results are only passed to the superclass, which forwards them to fragments that
        // requested the permissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        DialogHelper().bind(dialog, this)
    }

    override fun onStart() {
        super.onStart()
        // The deactivation and notification listeners are registered with the activity handler, so
        // their callbacks run on that handler's thread; the profile listener gets a null handler.
        val accountListeners = service.getSession().config
        accountListeners.addListener(deactivationListener, handler)
        service.getSession().formatter.register(notificationListener, handler)
        service.getSession().config.addListener(profileListener, null)
        if (backStackListener == null) {
            backStackListener = BackStackChangeListener(0, this)
        }
        // The same listener instance is added here and removed in onStop.
        supportFragmentManager.addOnBackStackChangedListener(backStackListener!!)
        // Refreshes the profile on every start, so edits made on other screens appear when the
        // user returns.
        fetchUserProfile()
        // This check runs on every start, not just in onCreate. Only an intent carrying the
        // onboarding extra, a cleared isFirstRegister, or an onboarding fragment already added
        // keeps onboarding from being shown again.
        if(credentialsPrefs().isFirstRegister && !isFromOnboarding(intent)
            && supportFragmentManager.findFragmentByTag("NCLOnboardingFragName") == null) {
            showOnboarding()
        }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart so the session holds no listeners, and no references to this activity,
        // while it is stopped.
        service.getSession().config.removeListener(deactivationListener)
        service.getSession().formatter.unregister(notificationListener)
        service.getSession().config.removeListener(profileListener)
        // Creates a listener if none exists, so the removal below always receives a non-null
        // instance.
        if (backStackListener == null) {
            backStackListener = BackStackChangeListener(0, this)
        }
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener!!)
        // Cancels pending poll, profile and logout subscriptions; the container stays usable for
        // the next onStart.
        disposables.clear()
    }

    override fun postTask(runnable: Runnable) {
        // Deferred tasks such as the poll prompt are queued on the games menu item rather than run
        // at once.
        bottomNavigationView.queueItemAction(runnable, R.id.ncl_games_menu_item)
    }

    fun credentialsPrefs(): CredentialsPreferences {
        return credentialsPreferences
    }

    /**
     * A Kotlin property already has a JVM getter with this name, so the explicit method is renamed
     * on the JVM to avoid a signature clash; Kotlin callers still use getToolbarController().
     */
    @JvmName("readToolbarController")
    fun getToolbarController(): ToolbarController {
        return toolbarController
    }

    /**
     * Three paths: a generic-text notification intent, an intent from the onboarding choice, or
     * anything else treated as a possible deeplink. Only the first path reads extras in detail.
     */
    fun handleIntent(intent: Intent?) {
        val action = intent?.action
        // Only an action exactly equal to "action_generic_text" takes the notification path; an
        // intent with no extras on that path does nothing at all.
        if (!SelfCareUtils.isBlank(action) && action == "action_generic_text") {
            val bundle = intent?.extras
            if (bundle != null) {
                val mimeType = bundle.getString("mime_type")
                val notificationType = ParseUtils.parseNotificationType(mimeType)
                // Set as soon as extras exist, even if the type turns out to be unknown and only
                // the unread check runs.
                userGuide.putBoolean("is_from_notification_click", true)
                // A recognised type builds a notification payload; an unknown or missing type
                // instead schedules UnreadNotificationsCheck after 400 ms.
                if (notificationType != null && mimeType != null) {
                    val mDialogTitle = bundle.getString("title")
                    val mDialogSubTitle =
                        bundle.getString("subtitle")
                    val mDialogTagLine =
                        bundle.getString("text")
                    val mDialogValue = bundle.getString("content")
                    val imagePreview = bundle.getString(
                        "image_preview"
                    )
                    val image = bundle.getString("image")
                    val link = bundle.getString("link")
                    var balance = 0.0
                    var balanceType = ""
                    // The "content" extra is parsed as JSON whose "data" object holds "value" and
                    // "unit". Any parse failure is printed and leaves the unit empty, so a
                    // malformed payload still produces a notification.
                    if (!TextUtils.isEmpty(mDialogValue)) {
                        try {
                            val data = Preferences(mDialogValue!!).getObject("data")
                            balance = data.getDouble("value")
                            balanceType = data.getString("unit")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            balanceType = ""
                        }
                    }
                    // The payload carries the unit as secondaryDescription and the preview image
                    // as imageUrl; notificationListener.onEventHandled later reads these same
                    // fields to build its message.
                    val notificationPayload = NotificationPayload().apply {
                        type = mimeType
                        title = mDialogTitle
                        description = mDialogTagLine
                        secondaryDescription = balanceType
                        imageUrl = imagePreview
                    }
                    val isLoggedIn: Boolean = credentialsPrefs().isLoggedIn()
                    val parsedType: NotificationType? = ParseUtils.parseNotificationType(mimeType)
                    // personal_info_updated notifications, and any notification while logged out,
                    // are not enqueued on the account router.
                    if (parsedType != NotificationType.personal_info_updated && isLoggedIn) {
                        service.getRouter().getAccount().enqueue(notificationPayload, false)
                    }
                } else {
                    handler.postDelayed(
                        androidx.compose.ui.contentcapture.UnreadNotificationsCheck(2, this),
                        400L
                    )
                }
                // Clearing the action makes a later handleIntent call on this same Intent object
                // skip the notification path.
                intent?.action = null
            }
        } else if (isFromOnboarding(intent)) {
            // Arriving from the onboarding choice marks the session inactive instead of parsing
            // any deeplink.
            credentialsPrefs().setSessionActive(false)
        } else {
            // Any other intent is checked for deeplink data; when some is found it is tracked
            // through DeeplinkManager with the container for navigation.
            val deeplinkData = DeeplinkParser.fromIntent(intent)
            deeplinkData?.let {
                DeeplinkManager().trackDeeplink(it, deeplinkContainer)
            }
        }
    }

    fun onClearBackStack() {
        // Only removes fragments through popAllFragments; see that method for how back stack
        // entries are treated.
        popAllFragments()
    }

    /**
     * Adapter through which deeplink code drives this activity. navigateTo's clearBackstack and
     * openScreen's loggedToActivate both arrive in the router as addToBackStack, and true means
     * commitFragment removes the current fragments first.
     */
    val deeplinkContainer = object : DeeplinkManager.DeeplinkContainer {
        override fun navigateTo(fragmentId: Int, bundle: Bundle?, clearBackstack: Boolean): BaseFragment? =
            createFragmentWithArgs(fragmentId, bundle, clearBackstack)

        override fun openScreen(screenId: Int, loggedToActivate: Boolean): BaseFragment? =
            showScreen(screenId, loggedToActivate)

        override fun clearStack() = onClearBackStack()

        // Whether a route counts as in the stack is answered by isFragmentVisible, the same check
        // commitFragment uses to skip duplicate commits.
        override fun isInStack(route: String?): Boolean = isFragmentVisible(route)

        override fun mainHandler(): Handler = this@NCLDashBoardActivity.mainHandler()

        override fun getSupportFragmentManager(): FragmentManager = this@NCLDashBoardActivity.fragmentManager()

        override fun getContext(): Context = this@NCLDashBoardActivity
    }

    fun isFromOnboarding(intent: Intent?): Boolean {
        // Returns true only when the onboarding-choice extra exists and is true; a null intent or
        // a false value both give false.
        var fromOnboarding = false
        if (intent != null) {
            if (intent.hasExtra(onboardingChoiceExtra) && intent.getBooleanExtra(onboardingChoiceExtra, false)) {
                fromOnboarding = true
            }
        }
        return fromOnboarding
    }

    /**
     * Registered on the session in onStart, and also called directly when a logout request
     * completes or fails.
     */
    private val deactivationListener = (object : StateListener.StateAdapter() {
        override fun onReset() {
            // Once the session is reset, the logout progress is dismissed and the app restarts.
            // The restart is skipped when e0_2.isActivityGone is true.
            if (this@NCLDashBoardActivity::logoutProgressDialog.isInitialized && logoutProgressDialog.isShowing) {
                logoutProgressDialog.dismiss()
            }
            Logger2.tag("NCLDashboardActivity").debug("onDeactivationSuccess")
            if (!e0_2.isActivityGone(this@NCLDashBoardActivity)) {
                UserPreferences.getInstance().logoutAndRestart(this@NCLDashBoardActivity)
            }
        }
    })

    /**
     * Registered through the session formatter in onStart and removed in onStop.
     */
    private val notificationListener = (object : ViewActionListener.ViewActionAdapter() {
        override fun onClosed() {
            // Closing a notification view re-runs the unread check so the indicator reflects what
            // remains.
            checkForUnreadNotifications()
        }

        override fun onEventHandled(event: NotificationPayload?) {
            if (event != null) {
                // The account list is refreshed before the message is scheduled;
                // MessageDisplayTask runs 300 ms later with the unit, title and preview stored
                // when handleIntent built the payload.
                service.getRouter().getAccount().notifyItemsChanged()
                val unit = event.secondaryDescription
                val title = event.title
                val imagePreview = event.imageUrl
                val runnable = MessageDisplayTask(this@NCLDashBoardActivity, unit, title, imagePreview)
                handler.postDelayed(runnable, 300L)
            }
        }
    })

    private val profileListener = (object : ScreenListener.ScreenListenerAdapter() {
        override fun onStatusFlagsChanged(
            state: AccountState?,
            message: String?,
            isSuccess: Boolean,
            isSilent: Boolean,
            profileChanged: Boolean
        ) {
            // Only a profile change triggers a refetch; other status updates are ignored.
            if (profileChanged) {
                fetchUserProfile()
            }
        }
    })

    private val deepLinkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the dashboard's own action is handled; the "deep_link" extra goes to
            // DeeplinkParser without the empty check that handleEvent makes.
            if ("com.alsabex.selfcare.action.DEEP_LINK_ACTION" == intent.action) {
                val deepLink = intent.getStringExtra("deep_link")
                DeeplinkParser.handleUrl(this@NCLDashBoardActivity, deeplinkContainer, deepLink, null)
            }
        }
    }

    fun showOnboarding() {
        val onboardingFragment = NCLOnBoardingFragmentName()
        supportFragmentManager.beginTransaction().apply {
            // The fragment is added, not replaced, to the help root container under the tag that
            // onStart looks up to avoid adding a second copy.
            add(R.id.help_root_container, onboardingFragment, "NCLOnboardingFragName")
            commit()
        }
    }

    fun fetchUserProfile(){
        // The repository is injected locally at each call; the request is sent with an empty
        // filter map.
        val service: RepositoryDependencies by inject()
        val queryMap = LinkedHashMap<String, String>()
        val profileDisposable = ObservableUtils.subscribeCall(service.api.getTelcoProfileFiltered(queryMap), { response ->
            if (response.isSuccessful) {
                val body: ResponseBody? = response.body() as ResponseBody?
                val bodyStr: String? = body?.string()
                if (bodyStr != null) {
                    val root = Preferences(bodyStr)
                    val firstName = ParseUtils.getString(root, "first_name", null)
                    val middleName = ParseUtils.getString(root, "middle_name", null)
                    val lastName = ParseUtils.getString(root, "last_name", null)
                    val profileImageUrl = ParseUtils.getString(root, "app_picture", null)
                    val customerIdentifier =
                        ParseUtils.getString(root, "customer_identifier", null)
                    val dobObj = ParseUtils.getString(root, "dob", null)

                    var emailModel: EmailModel? = null
                    val emailJSON = root.getObject("email")
                    if (emailJSON != null) {
                        val canEdit = emailJSON.getBoolean("can_edit", false)
                        val visible = emailJSON.getBoolean("visible", false)
                        val verifiedValue = emailJSON.getString("status")
                        val value = emailJSON.getString("value")
                        var emailVerification = EmailVerification.none
                        // The status is compared, ignoring case, with each EmailVerification
                        // value's toString; a missing or unmatched status keeps none.
                        if (verifiedValue != null) {
                            if (verifiedValue.equals(
                                    EmailVerification.verification_done.toString(),
                                    ignoreCase = true
                                )
                            ) emailVerification = EmailVerification.verification_done
                            else if (verifiedValue.equals(
                                    EmailVerification.verification_failed.toString(),
                                    ignoreCase = true
                                )
                            ) emailVerification =
                                EmailVerification.verification_failed else if (verifiedValue.equals(
                                    EmailVerification.verification_pending.toString(),
                                    ignoreCase = true
                                )
                            ) emailVerification = EmailVerification.verification_pending
                        }
                        val source = ParseUtils.getString(emailJSON, "source", null)
                        emailModel =
                            EmailModel(canEdit, visible, value, emailVerification, source)
                    }

                    var billingAddressModel: AddressModel? = null
                    val addressObject = root.getObject("billing_address")
                    if (addressObject != null) {
                        val streetBuildingName =
                            addressObject.getString("street_building_name")
                        val unitNo = addressObject.getString("unit_no")
                        val floorNo = addressObject.getString("floor_no")
                        val houseBlockTower = addressObject.getString("hse_blk_tower")
                        val zipCode = addressObject.getString("zip_code")
                        val city = addressObject.getString("city")
                        val billingCountry = addressObject.getString("country")
                        val settlementValue = addressObject.getString("suburb")
                        val state = addressObject.getString("state")
                        val streetBuildingNo =
                            addressObject.getString("street_building_number")
                        val canEdit = addressObject.getBoolean("can_edit", false)
                        val visible = addressObject.getBoolean("visible", false)
                        billingAddressModel = AddressModel(
                            streetBuildingName,
                            unitNo,
                            floorNo,
                            houseBlockTower,
                            city,
                            billingCountry,
                            zipCode,
                            settlementValue,
                            state,
                            streetBuildingNo,
                            canEdit,
                            visible
                        )
                    }
                    var creditCardInfoModel: CreditCardInfo? = null
                    val creditCardObj = root.getObject("credit_card")
                    if (creditCardObj != null) {
                        // The card's "visible" flag is passed into the model as allowToAutoRenew.
                        val canEdit = creditCardObj.getBoolean("can_edit", false)
                        val allowToAutoRenew = creditCardObj.getBoolean("visible", false)
                        val cTypeValue = creditCardObj.getString("paytype")
                        // Maps the raw paytype through ParseUtils into a CreditCardType before
                        // building the card info.
                        val creditCardType: CreditCardType = ParseUtils.parseCreditCardType(cTypeValue)
                        val cardNumber = creditCardObj.getString("last_four_digits")
                        val bankName = ParseUtils.getString(creditCardObj, "bank_name", null)
                        creditCardInfoModel = CreditCardInfo(
                            cardNumber,
                            creditCardType,
                            allowToAutoRenew,
                            canEdit,
                            bankName
                        )
                    }
                    val telco = root.getObject("telco")
                    if (telco != null) {
                        ParseUtils.getString(telco, "name", null)
                        ParseUtils.getString(telco, "contract_end_date", null)
                    }

                    var boostRewards: BoostRewards? = null
                    val boostRewardsObj =
                        root.getObject("boost_rewards")
                    if (boostRewardsObj != null) {
                        val isPurchaseAllowed =
                            AccountModelParser.readFlag(boostRewardsObj, "purchase_allowed")
                        val boostButtonIcon = ParseUtils.getString(
                            boostRewardsObj, "button_icon_url", null
                        )
                        boostRewards =
                            BoostRewards(isPurchaseAllowed, boostButtonIcon)
                    }
                    var lockdown: LockdownModel? = null
                    val lockdownObj = root.getObject("lockdown")
                    if (lockdownObj != null) {
                        // Lockdown counts as enabled only when the integer read is positive: 1
                        // gives true, 0 or a negative value gives false.
                        val enabledObj = lockdownObj.getInt(0, "enabled")
                        val enabled = enabledObj > 0
                        val title = lockdownObj.getString("title")
                        val message = lockdownObj.getString("message")
                        lockdown =
                            LockdownModel(title, message, enabled)
                    }

                    var isPortInActivated = false
                    val portin = root.getObject("port_in")
                    if (portin != null) {
                        isPortInActivated = portin.getBoolean("visible", false)
                    }

                    var roaming: PriceModel? = null
                    val roamingObject = root.getObject("roaming")
                    if (roamingObject != null) {
                        roaming = AccountModelParser.parsePrice(roamingObject)
                    }

                    val serviceInstNo =
                        root.getString("service_instance_number")
                    // Falls back to "NonCircles" when the response has no plan name.
                    val planName = ParseUtils.getString(
                        root,
                        "plan_name",
                        "NonCircles"
                    )
                    val terminationDateStr = ParseUtils.getString(
                        root,
                        "termination_date",
                        null
                    )
                    val terminationDate =
                        ParseUtils.parseDate(terminationDateStr)

                    var circlesSwitchModel: CirclesSwitchModel? = null
                    val switchObj = root.getObject("circles_switch_details")
                    if (switchObj != null) {
                        val isUpgradeAvailable =
                            switchObj.getBoolean("upgrade_banner_available", false)
                        val upgradeAvailableUntil =
                            switchObj.getLong("upgrade_banner_available_until_ms")
                        val isPortInAvailable =
                            switchObj.getBoolean("port_in_banner_available", false)
                        val isPortInPending = switchObj.getBoolean("port_in_pending", false)
                        circlesSwitchModel = CirclesSwitchModel(
                            isUpgradeAvailable,
                            upgradeAvailableUntil,
                            isPortInAvailable,
                            isPortInPending
                        )
                    }

                    val suspensionEndDateStr =
                        root.getString("suspension_end_date")
                    var suspensionEndDate: Date? = null
                    // The suspension date is parsed only when the field exists; otherwise it stays
                    // null.
                    if (suspensionEndDateStr != null) {
                        suspensionEndDate =
                            ParseUtils.parseDate(suspensionEndDateStr)
                    }

                    var circleszero: CirclesZeroModel? = null
                    val circleszeroObject = root.getObject("circles_zero_details")
                    if (circleszeroObject != null) {
                        val is5GBannerAvailable =
                            circleszeroObject.getBoolean("banner_available", false)
                        val fiveGBannerTitle = ParseUtils.getString(
                            circleszeroObject, "banner_title", null
                        )
                        val fiveGSubTitle = ParseUtils.getString(
                            circleszeroObject, "banner_subtitle", null
                        )
                        val bannerButton = ParseUtils.getString(
                            circleszeroObject, "banner_button", null
                        )
                        val bannerDeeplink = ParseUtils.getString(
                            circleszeroObject, "banner_deeplink", null
                        )
                        circleszero = CirclesZeroModel(
                            fiveGBannerTitle,
                            fiveGSubTitle,
                            bannerButton,
                            is5GBannerAvailable,
                            bannerDeeplink
                        )
                    }

                    var banner: GameBannerModel? = null
                    val bannerObject = root.getObject("banner")
                    if (bannerObject != null) {
                        val imageUrl =
                            ParseUtils.getString(bannerObject, "image_url", null)
                        val fullImageUrl = ParseUtils.getString(
                            bannerObject, "fullscreen_image_url", null
                        )
                        val deeplink =
                            ParseUtils.getString(bannerObject, "deeplink", null)
                        banner = GameBannerModel(imageUrl, deeplink, fullImageUrl)
                    }

                    var accountAccessibilityModel: AccountAccessibilityModel? = null
                    val accountAccessibilityJson =
                        root.getObject("account_accessibility")
                    if (accountAccessibilityJson != null) {
                        // An empty account_accessibility object leaves the model null, while an
                        // empty dialog_details object still produces a model with no dialog info.
                        if (accountAccessibilityJson.length() > 0) {
                            val isRestricted = AccountModelParser.readFlag(
                                accountAccessibilityJson,
                                "dialog_restrict"
                            )
                            var dialogInfo: AccountAccessibilityDetails? = null
                            //check if there is a dialog to be displayed
                            val dialogDetails =
                                accountAccessibilityJson.getObject("dialog_details")
                            if (dialogDetails != null) {
                                if (dialogDetails.length() > 0) {
                                    val image = ParseUtils.getString(
                                        dialogDetails,
                                        "image",
                                        null
                                    )
                                    val title = ParseUtils.getString(
                                        dialogDetails,
                                        "title",
                                        null
                                    )
                                    val subTitle = ParseUtils.getString(
                                        dialogDetails,
                                        "subtitle",
                                        null
                                    )
                                    val btnLabel = ParseUtils.getString(
                                        dialogDetails,
                                        "button",
                                        null
                                    )
                                    val deeplink = ParseUtils.getString(
                                        dialogDetails,
                                        "deeplink",
                                        null
                                    )
                                    dialogInfo = AccountAccessibilityDetails(
                                        image,
                                        title,
                                        subTitle,
                                        btnLabel,
                                        deeplink
                                    )
                                }
                            }
                            accountAccessibilityModel =
                                AccountAccessibilityModel(isRestricted, dialogInfo)
                        }
                    }

                    var roamingIDD: RoamingIDDModel? = null
                    val roamingIDDJsonObj =
                        root.getObject("roaming_idd_details")
                    if (roamingIDDJsonObj != null) {
                        val showRoamingIDD =
                            roamingIDDJsonObj.getBoolean("available", false)
                        val roamingIDDTitle = ParseUtils.getString(
                            roamingIDDJsonObj, "title", null
                        )
                        val roamingIDDSubtitle = ParseUtils.getString(
                            roamingIDDJsonObj, "subtitle", null
                        )
                        val roamingIDDButton = ParseUtils.getString(
                            roamingIDDJsonObj, "button", null
                        )
                        val roamingIDDDeeplink = ParseUtils.getString(
                            roamingIDDJsonObj, "deeplink", null
                        )
                        roamingIDD = RoamingIDDModel(
                            roamingIDDTitle,
                            roamingIDDSubtitle,
                            roamingIDDButton,
                            showRoamingIDD,
                            roamingIDDDeeplink
                        )
                    }

                    var goldenCircleModel: GoldenCircleModel? = null
                    // The account status is kept as the raw string from the response.
                    val accountStatus = ParseUtils.getString(
                        root,
                        "account_status",
                        null
                    )
                    AccountModelParser.readFlag(root, "isGoldenCircle")
                    ParseUtils.getString(
                        root,
                        "goldenCircleAddonID",
                        null
                    )
                    val goldenCircleDetails =
                        root.getObject("goldenCircleDetails")
                    // The golden circle model is built only from the nested details object; its
                    // expiry string goes through the same date parser as the termination date.
                    if (goldenCircleDetails != null) {
                        val durationString = ParseUtils.getString(
                            goldenCircleDetails,
                            "durationString",
                            null
                        )
                        val addOnID = ParseUtils.getString(
                            goldenCircleDetails,
                            "addonID",
                            null
                        )
                        val isSubscribed: Boolean = AccountModelParser.readFlag(
                            goldenCircleDetails,
                            "subscribed"
                        )
                        val expiryDate: Date? = ParseUtils.parseDate(
                            ParseUtils.getString(
                                goldenCircleDetails,
                                "expiry",
                                null
                            )
                        )
                        goldenCircleModel = GoldenCircleModel(
                            addOnID,
                            durationString,
                            expiryDate,
                            isSubscribed
                        )
                    }

                    // Every section missing from the response is passed as null or false, so
                    // readers of userProfile must handle partial profiles.
                    val profileModel = UserProfileModel(
                        firstName,
                        middleName,
                        lastName,
                        emailModel,
                        billingAddressModel,
                        creditCardInfoModel,
                        lockdown,
                        isPortInActivated,
                        roaming,
                        serviceInstNo,
                        planName,
                        terminationDate,
                        circlesSwitchModel,
                        boostRewards,
                        suspensionEndDate,
                        circleszero,
                        accountAccessibilityModel,
                        roamingIDD,
                        accountStatus,
                        banner,
                        goldenCircleModel,
                        customerIdentifier,
                        dobObj,
                        profileImageUrl
                    )
                    // The toolbar header and auth controls change only when a first name is
                    // present; userProfile is replaced either way.
                    if (!TextUtils.isEmpty(profileModel.firstName)) {
                        val controller = toolbarController
                        controller.headerText.text = profileModel.firstName
                        controller.updateAuthVisibility()
                    }
                    userProfile = profileModel
                }
            }
        }) { throwable -> Logger2.error(throwable) }
        // Kept in disposables so a stop before the response arrives cancels the request.
        disposables.add(profileDisposable)
    }

    /**
     * Commits a fragment unless one with the same tag is already visible. addToBackStack true
     * first removes every fragment listed on the back stack. Shared views pick the transition
     * path; otherwise the animation level picks custom animations.
     */
    fun commitFragment(
        fragment: BaseFragment,
        fragmentTag: String,
        fragmentAnimation: NCLFragmentAnimation,
        addToBackStack: Boolean,
        sharedViews: Map<String, View>?,
        sharedElementTag: String?
    ) {
        if (!isFragmentVisible(fragmentTag)) {
            if (addToBackStack) {
                popAllFragments()
            }
            val helpRootFragment =
                supportFragmentManager.findFragmentById(R.id.help_root_container)
            // The help root fragment loses its visible hint before the new fragment gains it. When
            // e0_2.isActivityGone is true, nothing is committed and the new fragment's hint is never set, but
            // the root's hint still stays false.
            helpRootFragment?.userVisibleHint = false
            // While e0_2.isActivityGone returns true, no transaction is built and the new
            // fragment's hint is not set.
            if (!e0_2.isActivityGone(this@NCLDashBoardActivity)) {
                val fragmentManager = supportFragmentManager
                fragmentManager.beginTransaction().apply {
                    // The shared-element path hides the fragment tagged with sharedElementTag
                    // instead of animating, and allows reordering so the framework can arrange the
                    // transition between the two fragments.
                    if (sharedViews != null) {
                        this@NCLDashBoardActivity.setupTransitions(fragment, sharedElementTag.orEmpty())
                        addSharedElements(sharedViews)
                        fragmentManager.findFragmentByTag(sharedElementTag)?.let { hide(it) }
                        FragmentHostActivity.showFragment(fragment, this, fragmentTag)
                        setReorderingAllowed(true)
                        // commitAllowingStateLoss lets a commit after onSaveInstanceState go
                        // through instead of throwing; the state change may then be lost if the
                        // activity is recreated.
                        commitAllowingStateLoss()
                    } else {
                        // The four resources are enter, exit, pop-enter and pop-exit. Level 1
                        // animates all four; levels 2 and 3 pass 0 for pop-enter, so the screen
                        // underneath reappears without animation; any other level sets none.
                        when (fragmentAnimation) {
                            NCLFragmentAnimation.ANIMATION_LEVEL_1 -> {
                                this.setCustomAnimations(
                                    R.anim.gla_delay_in_150, R.anim.gla_delay_out_150,
                                    R.anim.gla_slide_in_right_to_left, R.anim.gla_slide_out_right_to_left
                                )
                            }
                            NCLFragmentAnimation.ANIMATION_LEVEL_2 -> {
                                this.setCustomAnimations(
                                    R.anim.gla_slide_in_left_to_right_delay_150, R.anim.gla_slide_out_left_to_right_delay_150,
                                    0, R.anim.gla_slide_out_left_to_right_delay_150
                                )
                            }
                            NCLFragmentAnimation.ANIMATION_LEVEL_3 -> {
                                this.setCustomAnimations(
                                    R.anim.gla_slide_in_bottom_to_top_delay_150, R.anim.gla_slide_out_bottom_to_top_delay_150,
                                    0, R.anim.gla_slide_out_bottom_to_top_delay_150
                                )
                            }
                            else -> {
                            }
                        }

                        FragmentHostActivity.showFragment(fragment, this, fragmentTag)
                        commitAllowingStateLoss()
                    }
                }
                // Input is locked for 300 ms to cover the transition; the new fragment's visible
                // hint is set afterwards.
                ViewUtils.lockUiForAnimation(300L)
                fragment.userVisibleHint = true
            }
        }
    }

    fun popAllFragments() {
        // With no back stack entries there is nothing to remove, so the method returns at once.
        val stackNum = supportFragmentManager.backStackEntryCount
        if (stackNum < 1) {
            return
        }
        // Entries are walked from the top down, and each fragment found under an entry's name is
        // removed in its own transaction. The entries themselves are not popped, and an entry with
        // no matching fragment still commits an empty transaction.
        for (i in stackNum - 1 downTo 0) {
            val entry = supportFragmentManager.getBackStackEntryAt(i)
            val frag = supportFragmentManager.findFragmentByTag(entry.name)
            supportFragmentManager.beginTransaction().apply {
                if (frag != null) {
                    remove(frag)
                }
                commit()
            }
        }
    }

}
