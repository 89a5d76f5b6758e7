/*
 * Hosts the app's main screen: a bottom navigation bar, a toolbar, and the fragments that
 * NavigationController swaps in, plus the dialogs and deep links that arrive while it runs.
 * onCreate must build the action delegate, NavigationController and OnboardingManager before
 * setupBottomNav, because that method reads both controllers, and lateinit fields cannot be used
 * until they are assigned. Actions from screens and widgets go through onAction to mapAction,
 * which asks ActionTypeControllerDelegate for a listener. showPendingDialogs tries onboarding, the
 * opt-in dialog, an onboarding image and What's New, in that order; onStart, onNext, onOptOut and
 * onDismissed call it again so the next dialog can appear. Rx subscriptions last from onCreate to
 * onDestroy, while the refresh listener, the back-stack listener and the local broadcast receiver
 * last from onStart to onStop.
 */
package com.alsabex.selfcare.v2.main

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.foundation.e0_2
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics3.AbstractActionListener
import analytics3.ActionListener
import onboarding.OnboardingPrefs
import nav.menu.BottomNavMapper
import com.alsabex.api.model.account.PopupModel
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.fragments.onboarding.OnboardingFragment
import com.alsabex.fbrc.COJTabHighlightRC
import com.alsabex.fbrc.CirclesInfiniteOnboardingRC
import com.alsabex.fbrc.GuestLoginRC
import com.alsabex.fbrc.LoyaltyRC
import com.alsabex.fbrc.OptInRC
import com.alsabex.fbrc.ShopTabHighlightRC
import com.alsabex.fbrc.UnlimitedXpRC
import com.alsabex.fbrc.remoteConfig
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.BaseDashBoardFragment
import com.alsabex.selfcare.dashboard.telco.view.cards.CvsWebViewFragment
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInDialog
import com.alsabex.selfcare.dashboard.telco.view.dialog.OptInSuccessDialog
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.data.model.ForegroundNotification
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.dialog.ImageDialog
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogHelper
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.PermissionUtils
import com.alsabex.selfcare.v2.badges.BadgesFragment
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.dashboard.etc.recycler.ReinstateTerminateFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnDashboardFragment
import com.alsabex.selfcare.v2.main.menu.view.BottomNav
import com.alsabex.selfcare.v2.main.navigation.NavigationController
import com.alsabex.selfcare.v2.main.navigation.data.Screen
import com.alsabex.selfcare.v2.main.onboarding.OnboardingManager
import com.alsabex.selfcare.v2.main.onboarding.OnboardingViewModel
import com.alsabex.selfcare.v2.main.toolbar.ToolbarController
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.nps.viewmodel.NpsViewModel
import com.alsabex.selfcare.v2.profile.orderhistory.OrderHistoryFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.sphere.view.SphereFragment
import foregroundnotification.ForegroundNotificationDialog
import actions2.ActionHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import events.EventSubjects
import kyc.KycEventBus
import nps.NpsEventBus
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import refresh.UiRefreshNotifier
import rewards.DashboardTracker
import session.UserSessionTracker
import timber.log.Timber
import tracker.ViewTracker
import app.whatsnew.WhatsNewPreferences
import app.whatsnew.WhatsNewVisibility
import listener.WidgetEventListener
import java.lang.reflect.Proxy
import java.util.Calendar

/**
 * Besides hosting navigation, it receives callbacks for ImageDialog link taps and dismissal,
 * OptInDialog choices, and OnboardingFragment next and skip, as well as the action and widget
 * events of hosted screens.
 */
