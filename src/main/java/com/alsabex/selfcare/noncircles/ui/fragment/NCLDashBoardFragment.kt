/*
 * Shows a dashboard screen with pull-to-refresh, discover category and tile lists, and a delayed
 * welcome image dialog. onCreateView builds DashboardViewHolder and wires the adapters and click
 * handlers. onViewCreated then starts the first load, and onRefresh reloads with the spinner
 * shown. loadDashboardData fetches the filtered telco profile, parses the JSON body into the
 * UserProfileModel kept in userProfile, writes email and linked-account flags to preferences, and
 * asks the shared view model for discover events. profileUpdateListener also replaces userProfile,
 * but only between onStart and onStop, and every Rx subscription is collected in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import json.Preferences
import app.analytics4.AnalyticsTracker as AbTestTracker
import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.foundation.e0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.parser.AccountModelParser
import app.dashboard.views.DashboardFragmentBase
import app.di4.InternalOperationResult
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.selfcare.ScreenListener
import app.ui.listing.EventGroupAdapter
import app.util2.ParseUtils
import com.alsabex.api.model.account.AccountAccessibilityDetails
import com.alsabex.api.model.account.AccountAccessibilityModel
import com.alsabex.api.model.account.AddressModel
import com.alsabex.api.model.account.BoostRewards
import com.alsabex.api.model.account.CreditCardInfo
import com.alsabex.api.model.account.EmailModel
import com.alsabex.api.model.account.EmailVerification
import com.alsabex.api.model.account.GameBannerModel
import com.alsabex.api.model.account.GoldenCircleModel
import com.alsabex.api.model.account.LockdownModel
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.api.model.circlesswitch.CirclesSwitchModel
import com.alsabex.api.model.circleszero.CirclesZeroModel
import com.alsabex.api.model.circleszero.RoamingIDDModel
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.fbrc.AbTestRC
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.RepositoryDependencies
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.viewadapters.NCLDashboardDiscoverCategoriesAdapter
import com.alsabex.selfcare.noncircles.ui.viewadapters.NCLDashboardDiscoverCategoriesAdapter.DiscoverCategories
import com.alsabex.selfcare.ui.dialog.ImageDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import navigation.FragmentNavigator
import okhttp3.ResponseBody
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retrofit2.Response
import tracking.UserPropertyTracker
import java.util.Date

/**
 * Acts as its own swipe refresh listener, so a pull gesture on the refresh layout calls onRefresh,
 * which forces a reload with the spinner shown.
 */