class MainActivity : LegacyDashboardActivity(),
    ImageDialog.LinkListener,
    ImageDialog.DismissCallback,
    OptInDialog.OptInListener,
    OnboardingFragment.OnboardingListener,
    ActionListener,
    ActionHandler,
    WidgetEventListener {

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Koin's inject() resolves each of these on first read, not when the field is declared.
     */
    val userPreferences: UserGuide by inject()
    val authPreferences: OnboardingPrefs by inject()
    val appConfigStore: WhatsNewPreferences by inject()
    val credentialPreferences: CredentialsPreferences by inject()
    val localPreferences: UserPreferences by inject()
    val rewardsTracker: DashboardTracker by inject()


    /**
     * Assigned in onCreate; reading any lateinit field before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onboardingController: OnboardingManager
    private lateinit var whatsNewController: WhatsNewVisibility
    private lateinit var actionDelegate: ActionTypeControllerDelegate
    /**
     * Nullable, so every use here goes through a safe call or let.
     */
    var navigationController: NavigationController? = null
    var npsStartDialog: NpsStartDialog? = null
    var npsSubscription: Disposable? = null
    /**
     * Built on first read by calling NpsViewModelProvider with this activity.
     */
    val dashboardViewModelProvider: Lazy<NpsViewModel> = lazy(NpsViewModelProvider(this))
    /**
     * Kept so that a later showPendingDialogs call or a link tap can dismiss the image dialog that
     * showPendingDialogs opened.
     */
    private var infiniteOnboardingDialog: ImageDialog? = null
    /**
     * Request code for the notification permission prompt in onCreate, matched again in
     * onRequestPermissionsResult.
     */
    private val NOTIFICATION_PERMISSION_REQUEST = 999

    /**
     * These remote-config flags gate guest deep links, the onboarding image, the loyalty screens,
     * the shop and loyalty tab highlights, and the opt-in dialog.
     */
    private val guestLoginFlag by remoteConfig<GuestLoginRC>()
    private val circlesInfiniteOnboardingFlag by remoteConfig<CirclesInfiniteOnboardingRC>()
    private val unlimitedXpFlag by remoteConfig<UnlimitedXpRC>()
    private val loyaltyFlag by remoteConfig<LoyaltyRC>()
    private val shopTabFlag by remoteConfig<ShopTabHighlightRC>()
    private val cojTabFlag by remoteConfig<COJTabHighlightRC>()
    private val optInFlag by remoteConfig<OptInRC>()

    /**
     * Koin's viewModel() scopes both view models to this activity.
     */
    private val onboardingViewModelProvider: OnboardingViewModel by viewModel()

    private val dashboardApiViewModelProvider: DashBoardApiViewModel by viewModel()

    private lateinit var appToolbar: View
    lateinit var bottomNavigationView: BottomNav
    /**
     * Holds the subscriptions made in onCreate; it is disposed in onDestroy, which ends all of
     * them.
     */
    private val disposables = CompositeDisposable()

    lateinit var toolbarController: ToolbarController

    private val delightDialogHelper = DelightDialogHelper(localPreferences)

    /**
     * Registered with UiRefreshNotifier in onStart and removed in onStop, so refresh requests
     * reach this activity only while it is started.
     */
    private val mOnUiRefreshRequiredListener = object : UiRefreshNotifier.DashboardUIListenerAdapter() {
        override fun onProfilePictureUpdated() {
            postCallback(0L) { toolbarController.loadAvatar(this@MainActivity) }
        }

        override fun onRetry() {
            navigationController?.let {
                // Drop the cached home fragment and rebuild it
                val tag = Screen.HOME.tag
                val fragmentManager = it.fragmentManager
                val fragment = fragmentManager.findFragmentByTag(tag)
                if (fragment != null) {
                    // commitNow finishes the removal before showFragment below adds a fragment
                    // under the same tag, so a tag lookup cannot find the old instance.
                    fragmentManager.beginTransaction().remove(fragment).commitNow()
                }
                // Clearing currentFragment stops the controller from pointing at the removed
                // instance.
                if (it.currentFragment?.tag == Screen.HOME.tag) {
                    it.currentFragment = null
                }
                it.homeFragment = it.createHomeFragment(it.toolbarArgs)
                it.showFragment(Screen.HOME.tag, it.homeFragment)
            }

            // setupBottomNav reloads the menu items and reselects the default screen; it can also
            // start onboarding again if dashboard onboarding is not yet completed.
            setupBottomNav(bottomNavigationView)
            navigationController?.refreshHomeFragment()
        }
    }

    /**
     * Each back-stack change invalidates the options menu, so the menu is rebuilt for the new top
     * entry.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        invalidateOptionsMenu()
    }

    /**
     * Receives only broadcasts sent through LocalBroadcastManager with this action, and only
     * between onStart and onStop. Each one rechecks unread notifications; if it also carries a
     * ForegroundNotification extra, that object is passed under the same key to a new
     * ForegroundNotificationDialog.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == "com.alsabex.selfcareNotifAction") {
                checkForUnreadNotifications()
                val notification = intent.getParcelableExtra<ForegroundNotification>("ForegroundNotification")
                if (notification != null) {
                    val bundle = Bundle()
                    bundle.putParcelable("ForegroundNotification", notification)
                    val dialog = ForegroundNotificationDialog()
                    dialog.arguments = bundle
                    dialog.show(supportFragmentManager, "ForegroundNotificationDialogFragment")
                }
            }
        }
    }

    override fun clearBackStack() {
        super.clearBackStack()
        navigationController?.popNonScreenFragments()
    }

    /**
     * onCreate calls this once with DashboardActionHandler, so actionDelegate must be assigned
     * before that call.
     */
    override fun render(controller: AbstractActionListener, owner: LifecycleOwner?) {
        this.actionDelegate.render(controller, owner)
    }

    /**
     * Closes the discount add-on dialog if one is showing, refreshes home, then shows the popup's
     * title, message and button; tapping the button runs PopupDeeplinkTask for this popup.
     */
    override fun onPopupReceived(popupModel: PopupModel) {
        val addonDialog = this.supportFragmentManager.findFragmentByTag("DiscountAddonDialog")
        if (addonDialog != null) {
            (addonDialog as DialogFragment).dismiss()
        }
        navigationController?.refreshHomeFragment()
        Timber.tag("LegacyDashboardActivity").d("onAddonPurchaseDone refresh dashboard")
        if (popupModel != null) {
            AppDialogs.showCustomDialog(this,
                popupModel.title, popupModel.message,
                popupModel.buttonTitle,
                PopupDeeplinkTask(popupModel, this))
        }
    }

    /**
     * Keeps the bottom bar in step with a screen change made elsewhere; no arguments are passed
     * with the selection.
     */
    fun onScreenChanged(screen: Screen) {
        bottomNavigationView.selectItemById(navigationController?.getMenuItemId(screen), null)
    }

    /**
     * When the earn-burn dashboard fragment is present, the link is not followed and that fragment
     * is reloaded instead; the title is never read.
     */
    override fun onDeepLink(link: String, title: String) {
        val earnBurnFragment = this.supportFragmentManager.findFragmentByTag("EarnBurnDashboard")
        if (earnBurnFragment is EarnBurnDashboardFragment) {
            earnBurnFragment.reload()
        } else {
            handleEvent(link, null)
        }
    }

    /**
     * The onboarding image dialog is dismissed and forgotten first; a null link only closes the
     * dialog.
     */
    override fun onLinkClick(link: String?, title: String?) {
        infiniteOnboardingDialog?.let {
            if (it.dialog?.isShowing == true) {
                it.dialog?.dismiss()
            }
        }
        infiniteOnboardingDialog = null
        link?.let { handleEvent(it, null) }
    }

    fun handleIntent(intent: Intent) {
        // A link Branch resolved at launch, or one in the app's scheme that Android handed to LaunchActivity, is followed too.
        val launchLink = DeeplinkParser.fromIntent(intent)
        // A parsed launch link goes to DeeplinkManager.trackDeeplink; only when there is no such
        // link is a plain ACTION_VIEW data URI passed to handleEvent.
        if (launchLink != null) {
            DeeplinkManager().trackDeeplink(launchLink, this)
        } else if (intent.action == Intent.ACTION_VIEW && intent.data != null) {
            handleEvent(intent.dataString!!, null)
            // Clearing the action means a later handleIntent call on this same Intent no longer
            // takes this branch.
            intent.action = null
        }
        // This check is independent of the two cases above: a non-empty "link" extra is also
        // passed to handleEvent, so one Intent can trigger both.
        val deepLink = intent.getStringExtra("link")
        if (!deepLink.isNullOrEmpty()) {
            val bundle = intent.extras
            if (bundle != null) {
                val link = bundle.getString("link")
                if (!link.isNullOrEmpty()) {
                    handleEvent(link, null)
                } else {
                    getHandler().postDelayed(Runnable { navigationController?.refreshHomeFragment() }, 400)
                }
                intent.action = null
            }
        }
    }

    /**
     * New intents are handled only while the guest-login flag is on; otherwise only the base class
     * sees them.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (!guestLoginFlag.isGuestLoginEnabled) return
        handleIntent(intent)
    }

    /**
     * For an id that NavigationController maps to a bottom-nav Screen, that item is selected with
     * the arguments and the controller's fragment is returned. Any other id goes to
     * createFragmentWithSharedViews with no shared views and no transition name.
     */
    override fun createFragment(screenId: Int, arguments: Bundle?, flag: Boolean): BaseFragment? {
        val screen = navigationController?.toScreen(screenId)
        if (screen != null) {
            bottomNavigationView.selectItemById(navigationController?.getMenuItemId(screen), arguments)
            return navigationController?.getScreenFragment(screen)
        }

        return createFragmentWithSharedViews(screenId, flag, arguments, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // in order to compose actions, include in the delegate chain
        val chains = arrayOf<AbstractActionListener>(
            com.alsabex.selfcare.v2.dashboard.etc.recycler.ActionHandler(this)
        )

        // DefaultActionController is added first and the chained handlers after it, so the
        // delegate's list holds them in that order.
        this.actionDelegate = ActionTypeControllerDelegate().also {
            it.controllers.add(ActionTypeControllerDelegate.DefaultActionController(this))
            it.controllers.addAll(chains)
        }

        // DashboardActionHandler receives the delegate and this activity's disposables, and it is
        // rendered with no lifecycle owner.
        val s1 = DashboardActionHandler(this.actionDelegate, this, this.disposables)
        render(s1, null)

        val fmgr = supportFragmentManager
        val mapper = BottomNavMapper(credentialPreferences)
        val fragReplacer = MainNavigationHost(this)

        // Built before setContentView, because setupBottomNav below reads it to fill the menu and
        // select an item.
        this.navigationController = NavigationController(this, fmgr, mapper, fragReplacer)

        // Must exist before setupBottomNav, which may call startOnboarding on it.
        this.onboardingController = OnboardingManager(authPreferences, MainOnboardingCoordinates(this))

        this.whatsNewController = WhatsNewVisibility(appConfigStore)

        // Views are looked up only after the layout is set.
        setContentView(R.layout.activity_main)

        appToolbar = findViewById(R.id.app_toolbar)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        bottomNavigationView.setItemIconTintList(null)

        this.toolbarController = ToolbarController(appToolbar, this)

        // Runs after toolbarController is assigned, because a menu click calls updateToolbar on
        // it.
        setupBottomNav(bottomNavigationView)

        // Only on API 23 and up: the assignment replaces every other system UI flag with the
        // light-status-bar flag, and the status bar takes the background color. Below API 23 the
        // bar keeps its default look.
        val statusBarColor = ContextCompat.getColor(this, R.color.circlesBG_01)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = statusBarColor
        }

        // The catch covers only failures while subscribing. Each String event is a survey id that
        // NpsSurveyListener loads; its start dialog opens with the id, and npsStartDialog keeps it.
        // The revamped dashboard announces its survey ids on EventSubjects.surveySubject.
        try {
            disposables.add(
                NpsEventBus.npsPubSub.ofType(String::class.java).subscribe { NpsSurveyListener(this)(it) })
            disposables.add(EventSubjects.surveySubject.subscribe { NpsSurveyListener(this)(it) })
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Each KYC event refreshes the home fragment.
        disposables.add(KycEventBus.events.subscribe { navigationController?.refreshHomeFragment() })

        // Both sides of the test below are in seconds since the epoch.
        val currentTimestamp = System.currentTimeMillis() / 1000
        // The shop tab is highlighted when the flag is on, its start time has passed, and that
        // start is later than the stored tap time, which is 0 when none is stored. Example: a
        // start of 1000 with a stored 0 queues the action; once a tap time such as 1500 is stored,
        // a start of 1000 is no longer later, so nothing is queued until a payload with a later
        // start arrives.
        if (shopTabFlag.isShopTabEnabled &&
            currentTimestamp > shopTabFlag.shopTabHighlightPayload.startDateTimestamp &&
            shopTabFlag.shopTabHighlightPayload.startDateTimestamp > localPreferences.getLong("highlighted_shop_tab_tapped_timestamp", 0L)) {
            // The runnable queued on the shop item stores the current time in seconds under the
            // same key the check reads.
            bottomNavigationView.queueItemAction(Runnable {
                localPreferences.putLong(System.currentTimeMillis() / 1000, "highlighted_shop_tab_tapped_timestamp")
            }, R.id.shop_menu_item)
        }

        // The stored phone number serves as the customer id for both the dashboard request and the
        // wallet request.
        val customerId = credentialPreferences.phoneNumber
        this.dashboardApiViewModelProvider.fetchDashboard(customerId)
        this.dashboardApiViewModelProvider.getWalletStatus(customerId)
        val walletListener = ObserveDataListener(this)
        // Wallet status results go to ObserveDataListener, and each dashboard data emission
        // refreshes the home fragment.
        this.dashboardApiViewModelProvider.hasWalletLiveData.observe(this) { walletListener(it) }

        this.dashboardApiViewModelProvider.dashboardData.observe(this) {
            navigationController?.refreshHomeFragment()
        }

        // Handles the launch Intent once navigation and the observers are set up.
        handleIntent(intent)

        // POST_NOTIFICATIONS is a runtime permission only from API 33; the prompt is skipped when
        // the permission is already granted or the activity is gone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtils.hasNotificationPermission(this) &&
                !e0_2.isActivityGone(this)) {
                // Request permission
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    NOTIFICATION_PERMISSION_REQUEST)
            }
        }
    }

    /**
     * Runs on every resume. redDotViewed set to true means no red dot, and a missing value reads
     * as true. todayDate is the year followed by the month with no separator, so it changes once a
     * month. A missing highlight payload makes displayDay Int.MAX_VALUE, which no day can reach.
     */
    fun updateCojRedDot() {
        val cal: Calendar = Calendar.getInstance()
        val day = cal[Calendar.DAY_OF_MONTH]
        val month: Int = cal[Calendar.MONTH] + 1
        val year: Int = cal[Calendar.YEAR]
        val todayDate = "$year$month"
        val sharedPreferences: SharedPreferences = this.getSharedPreferences("COJBottomMenuTapped", 0)
        val lastViewedDateStr: String? = sharedPreferences.getString("lastViewedDate", null)
        var clickIconFirstTime: Boolean = sharedPreferences.getBoolean("redDotViewed", true)
        var clickIconOnlyForFirstTime: Boolean = sharedPreferences.getBoolean("redDotViewedOnlyForFirstTime", false)
        // Same month as the last tap: the dot returns only when the day has reached displayDay and
        // the tap-once flag is unset, and nothing is saved.
        if (todayDate == lastViewedDateStr) {
            if (day >= (cojTabFlag.getCOJTabHighlightPayload()?.displayDay ?: Int.MAX_VALUE) && !clickIconOnlyForFirstTime) {
                clickIconFirstTime = false
            }
        } else {
            // Different month: with no stored date the dot shows at once; with an earlier month it
            // shows from displayDay on; false is saved in both cases. Example: displayDay is 10,
            // the last tap was in an earlier month and today is the 12th, so the dot is queued;
            // after a tap the stored month matches and the tap-once flag is true, so the dot stays
            // off until the 10th of a later month.
            if (lastViewedDateStr == null) {
                clickIconFirstTime = false
                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                editor.putBoolean("redDotViewed", clickIconFirstTime)
                editor.apply()
            } else {
                if (day >= (cojTabFlag.getCOJTabHighlightPayload()?.displayDay ?: Int.MAX_VALUE)) {
                    clickIconFirstTime = false
                    val editor: SharedPreferences.Editor = sharedPreferences.edit()
                    editor.putBoolean("redDotViewed", clickIconFirstTime)
                    editor.apply()
                }
            }
        }

        // The dot is queued only for wallet holders while the loyalty-tab flag is on. The runnable
        // attached to the loyalty item saves the viewed flag, the tap-once flag and this month's
        // date together.
        if (cojTabFlag.isCOJTabEnabled() && authPreferences.getBoolean("has_wallet", false) && !clickIconFirstTime) {
            bottomNavigationView.queueItemAction(Runnable {
                clickIconFirstTime = true
                clickIconOnlyForFirstTime = true
                sharedPreferences.edit()
                    .putBoolean("redDotViewed", clickIconFirstTime)
                    .putBoolean("redDotViewedOnlyForFirstTime", clickIconOnlyForFirstTime)
                    .putString("lastViewedDate", "$year$month")
                    .apply()
            }, R.id.loyalty_menu_item)
        }
    }

    internal fun setupBottomNav(bottomNavigationView: BottomNav) {
        // With no controller the menu list is empty; any list with fewer than two items hides the
        // bar.
        val menus = navigationController?.getMenuItemsList(this) ?: arrayListOf<BottomNav.BottomMenu>()
        if (menus.size < 2) {
            bottomNavigationView.setVisibility(View.GONE)
        }

        bottomNavigationView.setItems(menus)
        bottomNavigationView.setMenuClickListener(object : BottomNav.MenuClickListener {

            // Returns the bar's x as the first value and the container height minus the bar height
            // as the second; for example, a container of 2000 and a bar of 160 give 1840. A
            // missing container counts as height 0, which makes the second value negative.
            override val menuOffset: Pair<Float, Float> get() {
                val menuHeight = this@MainActivity.findViewById<RelativeLayout>(R.id.main_container)?.height ?: 0
                val malu = bottomNavigationView.height
                val yx = menuHeight - malu
                val xxx = bottomNavigationView.x
                return Pair(xxx, yx.toFloat())
            }

            // Sets the header text, logs the click against the item's widget id, updates the
            // toolbar and then navigates. The toolbar is hidden only for the bonus and faber items
            // and shown for all others.
            override fun onMenuItemClicked(bottomMenu: BottomNav.BottomMenu, optionalArgs: Bundle?) {
                this@MainActivity.findViewById<TextView>(R.id.toolbar_header_text)?.setText(bottomMenu.title)
                ViewTracker.track(bottomMenu.widgetId, ViewIdentifierType.uuid, null, UserAction.click, null)
                this@MainActivity.toolbarController.updateToolbar(bottomMenu.itemId, bottomMenu.menuLayoutRes, bottomMenu.title)
                navigationController?.navigateTo(bottomMenu.itemId, optionalArgs)
                if (R.id.bonus_menu_item == bottomMenu.itemId || R.id.faber_menu_item == bottomMenu.itemId) {
                    this@MainActivity.appToolbar.visibility = View.GONE
                } else {
                    this@MainActivity.appToolbar.visibility = View.VISIBLE
                }
                credentialPreferences.isGuest
            }
        })

        // Guests start on DISCOVER and everyone else on HOME.
        val defaultScreen = if (credentialPreferences.isGuest) Screen.DISCOVER else Screen.HOME
        bottomNavigationView.selectItemById(navigationController?.getMenuItemId(defaultScreen), null)

        // Onboarding starts only for non-guest users who have not completed dashboard onboarding;
        // onRetry reaches this check again through setupBottomNav.
        val hasOnboarded = authPreferences.getBoolean("dashboard_onboarding_completed", false)
        if (!hasOnboarded && !credentialPreferences.isGuest) {
            this.onboardingController.startOnboarding(ShowOnboardingGuidesAction(this))
        }
    }

    /**
     * Here r is queued on the bottom bar's bonus item rather than being posted directly.
     */
    override fun postOnMainThread(r: Runnable) {
        bottomNavigationView.queueItemAction(r, R.id.bonus_menu_item)
    }

    /**
     * Each call shows at most one of onboarding, the opt-in dialog or the onboarding image, trying
     * them in that order and returning after the first one shown; What's New may still be shown at
     * the end. Because onNext, onOptOut and onDismissed call this again, closing one dialog moves
     * on to the next.
     */
    fun showPendingDialogs() {
        if (onboardingController.shouldShowOnboarding()) {
            onboardingController.markOnboardingShown()
            // Guests wait 2500 ms. Other users get the dialog at once when appOnboardingV2Enabled
            // is on, and after 300 ms otherwise.
            if (credentialPreferences.isGuest) {
                postCallback(2500L) { showRevampedOnboardingDialog(false) }
            } else {
                // Builds the QuiltUseFlags proxy backed by its @Category data store
                val factory = FeatureFlagsFactory
                val category = QuiltUseFlags::class.java.getAnnotation(Category::class.java)
                // require throws IllegalArgumentException if QuiltUseFlags is not an interface or
                // has no @Category, before any proxy is built.
                require(QuiltUseFlags::class.java.isInterface && category != null) {
                    "Class ${QuiltUseFlags::class.java} is not an interface or lacks @Category annotation"
                }
                // Every method call on the returned QuiltUseFlags is handled by
                // FeatureFlagsInvocationHandler over that category's data store.
                val quiltUseFlags = Proxy.newProxyInstance(
                    factory.context.classLoader,
                    arrayOf(QuiltUseFlags::class.java),
                    FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "QuiltUseFlags")
                ) as QuiltUseFlags
                if (quiltUseFlags.appOnboardingV2Enabled()) {
                    showRevampedOnboardingDialog(false)
                } else {
                    postCallback(300L) { showRevampedOnboardingDialog(false) }
                }
            }
            // Onboarding covers the current version, so its What's New is marked as seen
            whatsNewController.saveLastSeenVersion(
                PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0)).toInt())
            // Onboarding always ends this call, even when its dialog is only posted for later.
            return
        }

        // The opt-in dialog is considered only while the activity is resumed; the user type
        // comparison ignores case, and tooltip_dashboard defaults to false.
        if (isActivityResumed()) {
            val userPreferences = this.userPreferences
            val credentialPreferences = this.credentialPreferences
            val isCircleOne = credentialPreferences.userType.equals("CirclesOne", true)
            val optUnlimitedOverlay = isCircleOne &&
                userPreferences.getBoolean("tooltip_dashboard", false) &&
                FeatureFlags.getInstance().isOPTInPopupEnabled()
            if (optUnlimitedOverlay && optInFlag.optInDialog.isULDBannerEnabled) {
                val dialogTag = "OptInDialog"
                val dialog = OptInDialog()
                // If a dialog with this tag already exists, nothing is shown and the checks
                // continue below, because the return sits inside this branch.
                if (supportFragmentManager.findFragmentByTag(dialogTag) == null) {
                    dialog.show(supportFragmentManager, dialogTag)
                    return
                }
            }
        }

        val circlesInfiniteOnboardingFeatureFlag = circlesInfiniteOnboardingFlag
        val circlesInfiniteOnboarding = circlesInfiniteOnboardingFeatureFlag.getCirclesInfiniteOnboarding()
        val featureFlag = FeatureFlags.getInstance()
        // The image check needs both flags on, and then any one of: not a customer, not an active
        // customer, or the infinite home page disabled.
        if (featureFlag.circles2020Enabled() && unlimitedXpFlag.isUnlimitedXpEnabled &&
            (!credentialPreferences.isCustomer() || !credentialPreferences.isActiveCustomer() || !featureFlag.isCircleInfiniteHomePageEnabled())) {
            // Any earlier image dialog is closed and dropped before deciding whether to show a new
            // one.
            infiniteOnboardingDialog?.let {
                if (it.dialog?.isShowing == true) {
                    it.dialog?.dismiss()
                }
            }
            infiniteOnboardingDialog = null

            var link: String? = null
            var imageUrl: String? = null

            // The image shows only once: show_unlimited_xp_onboarding, which defaults to true, is
            // set to false before the dialog opens. It also requires the matching user type, a
            // non-free user, and the migrated-user config enabled.
            if (circlesInfiniteOnboarding?.migratedUser?.isEnable == true && credentialPreferences.userType.equals("CirclesOne", true) && !credentialPreferences.isFreeUser() && authPreferences.getBoolean("show_unlimited_xp_onboarding", true)) {
                authPreferences.putBoolean("show_unlimited_xp_onboarding", false)
                link = circlesInfiniteOnboarding.migratedUser.deepLink
                imageUrl = circlesInfiniteOnboarding.migratedUser.imageUrl
            }
            // Without an image URL nothing is shown, and the What's New check still runs.
            if (imageUrl != null) {
                ImageDialog(this, this).also { infiniteOnboardingDialog = it }
                    .show(this@MainActivity, imageUrl, link, "", false)
                return
            }
        }

        // The version code is narrowed to Int for both the What's New check and the asset name.
        val version = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0)).toInt()
        val isCustomer = credentialPreferences.isCustomer()
        val isActiveCustomer = credentialPreferences.isActiveCustomer()
        if (isCustomer && isActiveCustomer && whatsNewController.isNewVersion(version)) {
            val imageUrl = "file:///android_asset/whats_new_v$version.png"
            val whatsNewDialog = ImageDialog()
            whatsNewDialog.show(this, imageUrl, "abcc", "", true)
        }
        val isFreeUser = credentialPreferences.isFreeUser()
        // Records the free-user state every time the checks get this far.
        UserSessionTracker.setFreeUser(isFreeUser)
    }

    fun showRevampedOnboardingDialog(refresh: Boolean) {
        val screen = "app-onboarding"
        // Requests the "app-onboarding" items and attaches an observer only when none is active,
        // so repeated calls don't add more. Each emission that observer receives builds and shows
        // a new OnboardingFragment with the items, the skip entries and the hide-on-skip flag.
        onboardingViewModelProvider.apply {
            fetchOnboardingItems(screen, false)
            if (!getData().hasActiveObservers()) {
                getData().observe(this@MainActivity) {
                    Bundle().run {
                        putParcelableArrayList("x-items", it.items as ArrayList<out Parcelable>)
                        putParcelableArrayList("x-skip", it.onSkip as ArrayList<out Parcelable>)
                        putBoolean("x-hide-onskip", it.hideOnSkip)
                        val f = OnboardingFragment().also { fragment -> fragment.arguments = this }
                        f.show(supportFragmentManager, OnboardingFragment::class.java.simpleName)
                    }
                }
            }
        }
    }


    /**
     * Runs the remaining dialog checks, then marks onboarding complete, refreshes home and updates
     * the free-user state.
     */
    override fun onNext() {
        showPendingDialogs()
        onboardingController.onOnboardingCompleted()
        navigationController?.refreshHomeFragment()
        val isFreeUser = credentialPreferences.isFreeUser()
        UserSessionTracker.setFreeUser(isFreeUser)
    }

    /**
     * Skipping only reloads the earn-burn dashboard when it is present; no further dialogs are
     * checked here.
     */
    override fun onSkip() {
        val earnBurnFragment = this.supportFragmentManager.findFragmentByTag("EarnBurnDashboard")
        if (earnBurnFragment is EarnBurnDashboardFragment) {
            earnBurnFragment.reload()
        }
    }


    /**
     * Ids handled here either navigate under a tag and return the new fragment, or return null
     * when nothing is shown inline; unknown ids go to the base class with all arguments.
     */
    override fun createFragmentWithSharedViews(screenId: Int,
                                               flag: Boolean,
                                               arguments: Bundle?,
                                               sharedViews: Map<String, View>?,
                                               transitionName: String?): BaseFragment? {
        when (screenId) {
            2061 -> {
                val f = OrderHistoryFragment().also { it.arguments = arguments }
                this.navigateToFragment(f, "OrderHistoryFrag", 2, flag)
                return f
            }
            12000 -> {
                val f = SphereFragment().also { it.arguments = arguments }
                this.navigateToFragment(f, "SphereFragment", 2, flag)
                return f
            }
            // Shows the onboarding dialog and tracks it, then leaves the when so the method
            // returns null.
            3024 -> {
                showRevampedOnboardingDialog(true)
                rewardsTracker.trackOnboardingShown()
            }
            // Any existing RTFragment is removed with commitNow, so the new one can be added under
            // the same tag without two fragments matching it.
            21000 -> {
                (this.supportFragmentManager.findFragmentByTag("RTFragment") as ReinstateTerminateFragment?)?.let { oldie ->
                    this.supportFragmentManager.beginTransaction().apply {
                        this.remove(oldie).commitNow()
                    }
                }
                val rt = ReinstateTerminateFragment().also { it.arguments = arguments }
                // With x-headless true, the fragment is added with no container and null is
                // returned, so it has no visible view; otherwise it is navigated to and returned.
                val headless: Boolean = arguments != null && arguments.getBoolean("x-headless")
                if (!headless) {
                    this.navigateToFragment(rt, "RTFragment", 2, flag)
                    return rt
                } else {
                    supportFragmentManager.beginTransaction().let { tx ->
                        tx.add(rt, "RTFragment").commit()
                    }
                }
            }
            // Both loyalty screens need the loyalty page flag; with it off, the method returns
            // null.
            30002 -> {
                if (loyaltyFlag.loyaltyPageEnabled()) {
                    val badges = BadgesFragment().also { it.arguments = arguments }
                    this.navigateToFragment(badges, "BadgesFragment", 2, flag)
                    return badges
                }
            }
            30004 -> {
                if (loyaltyFlag.loyaltyPageEnabled()) {
                    val badges = RouletteFragment().also { it.arguments = arguments }
                    this.navigateToFragment(badges, "RouletteFragment", 2, flag)
                    return badges
                }
            }
            else -> return super.createFragmentWithSharedViews(screenId, flag, arguments, sharedViews, transitionName)
        }
        return null
    }

    /**
     * Actions missing a type or data are dropped without a log; when mapAction finds no listener,
     * the type is logged as an error.
     */
    override fun onAction(action: Action?, args: Bundle?) {
        if (action?.type != null && action.data != null) {
            this.mapAction(action, null)?.onAction(action, args)
                ?: Timber.e("Unable to handle action: ${action.type}")
        }
    }

    /** Actions the hosted screens' widgets send up run the same way as [onAction]. */
    override fun handleAction(action: Action?, bundle: Bundle?) = onAction(action, bundle)

    /**
     * The success dialog is shown only when no fragment with its tag exists, so repeated
     * confirmations don't stack it.
     */
    override fun onOptInConfirmed() {
        val dialogTag = "OptInSuccessDialog"
        val dialog = OptInSuccessDialog()
        if (supportFragmentManager.findFragmentByTag(dialogTag) == null) {
            dialog.show(supportFragmentManager, dialogTag)
        }
    }

    /**
     * showPendingDialogs runs before tooltip_dashboard is cleared, so its opt-in check still reads
     * the old value. Afterwards the pending opt-in flag is cleared, and the dashboard fragment, if
     * present, reloads roaming products.
     */
    override fun onOptOut() {
        showPendingDialogs()
        userPreferences.putBoolean("tooltip_dashboard", false)
        credentialPreferences.setOptInPending(false)
        val dashboardFragment = supportFragmentManager.findFragmentByTag("DashboardFragment") as? BaseDashBoardFragment
        dashboardFragment?.shopViewModel?.loadRoamingProducts()
    }

    /**
     * Each image dialog dismissal moves on to the next pending dialog.
     */
    override fun onDismissed() {
        this.showPendingDialogs()
    }

    /**
     * Disposing before super ends every subscription that onCreate added.
     */
    override fun onDestroy() {
        this.disposables.dispose()
        super.onDestroy()
    }

    /**
     * A denial is only logged; the base class still handles every result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == NOTIFICATION_PERMISSION_REQUEST && !PermissionUtils.allGranted(grantResults)) {
            Timber.tag("LegacyDashboardActivity").d("Notifications permission was NOT granted.")
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The red dot state is recomputed on each resume, so a tap or a new month takes effect on
     * return.
     */
    override fun onResume() {
        super.onResume()
        updateCojRedDot()
    }

    /**
     * Each registration here is undone in onStop, and showPendingDialogs runs on every start.
     */
    override fun onStart() {
        super.onStart()
        get<UiRefreshNotifier>().addListener(mOnUiRefreshRequiredListener, handler)
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
        showPendingDialogs()
        val filter = IntentFilter()
        filter.addAction("com.alsabex.selfcareNotifAction")
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, filter)
    }

    override fun onStop() {
        get<UiRefreshNotifier>().removeListener(mOnUiRefreshRequiredListener)
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
    }

    /**
     * mapAction and render both forward to actionDelegate, which onCreate fills.
     */
    override fun mapAction(action: Action?, listener: ActionListener?): ActionListener? {
        return this.actionDelegate.mapAction(action, listener)
    }

    override fun onActionClicked() {
        navigationController?.refreshHomeFragment()
    }

    /**
     * Checks handlers in order and stops at the first that takes the press: a
     * DiscoverDashboardFragment entry on top is popped, then come the delight rating dialog, the
     * marketing settings fragment, the seat selection fragment, the web view and Sphere fragments,
     * and finally NavigationController.goBack.
     */
    override fun onBackPressed() {
        if (this.supportFragmentManager.backStackEntryCount > 0) {
            val index = supportFragmentManager.backStackEntryCount - 1
            val backFragmentName = this.supportFragmentManager.getBackStackEntryAt(index).name
            if ("DiscoverDashboardFragment" == backFragmentName) {
                this.supportFragmentManager.popBackStack()
                return
            }
        }

        // Intercepts only when the top back-stack entry is listed in
        // DelightDialogHelper.fragmentNames and its fragment is active. The result of
        // showRatingDialog decides whether the press is consumed.
        val isDelightDialogIntercepted = if (supportFragmentManager.backStackEntryCount > 0) {
            val topFrag = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
            Timber.d("topFrag = ${topFrag.name}")
            if (DelightDialogHelper.fragmentNames.contains(topFrag.name)) {
                Timber.d("intercepting backpress")
                // A missing name or a missing fragment for that tag gives false, so the press
                // continues to the next handler.
                topFrag.name?.let {
                    val baseFragment = supportFragmentManager.findFragmentByTag(it) as BaseFragment?
                    baseFragment?.let { baseFrag ->
                        val tag = baseFrag.tag
                        // The last argument to showRatingDialog is true when the fragment's tag is
                        // in excludedFragments.
                        val shouldShowDelightDialog = DelightDialogHelper.excludedFragments.contains(baseFrag.tag)
                        // An inactive fragment never intercepts the press.
                        if (baseFrag.isActive) {
                            DelightDialogHelper(baseFrag.sessionManager).showRatingDialog(baseFrag.childFragmentManager,
                                tag ?: it, true, shouldShowDelightDialog)
                        } else false
                    }
                } ?: false
            } else false
        } else false
        if (isDelightDialogIntercepted) return
        val myProfileFragment = supportFragmentManager.findFragmentByTag("MarketingSettingsFragment") as? MarketingSettingsFragment
        if (myProfileFragment?.handleBackPress() == true) return
        val selectSeatFragment = supportFragmentManager.findFragmentByTag("SelectEventSeatFragment") as? SelectEventSeatFragment
        selectSeatFragment?.let {
            // The seat fragment takes the press only while it is visible, its user-visible hint is
            // set, and isBackHandled returns true.
            if (it.isVisible && it.userVisibleHint && it.isBackHandled()) {
                return
            }
        }

        // When the web view fragment exists, home is refreshed before the default back handling.
        val fragment = supportFragmentManager.findFragmentByTag("CvsWebViewFragment")
        if (fragment is CvsWebViewFragment) {
            navigationController?.refreshHomeFragment()
            super.onBackPressed()
            return
        }

        // Builds the FeatureFlags proxy backed by its @Category data store
        val factory = FeatureFlagsFactory
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        // Same check as for QuiltUseFlags: throws IllegalArgumentException before any proxy is
        // built.
        require(FeatureFlags::class.java.isInterface && category != null) {
            "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
        }
        val featureFlags = Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "FeatureFlags")
        ) as FeatureFlags
        // Only while aigInsuranceEnabled is on does an existing SphereFragment get the same
        // refresh-then-default-back handling.
        if (featureFlags.aigInsuranceEnabled()) {
            val sphereFragment = supportFragmentManager.findFragmentByTag("SphereFragment")
            if (sphereFragment is SphereFragment) {
                navigationController?.refreshHomeFragment()
                super.onBackPressed()
                return
            }
        }

        // Default back runs only when the controller has nothing to go back to and the activity is
        // resumed; with no controller, the comparison is false and the press is dropped.
        if (navigationController?.goBack() == false && isActivityResumed()) {
            super.onBackPressed()
        }
    }

    /**
     * Screen tags are answered by NavigationController, giving false when it is null; other tags
     * go to the base class.
     */
    override fun isFragmentVisible(extra: String?): Boolean {
        return if (navigationController?.isScreenTag(extra) == true) {
                    navigationController?.isCurrentlyShowing(extra) ?: false
                } else {
                    super.isFragmentVisible(extra)
                }
    }
}