class NCLDashBoardFragment : DashboardFragmentBase(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach only when the host activity implements FragmentNavigator. Every navigation
     * call here goes through ?., so with no navigator the taps and links do nothing rather than
     * throw.
     */
    var listener: FragmentNavigator? = null
    /**
     * Most recent parsed profile. The load callback and profileUpdateListener both write it, and
     * whichever runs last wins.
     */
    private var userProfile: UserProfileModel? = null
    /**
     * Created in initDiscoverLayout during onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var discoverTileAdapter: EventGroupAdapter
    lateinit var categoriesAdapter: NCLDashboardDiscoverCategoriesAdapter
    /**
     * Assigned in onCreateView. loadDashboardData and its error callback read it, so neither may
     * run before the view has been created.
     */
    internal lateinit var viewHolder: DashboardViewHolder
    /**
     * Holds the profile request and each like or unlike request. After onDestroy disposes it, any
     * later add is disposed at once instead of running.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val discoverRepository by inject<DiscoverRepository>()
    /**
     * Remote config switches for discover features, created on first use. They gate the category
     * list and the welcome dialog.
     */
    val discoverRc by lazy { FirebaseHelper.create(DiscoverRC::class.java) }
    private val abTestRc by lazy { FirebaseHelper.create(AbTestRC::class.java) }
    var firstLoad = true
    /** Set once dashboard data has been applied to the screen. */
    var dataLoaded = false

    /**
     * Shows the discover welcome dialog after the first dashboard load when the stored flag and
     * the remote switch both allow it; showing the dialog clears the flag, so it appears once.
     */
    val welcomeDialogRunnable = Runnable {
        if (applicationPrefs.getBoolean("discover_welcome_show", false) && discoverRc.isDiscoverWelcomeMessageEnabled()) {
            val metaWelcome = discoverRc.getDiscoverWelcomeMessagePayload()?.metadata
            val dialogContent = mapOf<String, String?>("deeplink" to metaWelcome?.deeplink, "imageUrl" to metaWelcome?.imageUrl)
            // Runs the show task immediately on the calling thread. onViewCreated instead posts
            // the same kind of task after the configured delay.
            ImageDialogShowTask(this, dialogContent, ImageDialog(DashboardTagsListener(this, dialogContent)),
                metaWelcome?.imageUrl, metaWelcome?.deeplink).run()
        }
    }

    /**
     * Reports back presses as not handled by this screen.
     */
    override fun isBackHandled(): Boolean = false

    override fun getFragmentTag(): String =
        "NCLDashboardFragment"

    override fun getScreenTitle(): String =
        "Non Circles - User Dashboard"

    override fun getToolbarTitle(): String =
        getString(R.string.getstarted_telconame)

    /**
     * Looks up the header's title, subtitle and see-all views once, from the given header root.
     * The ids must exist under that root, or assigning the null lookup to a non-null property
     * throws.
     */
    internal class DiscoverHeaderHolder(val rootView: View) {
        val titleView: TextView = rootView.findViewById(R.id.ncl_discover_header_title_view)
        val subtitleView: TextView = rootView.findViewById(R.id.ncl_discover_header_subtitle_view)
        val seeAllView: TextView = rootView.findViewById(R.id.ncl_discover_header_seeall_view)
    }

    /**
     * Caches every view it needs from the inflated ncl_fragment_dashboard layout at construction.
     * It must therefore be built from that layout before any other view access in this fragment.
     */
    internal class DashboardViewHolder(val rootView: View)
    {
        val refreshLayout: SwipeRefreshLayout = rootView.findViewById(R.id.ncl_fragment_dashboard_refresh_layout)
        val contentContainer: ViewGroup = rootView.findViewById(R.id.ncl_fragment_dashboard_content)
        val categoriesRecyclerView: RecyclerView = rootView.findViewById(R.id.ncl_discover_categories_recyclerview)
        val discoverLayoutHeader: DiscoverHeaderHolder = DiscoverHeaderHolder(rootView.findViewById(R.id.ncl_discover_layout_title))
        val discoverRecyclerView: RecyclerView = rootView.findViewById(R.id.ncl_discover_layout_recyclerview)
        val eventsTitleView: TextView = rootView.findViewById(R.id.ncl_discover_events_layout_title)
        val seeAllView: TextView = rootView.findViewById(R.id.ncl_discover_layout_seeall)
        val networkErrorLayout = rootView.findViewById<View>(R.id.ncl_fragment_dashboard_network_error_layout)
    }

    /**
     * Scoped to the host activity rather than this fragment, so other fragments in the same
     * activity share the same discover events request and data.
     */
    private val discoverEventsViewModel by sharedViewModel<DiscoverEventsViewModel>()
    private val preferencesRepository: UserPreferences by inject()
    private val profileRepositoryHolder: CredentialsPreferences by inject()
    /**
     * Stores the one-shot flags this screen reads and writes: discover_welcome_show,
     * first_registration_key, is_new_unread_notification and
     * discover_onboarding_user_interests_complete.
     */
    private val applicationPrefs: UserGuide by inject()
    private val abTestTracker: AbTestTracker by inject()
    private val discoverInstrumentation: DiscoverInstrumentation by inject()

    /**
     * Builds the categories in display order. Movies is added only when both movie switches are
     * on, and the weekly giveaway only when the daily pack switch is on. Events is always added
     * last. All switches off gives [EVENTS]; all on gives [MOVIES, WEEKLY_GIVEAWAY, EVENTS].
     */
    fun getDiscoverCategories(): ArrayList<DiscoverCategories> {
        val categoriesList = arrayListOf<DiscoverCategories>()
        if (discoverRc.isMoviesEnabled() && discoverRc.isMoviesEntryPointEnabled()) {
            categoriesList.add(DiscoverCategories.MOVIES)
        }
        if (discoverRc.isDailyPackItemEnabled()) {
            categoriesList.add(DiscoverCategories.WEEKLY_GIVEAWAY)
        }
        categoriesList.add(DiscoverCategories.EVENTS)
        return categoriesList
    }

    /**
     * Captures the host as navigator only if it implements FragmentNavigator. Otherwise listener
     * keeps whatever value it already had.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            listener = context as FragmentNavigator?
        }
    }

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view itself. Then it builds the holder, registers the refresh listener, sets up the discover
     * views, marks first registration and sends the dashboard-viewed event.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(
            R.layout.ncl_fragment_dashboard,
            container,
            false
        )
        viewHolder = DashboardViewHolder(view)
        viewHolder.refreshLayout.setOnRefreshListener(this)
        initDiscoverLayout()
        // Writes the flag only while it is still unset. After the first creation of this view,
        // later creations leave it alone.
        if (!applicationPrefs.getBoolean("first_registration_key", false)) {
            applicationPrefs.putBoolean("first_registration_key", true)
        }

        val ncl_dashboard_viewId: Int = R.string.ct_dashboard_non_telco_viewed_adobe

        // Sends the viewed event, keyed by a string resource id, each time the view is created.
        // That includes re-creation after returning from another page.
        ClevertapUtils.trackEvent(ncl_dashboard_viewId, null)
        return viewHolder.rootView
    }

    /**
     * Ends every subscription collected in disposables. The composite cannot be reused afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Triggered by the swipe gesture and by a tap on the network error layout. Passing true keeps
     * the spinner visible while the profile loads.
     */
    override fun onRefresh() {
        loadDashboardData(true)
    }

    /**
     * Clears the unread-notification flag whenever the dashboard returns to the foreground, and
     * only writes it when it is currently set.
     */
    override fun onResume() {
        super.onResume()
        if (applicationPrefs.getBoolean("is_new_unread_notification")) {
            applicationPrefs.putBoolean("is_new_unread_notification", false)
        }
    }

    /**
     * Registers profileUpdateListener on the session config, passing the base class handler.
     * Removal in onStop pairs with this, so the listener is attached only while the fragment is
     * started.
     */
    override fun onStart() {
        super.onStart()
        store.getSession().config.addListener(
            profileUpdateListener,
            handler
        )
    }

    override fun onStop() {
        super.onStop()
        // Must stay paired with the add in onStart. Otherwise the session config would keep a
        // listener that still writes userProfile after the screen stops.
        store.getSession().config.removeListener(profileUpdateListener)
    }

    /**
     * The order matters here. The A/B payload is reported first, then the first load runs with no
     * spinner, the toolbar is set up, the welcome dialog is scheduled, and finally the
     * first-register property is sent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the A/B test payload metadata as text, or an empty string when remote config has
        // no payload.
        abTestTracker.trackError(
            abTestRc.getABTestPayload()?.metadata?.toString() ?: "",
            true, false
        )
        // Runs after onCreateView, so viewHolder is already assigned when loadDashboardData sets
        // the refresh state. Passing false means no spinner on the first load.
        loadDashboardData(false)
        applicationPrefs.tooltipVisibility.observe(viewLifecycleOwner) { }
        toolbarHolder.navigationState = BaseFragment.ToolbarNavigationState.NONE
        toolbarHolder.setup()
        // Schedules the dialog only when both the stored flag and the remote switch allow it, and
        // only when the payload carries a delay. With no delay, nothing is posted. For example, a
        // delay of 1500 shows the dialog about 1.5 s later, provided the task's own checks still
        // pass.
        if (applicationPrefs.getBoolean("discover_welcome_show", false) && discoverRc.isDiscoverWelcomeMessageEnabled()) {
            val metaWelcome = discoverRc.getDiscoverWelcomeMessagePayload()?.metadata
            val deeplinkWelcome = metaWelcome?.deeplink
            val imageUrlWelcome = metaWelcome?.imageUrl
            val dialogContentWelcome = mapOf<String, String?>("deeplink" to deeplinkWelcome, "imageUrl" to imageUrlWelcome)
            val imageDialog = ImageDialog(DashboardTagsListener(this, dialogContentWelcome))
            // The delay is converted to milliseconds as a Long for postDelayed. The task is built
            // now, but its isAdded and finishing checks run only when the handler fires.
            metaWelcome?.delay?.let { delay ->
                handler.postDelayed(
                    ImageDialogShowTask(this, dialogContentWelcome, imageDialog, imageUrlWelcome, deeplinkWelcome),
                    delay.toLong())
            }
        }
        // Reports the stored first-register value to user property tracking each time the view is
        // created.
        profileRepositoryHolder.isFirstRegister.let {
            UserPropertyTracker.instance.setFirstRegister(it)
        }
    }

    /**
     * Called from onCreateView after viewHolder exists. It hides the discover header but still
     * wires its see-all link, builds the tile adapter with tap and like callbacks, attaches it,
     * and turns the network error layout into a retry control.
     */
    private fun initDiscoverLayout() {
        viewHolder.discoverLayoutHeader.rootView.visibility = View.GONE
        viewHolder.discoverLayoutHeader.seeAllView.also {
            it.text = getString(R.string.ncl_discover_more_text)
            it.visibility = View.VISIBLE
            it.setTextColor(it.context.resources.getColor(R.color.colorPrimary))
            // Sends the see-all analytics event, then asks the navigator to open the discover
            // page. The second argument is true here, while the category clicks pass false.
            it.setOnClickListener {
                trackDiscoverEvent("discoverSeeAllClicked", "Discover \'See all\' event")
                listener?.createFragmentByType(FRAGMENT_PAGE_DISCOVER, true)
            }
        }

        // The first lambda handles a tile tap by tracking the click and handing the tile's
        // deeplink to the navigator; the image and position arguments are ignored. The trailing
        // lambda handles the like toggle.
        discoverTileAdapter = EventGroupAdapter(
            requireContext(),
            { deeplink: String, imagebg: String, _: Int ->
                trackDiscoverEvent("discoverDashboardCtrClicked", "Discover dashboard CTR event")
                listener?.handleEvent(deeplink, null)
            },
        ) { id: String, checked: Boolean, _: Int ->
            disposables.add(
                discoverRepository.addArticleAction(
                    id,
                    when (checked) {
                        true -> ArticleActionType.like
                        false -> ArticleActionType.unlike
                    }
                ).subscribe()
            )
        }

        viewHolder.discoverRecyclerView.adapter = discoverTileAdapter
        // The events see-all link opens the discover page on its events sub page through
        // openDiscoverEvents.
        viewHolder.seeAllView.apply {
            setOnClickListener {
                openDiscoverEvents()
            }
        }
        // Reuses the shared error layout as a retry button. Tapping its refresh container calls
        // onRefresh with the spinner shown. The error image is made invisible but still takes its
        // space, and resource 0 removes the layout background.
        viewHolder.networkErrorLayout.apply {
            (findViewById<RelativeLayout>(R.id.fragment_base_layout_refresh_container)).setOnClickListener { onRefresh() }
            (findViewById<ImageView>(R.id.error_image_view)).visibility = View.INVISIBLE
            setBackgroundResource(0)
        }
    }

    internal inner class DashboardTagsListener(val fragment: NCLDashBoardFragment, val dialogContent: Map<String,String?>?) :
            ImageDialog.LinkListener {
        override fun onLinkClick(deeplink: String?, imageUrl: String?) {
            if (deeplink != null && deeplink.isNotBlank()) {
                fragment.listener?.handleEvent(deeplink, null)
            }
        }
    }

    /**
     * Shows the image dialog only if the fragment is still attached, its activity is not finishing
     * and this dialog is not already showing. isAdded is tested first, so requireActivity is not
     * reached once detached; both callers pass this fragment.
     */
    internal inner class ImageDialogShowTask(private val fragment: NCLDashBoardFragment,
                                             private val dialogContent: Map<String,String?>?,
                                             private val imageDialog: ImageDialog,
                                             private val imageUrl: String?,
                                             private val deeplink: String?) : Runnable {
            override fun run() {
                if (fragment.isAdded && !requireActivity().isFinishing() &&
                        imageDialog.dialog?.isShowing != true) {
                    // Clears the welcome flag before showing the dialog. Any later run that checks
                    // the flag first, in onViewCreated or welcomeDialogRunnable, therefore shows
                    // nothing again.
                    applicationPrefs.putBoolean("discover_welcome_show", false)
                    imageDialog.show(fragment.requireContext(), imageUrl, deeplink, "", false)
                }
            }
    }

    /**
     * Maps the clicked id to an analytics category, counting any id other than movies or events as
     * daily pack. Events goes to the interests onboarding page until its completion flag is set.
     * After that it opens the discover page on the events sub page, movies opens the movies sub
     * page, and any other id is passed straight to the navigator as a page type.
     */
    val categoryClickListener = object : NCLDashboardDiscoverCategoriesAdapter.CategoryClickListener {
                override fun onCategoryClick(id: Int) {
                    val event = when (id) {
                        FRAGMENT_PAGE_MOVIES -> DiscoverInstrumentation.Category.Movies
                        FRAGMENT_PAGE_EVENTS -> DiscoverInstrumentation.Category.Events
                        else -> DiscoverInstrumentation.Category.DailyPack
                    }
                    discoverInstrumentation.trackCategoryClick(event)
                    // The onboarding check applies only to events. A first events tap with the
                    // flag unset opens the user interests page, while movies and daily pack taps
                    // skip onboarding entirely.
                    if (id == FRAGMENT_PAGE_EVENTS && !applicationPrefs.getBoolean("discover_onboarding_user_interests_complete", false)) {
                        listener?.createFragmentByType(FRAGMENT_PAGE_USER_INTERESTS, false)
                    } else {
                        if (id == FRAGMENT_PAGE_EVENTS) {
                            listener?.createFragment(
                                FRAGMENT_PAGE_DISCOVER,
                                DiscoverDashboardFragment.Factory.createArgs(DiscoverDashboardFragment.SubPage.EVENTS, false),
                                false
                            )
                        } else if (id == FRAGMENT_PAGE_MOVIES) {
                            listener?.createFragment(
                                FRAGMENT_PAGE_DISCOVER,
                                DiscoverDashboardFragment.Factory.createArgs(DiscoverDashboardFragment.SubPage.MOVIES, false),
                                false
                            )
                        } else {
                            listener?.createFragmentByType(id, false)
                        }
                    }
                }
            }

    /**
     * Opens the discover page on its events sub page with reload off, writing the sub_page and
     * reload_sub_page arguments directly. With no navigator attached, it does nothing.
     */
    fun openDiscoverEvents() {
        val navigator = listener
        if (navigator != null) {
            val desiredSubpage = DiscoverDashboardFragment.SubPage.EVENTS
            val args = Bundle()
            args.putString("sub_page", desiredSubpage.type)
            args.putBoolean("reload_sub_page", false)
            navigator.createFragment(
                    FRAGMENT_PAGE_DISCOVER,
                    args,
                    false)
        }
    }

    /**
     * Shows the spinner only for forced refreshes and requests the profile with an empty filter
     * map. launchDiscoverRequest is called right after the profile subscription is set up, not
     * from its callback.
     */
    private fun loadDashboardData(forceRefresh: Boolean) {
        viewHolder.refreshLayout.isRefreshing = forceRefresh
        disposables.add(
            ObservableUtils.subscribeSingleNoRetry403Default(
                userProfileRepository.api.getTelcoProfileFiltered(LinkedHashMap<String, String>()),
                        { userProfileResponse: Response<ResponseBody> ->
                            if (userProfileResponse.isSuccessful) {
                                val body = userProfileResponse.body()
                                // Reads the body text here. An OkHttp body can be consumed only
                                // once, so all fields below come from this single parsed object.
                                val accountJson = Preferences(body?.string())
                                // Optional top-level strings fall back to null when the key is
                                // missing.
                                val firstName = ParseUtils.getString(accountJson, "first_name", null)
                                val middleName = ParseUtils.getString(accountJson, "middle_name", null)
                                val lastName = ParseUtils.getString(accountJson, "last_name", null)
                                val profilePicture = ParseUtils.getString(accountJson, "app_picture", null)
                                val customerIdentifier = ParseUtils.getString(accountJson, "customer_identifier", null)
                                val dob = ParseUtils.getString(accountJson, "dob", null)
                                var emailModel: EmailModel? = null
                                // The email model is built only when the email object exists. Its
                                // can_edit and visible flags default to false.
                                val emailObject = accountJson.optObject("email")
                                if (emailObject != null) {
                                    val emailCanEdit = emailObject.getBoolean("can_edit", false)
                                    val emailVisible = emailObject.getBoolean("visible", false)
                                    val stringStatus = emailObject.getString("status")
                                    val emailValue = emailObject.getString("value")
                                    // Matches the status text against the enum names ignoring
                                    // case, so "Verification_Pending" becomes
                                    // verification_pending. Null or unrecognised text leaves the
                                    // status at none.
                                    var statusEnum = EmailVerification.none
                                    if (stringStatus != null) {
                                        if (stringStatus.equals(
                                                EmailVerification.verification_done.toString(),
                                                ignoreCase = true
                                            )
                                        ) {
                                            statusEnum = EmailVerification.verification_done
                                        } else if (stringStatus.equals(
                                                EmailVerification.verification_failed.toString(),
                                                ignoreCase = true
                                            )
                                        ) {
                                            statusEnum = EmailVerification.verification_failed
                                        } else if (stringStatus.equals(
                                                EmailVerification.verification_pending.toString(),
                                                ignoreCase = true
                                            )
                                        ) {
                                            statusEnum = EmailVerification.verification_pending
                                        }
                                    }
                                    val emailSource = ParseUtils.getString(emailObject, "source", null)
                                    emailModel = EmailModel(emailCanEdit, emailVisible, emailValue, statusEnum, emailSource)
                                }
                                var addressModel: AddressModel? = null
                                // The address model is built only when billing_address exists. The
                                // values are passed by position, so the order must follow
                                // AddressModel's parameter list, and both flags default to false.
                                val addressObject = accountJson.optObject("billing_address")
                                if (addressObject != null) {
                                    addressModel = AddressModel(
                                        addressObject.getString("street_building_name"),
                                        addressObject.getString("unit_no"),
                                        addressObject.getString("floor_no"),
                                        addressObject.getString("hse_blk_tower"),
                                        addressObject.getString("city"),
                                        addressObject.getString("country"),
                                        addressObject.getString("zip_code"),
                                        addressObject.getString("suburb"),
                                        addressObject.getString("state"),
                                        addressObject.getString("street_building_number"),
                                        addressObject.getBoolean("can_edit", false),
                                        addressObject.getBoolean("visible", false)
                                    )
                                }
                                var cardInfo: CreditCardInfo? = null
                                val cardInfoObject = accountJson.optObject("credit_card")
                                if (cardInfoObject != null) {
                                    // Passes visible before can_edit, which is the reverse of the
                                    // order used for the email and address models. The bank name
                                    // falls back to null.
                                    cardInfo = CreditCardInfo(
                                        cardInfoObject.getString("last_four_digits"),
                                        ParseUtils.parseCreditCardType(cardInfoObject.getString("paytype")),
                                        cardInfoObject.getBoolean("visible", false),
                                        cardInfoObject.getBoolean("can_edit", false),
                                        ParseUtils.getString(cardInfoObject, "bank_name", null)
                                    )
                                }
                                val telcoObject = accountJson.optObject("telco")
                                if (telcoObject != null) {
                                    val operatorName = ParseUtils.getString(telcoObject, "name", null)
                                    val contractEndDate = ParseUtils.getString(telcoObject, "contract_end_date", null)
                                }
                                var boostRewards: BoostRewards? = null
                                val boostRewardsObject = accountJson.optObject("boost_rewards")
                                if (boostRewardsObject != null) {
                                    // purchase_allowed is read through AccountModelParser.readFlag
                                    // rather than getBoolean, as are the accessibility and golden
                                    // circle flags below.
                                    val purchaseAllowed = AccountModelParser.readFlag(boostRewardsObject, "purchase_allowed")
                                    boostRewards = BoostRewards(
                                        purchaseAllowed,
                                        ParseUtils.getString(boostRewardsObject, "button_icon_url", null)
                                    )
                                }
                                var lockdownModel: LockdownModel? = null
                                val lockdownModelObject = accountJson.optObject("lockdown")
                                if (lockdownModelObject != null) {
                                    // Lockdown is on only for a positive enabled value, so 1 gives
                                    // true and 0 or a negative value gives false.
                                    val lockdownEnabled = lockdownModelObject.getInt(0, "enabled") > 0
                                    lockdownModel = LockdownModel(
                                        lockdownModelObject.getString("title"),
                                        lockdownModelObject.getString("message"),
                                        lockdownEnabled
                                    )
                                }
                                // A missing port_in object and a missing visible flag both give
                                // false.
                                val isPortInVisibleByDefault = accountJson.optObject("port_in")?.getBoolean("visible", false) ?: false
                                val roaming = accountJson.optObject("roaming")
                                // The roaming price is parsed only when the roaming object is
                                // present; otherwise it stays null.
                                val roamingRate = if (roaming != null) AccountModelParser.parsePrice(roaming) else null
                                val serviceInstanceNumber = accountJson.getString("service_instance_number")
                                // When plan_name is absent, it falls back to "NonCircles" instead
                                // of null.
                                val planName = ParseUtils.getString(accountJson, "plan_name", "NonCircles")
                                val terminationDate = ParseUtils.parseDate(ParseUtils.getString(accountJson, "termination_date", null))
                                var circlesSwitch: CirclesSwitchModel? = null
                                val circlesSwitchObject = accountJson.optObject("circles_switch_details")
                                if (circlesSwitchObject != null) {
                                    // A missing boolean here defaults to false. The
                                    // available-until timestamp is read with getLong and no
                                    // explicit default.
                                    circlesSwitch = CirclesSwitchModel(
                                        circlesSwitchObject.getBoolean("upgrade_banner_available", false),
                                        circlesSwitchObject.getLong("upgrade_banner_available_until_ms"),
                                        circlesSwitchObject.getBoolean("port_in_banner_available", false),
                                        circlesSwitchObject.getBoolean("port_in_pending", false)
                                    )
                                }
                                var accountSuspensionEndDate: Date? = null
                                // The suspension end date is parsed only when the string is
                                // present, so a missing key leaves it null.
                                val accountSuspensionEndDateString = accountJson.getString("suspension_end_date")
                                if (accountSuspensionEndDateString != null) {
                                    accountSuspensionEndDate = ParseUtils.parseDate(accountSuspensionEndDateString)
                                }
                                var circlesZero: CirclesZeroModel? = null
                                val circlesZeroObject = accountJson.optObject("circles_zero_details")
                                if (circlesZeroObject != null) {
                                    val isBannerAvailable = circlesZeroObject.getBoolean("banner_available", false)
                                    val title = ParseUtils.getString(circlesZeroObject, "banner_title", null)
                                    val description = ParseUtils.getString(circlesZeroObject, "banner_subtitle", null)
                                    val ctaText = ParseUtils.getString(circlesZeroObject, "banner_button", null)
                                    val deeplinkUrl = ParseUtils.getString(circlesZeroObject, "banner_deeplink", null)
                                    circlesZero = CirclesZeroModel(title, description, ctaText, isBannerAvailable, deeplinkUrl)
                                }
                                var gameBannerModel: GameBannerModel? = null
                                val gameBannerObject = accountJson.optObject("banner")
                                if (gameBannerObject != null) {
                                    val imageUrl = ParseUtils.getString(gameBannerObject, "image_url", null)
                                    val imageFullScreenUrl = ParseUtils.getString(gameBannerObject, "fullscreen_image_url", null)
                                    val deeplinkUrl = ParseUtils.getString(gameBannerObject, "deeplink", null)
                                    gameBannerModel = GameBannerModel(imageUrl, deeplinkUrl, imageFullScreenUrl)
                                }
                                var accountAccessibilityModel: AccountAccessibilityModel? = null
                                val accountObject = accountJson.optObject("account_accessibility")
                                // An empty account_accessibility object counts as absent, and an
                                // empty dialog_details object does too. {} therefore yields null
                                // rather than a model with only null fields.
                                if (accountObject != null && accountObject.length() > 0) {
                                    val dialogRestrict = AccountModelParser.readFlag(accountObject, "dialog_restrict")
                                    var dialogDetails: AccountAccessibilityDetails? = null
                                    val dialogDetailsObject = accountObject.optObject("dialog_details")
                                    if (dialogDetailsObject != null && dialogDetailsObject.length() > 0) {
                                        val imageUrl = ParseUtils.getString(dialogDetailsObject, "image", null)
                                        val title = ParseUtils.getString(dialogDetailsObject, "title", null)
                                        val subTitle = ParseUtils.getString(dialogDetailsObject, "subtitle", null)
                                        val buttonTitle = ParseUtils.getString(dialogDetailsObject, "button", null)
                                        val deeplinkUrl = ParseUtils.getString(dialogDetailsObject, "deeplink", null)
                                        dialogDetails = AccountAccessibilityDetails(imageUrl, title, subTitle, buttonTitle, deeplinkUrl)
                                    }
                                    accountAccessibilityModel = AccountAccessibilityModel(dialogRestrict, dialogDetails)
                                }
                                var roamingIddModel: RoamingIDDModel? = null
                                val roamingIddObject = accountJson.optObject("roaming_idd_details")
                                if (roamingIddObject != null) {
                                    val isBannerAvailable = roamingIddObject.getBoolean("available", false)
                                    val title = ParseUtils.getString(roamingIddObject, "title", null)
                                    val description = ParseUtils.getString(roamingIddObject, "subtitle", null)
                                    val ctaText = ParseUtils.getString(roamingIddObject, "button", null)
                                    val deeplinkUrl = ParseUtils.getString(roamingIddObject, "deeplink", null)
                                    roamingIddModel = RoamingIDDModel(title, description, ctaText, isBannerAvailable, deeplinkUrl)
                                }
                                val accountType = ParseUtils.getString(accountJson, "account_status", null)
                                AccountModelParser.readFlag(accountJson, "isGoldenCircle")
                                ParseUtils.getString(accountJson, "goldenCircleAddonID", null)
                                val goldenCircleObject = accountJson.optObject("goldenCircleDetails")
                                var goldenCircleModel: GoldenCircleModel? = null
                                if (goldenCircleObject != null) {
                                    goldenCircleModel = GoldenCircleModel(
                                        ParseUtils.getString(goldenCircleObject, "addonID", null),
                                        ParseUtils.getString(goldenCircleObject, "durationString", null),
                                        ParseUtils.parseDate(ParseUtils.getString(goldenCircleObject, "expiry", null)),
                                        AccountModelParser.readFlag(goldenCircleObject, "subscribed"))
                                }
                                // The arguments are positional and must follow UserProfileModel's
                                // parameter order. Many neighbouring arguments share a type, such
                                // as the name strings, so swapping two of them would still
                                // compile.
                                userProfile = UserProfileModel(
                                        firstName,
                                        middleName,
                                        lastName,
                                        emailModel,
                                        addressModel,
                                        cardInfo,
                                        lockdownModel,
                                        isPortInVisibleByDefault,
                                        roamingRate,
                                        serviceInstanceNumber,
                                        planName,
                                        terminationDate,
                                        circlesSwitch,
                                        boostRewards,
                                        accountSuspensionEndDate,
                                        circlesZero,
                                        accountAccessibilityModel,
                                        roamingIddModel,
                                        accountType,
                                        gameBannerModel,
                                        goldenCircleModel,
                                        customerIdentifier,
                                        dob,
                                        profilePicture
                                )
                                hideNoConnectionBanner(viewHolder.refreshLayout, true)
                                // Stores verified as true unless the status is exactly pending. A
                                // missing email, a null status, none and failed all count as
                                // verified, so verification_failed stores true.
                                preferencesRepository.putBoolean("user_email_verified",
                                    !(userProfile?.email?.status != null && userProfile?.email?.status == EmailVerification.verification_pending))
                                val fragmentActivity = activity
                                // Writes the linked flag only while the activity is still present.
                                // The flag is only ever set to true here, never cleared.
                                if (fragmentActivity != null && !e0_2.isActivityGone(fragmentActivity)) {
                                    val emailSources =
                                        userProfile?.email?.source
                                    // The source comparison is exact and case-sensitive, so
                                    // "Facebook" with a capital F does not set the flag.
                                    if ("facebook" == emailSources) {
                                        preferencesRepository.putBoolean("is_facebook_linked", true)
                                    }
                                }
                            }
                        }, { e: Throwable ->
                    e.printStackTrace()
                    // On error, the stack trace is logged and the spinner is stopped. userProfile
                    // keeps its previous value.
                    viewHolder.refreshLayout.isRefreshing = false
                })
        )
        launchDiscoverRequest()
    }

    private fun launchDiscoverRequest() {
        // Asks the activity-scoped view model to request discover events, then observes its events
        // with the view lifecycle as owner.
        discoverEventsViewModel.requestDiscoverEvents()
        discoverEventsViewModel.discoverEvents.observe(
                viewLifecycleOwner) { }
    }

    /**
     * Replaces userProfile with the profile the session delivers, but only while an activity is
     * present and not finishing. A null result or null model sets userProfile to null.
     */
    private val profileUpdateListener: ScreenListener =
            object : ScreenListener.ScreenListenerAdapter() {
                override fun onProfileLoaded(c: InternalOperationResult?, result: ProfileDataModel?) {
                    timber.log.Timber.d("Got updated user profile")
                    if (activity != null) {
                        val currentActivity = activity
                        if (currentActivity?.isFinishing != true) {
                            userProfile = result?.userProfileModel
                        }
                    }
                }
            }
    /**
     * Supplies the api used by loadDashboardData. Koin's inject resolves lazily, so declaring it
     * after the code that uses it still works.
     */
    private val userProfileRepository: RepositoryDependencies by inject()

    /**
     * Page ids passed to FragmentNavigator and compared against the category ids in
     * categoryClickListener.
     */
    companion object {
        private const val FRAGMENT_PAGE_DISCOVER = 10004
        private const val FRAGMENT_PAGE_EVENTS = 10013
        private const val FRAGMENT_PAGE_USER_INTERESTS = 10027
        private const val FRAGMENT_PAGE_MOVIES = 10036

        // Logs the event under the Discover category with an empty extra string and a value of 0.
        // JvmStatic exposes it as a static method to Java callers.
        @JvmStatic
        fun trackDiscoverEvent(eventName: String, eventLabel: String) {
            AnalyticsTracker.logEvent(eventName, "Discover", eventLabel, "", 0)
        }
    }
}
