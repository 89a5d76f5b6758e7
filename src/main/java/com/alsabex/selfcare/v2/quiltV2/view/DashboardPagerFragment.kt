/*
 * Shows a pull-to-refresh pager of quilt screens, a local page plus an optional roaming or
 * multi-SIM page, next to a cashback card filled from the dashboard view model. onViewCreated
 * binds the views, builds DashboardPagerAdapter, starts the dashboard and cashback loads and
 * attaches observers to the activity-shared view models. onRefresh and canChildScrollUp pass their
 * work to whichever QuiltV2Fragment the adapter finds at the current page. onArgumentsChanged
 * reads navigation params to pick a tab and may open the add-on purchase drawer, so it needs
 * viewPager to be set first. The adapter's page count and titles depend on userType, which is
 * copied from credentials before the adapter is attached.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import app.analytics4.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import kotlin.math.roundToInt
import androidx.compose.ui.text.style.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import analytics3.ActionListener
import com.alsabex.fbrc.DashboardRevampRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.MultiSimDashboardRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.discover.landing.ViewObserver
import com.alsabex.selfcare.discover.search.SelfCareLiveDataObserver
import com.alsabex.selfcare.tellelin.FragmentObserver
import navigation.FragmentNavigator
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.UnitFormatter
import com.alsabex.selfcare.v2.directpurchaceflow.DirectPurchaseFlowViewModel
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltUiState
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.google.android.material.tabs.TabLayout
import app.dialog.MessageDialog
import logging.ErrorLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.java.KoinJavaComponent
import app.prefs.CredentialsPreferences
import shopback.DashboardShopback
import quilt.ui.ShopItemAdapter

/**
 * Serves as both the refresh listener and the child-scroll callback of the swipe layout, so both
 * decisions go to the page currently shown.
 */
class DashboardPagerFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, SwipeRefreshLayout.OnChildScrollUpCallback {

    lateinit var viewPager : ViewPager
    lateinit var swipeRefreshLayout : SwipeRefreshLayout
    /**
     * sharedViewModel scopes these to the host activity, so other fragments in that activity see
     * the same state.
     */
    private val quiltViewModel: QuiltUiState by sharedViewModel()
    val dashboardApiViewModel: DashBoardApiViewModel by sharedViewModel()
    private val credentialsPreferences: CredentialsPreferences by KoinJavaComponent.inject(CredentialsPreferences::class.java)
    /**
     * Set in onAttach only when the context implements ActionListener, otherwise null; it is
     * handed to each ShopItemAdapter built for the cashback list.
     */
    var callback: ActionListener? = null
    lateinit var offlineLayout : View
    private val directPurchaseViewModel: DirectPurchaseFlowViewModel by sharedViewModel()
    val abTestViewModel: AnalyticsTracker by inject()
    private lateinit var shopItemAdapter: ShopItemAdapter
    /**
     * Lazy, so the remote-config wrapper is only created when onViewCreated first reads its
     * payload.
     */
    private val dashboardRevampRC: DashboardRevampRC by lazy {
        FirebaseHelper.create(DashboardRevampRC::class.java)
    }


    private lateinit var userShopBackCard: CardView
    private lateinit var mainCardBackground: ImageView
    private lateinit var detailsInfoCard: ConstraintLayout
    private lateinit var progressCard: ConstraintLayout
    private lateinit var percentageText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var dealsTitle: TextView
    private lateinit var dealsSubtitle: TextView
    private lateinit var upsizedCashbackTitle: TextView
    private lateinit var cashbackRecyclerView: RecyclerView
    private lateinit var buttonLay: ConstraintLayout


    override fun onArgumentsChanged() {
        val params: Bundle? = getParams()
        arguments = params
        // A missing tab counts as "local".
        val tab = arguments?.getString("tab") ?: "local"
        val show = arguments?.getString("show")

        // "roaming" and "multisim" both map to page 1, because the adapter puts either dashboard
        // at the same position; any unknown value falls back to 0. For example, tab=multisim with
        // show=x posts PageSelectRunnable(this, 1, "x").
        val tabPosition = when (tab) {
            "local" -> 0
            "roaming" ,
            "multisim" -> 1
            else -> 0
        }

        if (show != null) {
            // Posting defers the page selection until the pager runs its queued work, rather than
            // selecting during the argument update.
            viewPager.post(PageSelectRunnable(this, tabPosition, show))
        }

        if (arguments?.getBoolean("DIRECT_PURCHASE_FLOW") == true) {
            // A missing product code becomes an empty string. The activity cast that follows
            // requires the host to implement FragmentNavigator.
            val productCode = getParams().getString("product_code")
            // Clears drawer-closed observers whose owner is this fragment before the drawer is
            // requested.
            directPurchaseViewModel.drawerClosedLiveData.removeObservers(this@DashboardPagerFragment)
            directPurchaseViewModel.getAddOnPurchaseBottomDrawer(productCode?:"")
            (activity as FragmentNavigator).navigate(1001, true)
        }

    }

    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        val fragment = dashboardPagerAdapter.findFragmentAt(viewPager.currentItem)
        // Returns false when no page fragment exists yet at the current position, which lets the
        // swipe gesture start a refresh.
        return fragment?.canChildScrollUp(parent, child)?:false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? ActionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard_pager, container, false)
    }

    override fun getScreenTitle() = getFragmentTag()

    override fun getFragmentTag() = DashboardPagerFragment::class.java.simpleName

    override fun onRefresh() {
        val hasAdapter = this::dashboardPagerAdapter.isInitialized
        val hasRefresh = this::swipeRefreshLayout.isInitialized
        // Only logs the Throwable and does not throw. The message records whether both lateinit
        // fields were set at that point.
        if (!this.isResumed) {
            val message = "dashboardPagerAdapter: $hasAdapter" + "swipeRefreshLayout: $hasRefresh"
            Throwable("onRefresh() called while not resumed!\n$message")
                .also { ErrorLogger.getInstance().logException(it) }
        }

        // Both guards exist because the refresh callback can arrive before onViewCreated has
        // assigned these fields.
        if (this::dashboardPagerAdapter.isInitialized) {
            val fragment = dashboardPagerAdapter.findFragmentAt(viewPager.currentItem)
            // Only the visible page refetches, with true passed as the argument; the other page is
            // left as it is.
            fragment?.fetchQuilts(true)
        }

        if (this::swipeRefreshLayout.isInitialized) {
            swipeRefreshLayout.isRefreshing = true
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        offlineLayout = v.findViewById(R.id.rlOffline)
        viewPager = v.findViewById(R.id.pager)
        userShopBackCard = v.findViewById(R.id.mainLayout)
        mainCardBackground = v.findViewById(R.id.mainCardBackground)
        detailsInfoCard = v.findViewById(R.id.textDetailsCard)
        progressCard = v.findViewById(R.id.progressCard)
        val cashbackTitle: TextView = v.findViewById(R.id.cashbackTitle)
        percentageText = v.findViewById(R.id.percentageText)
        progressBar = v.findViewById(R.id.progressBar)
        dealsTitle = v.findViewById(R.id.dealsTitle)
        dealsSubtitle = v.findViewById(R.id.dealsSubtitle)
        upsizedCashbackTitle = v.findViewById(R.id.upsizedCashbackTitle)
        cashbackRecyclerView = v.findViewById(R.id.cashbackRecyclerView)
        buttonLay = v.findViewById(R.id.buttonLay)

        swipeRefreshLayout = v.findViewById(R.id.swipe_to_refresh)
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeResources(R.color.circlesSeconday_02)
        // The spinner starts on before any data is requested.
        swipeRefreshLayout.isRefreshing = true
        // The adapter begins with an empty userType, so any non-empty credential value differs and
        // triggers notifyDataSetChanged before the adapter is attached. If the credential is also
        // empty, getCount returns the cached count of 0 and the pager shows no pages.
        dashboardPagerAdapter = DashboardPagerAdapter(viewPager, this)
        val credentialsData = credentialsPreferences.userType
        if (!dashboardPagerAdapter.userType.equals(credentialsData, ignoreCase = true)) {
            dashboardPagerAdapter.userType = credentialsData
            dashboardPagerAdapter.notifyDataSetChanged()
        }
        viewPager.adapter = dashboardPagerAdapter

        viewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrollStateChanged(state: Int) {
                    // disable swipeRefreshLayout only if it's not already in refresh mode
                    if (!swipeRefreshLayout.isRefreshing) {
                        // Example: a DRAGGING or SETTLING state disables the swipe layout, so
                        // horizontal paging can't start a refresh; IDLE enables it again.
                        swipeRefreshLayout.isEnabled = state == ViewPager.SCROLL_STATE_IDLE
                    }
                }
            }
        )

        // Both loads begin here. The cashback result comes back through shopbackLiveData, which is
        // observed further down.
        dashboardApiViewModel.refreshDashboard()
        dashboardApiViewModel.getUserShopBackComponent()

        val tabLayout: TabLayout = v.findViewById(R.id.tab_layout)
        // Tabs are hidden when the roaming flag is off, and also for the "CirclesTwo" user type.
        // Otherwise the tab listener is added before setupWithViewPager links the tabs to the
        // pages.
        if (!FeatureFlags.getInstance().newDashboardRoamingEnabled()) {
            tabLayout.visibility = View.GONE
        } else {
            val userType = credentialsPreferences.userType
            if (TextUtils.isEmpty(userType) || !userType.equals("CirclesTwo", ignoreCase = true)) {
                tabLayout.addOnTabSelectedListener(DashboardTabListener(this))
                tabLayout.setupWithViewPager(viewPager)
            } else {
                tabLayout.visibility = View.GONE
            }
        }

        // observe the quilt config models
        quiltViewModel.quiltConfigs.observe(viewLifecycleOwner, SelfCareLiveDataObserver(2, this))

        // observe screen state
        quiltViewModel.screenState.observe(viewLifecycleOwner, ViewObserver(6, this))

        directPurchaseViewModel.actionLiveData.observe(viewLifecycleOwner, FragmentObserver(3, this))

        directPurchaseViewModel.drawerClosedLiveData.observe(viewLifecycleOwner) {
            // Options only carries the values; the dialog reads them from the argument bundle keys
            // set below.
            val options = MessageDialog.Builder.Options().apply {
                title = UnitFormatter.getString(R.string.oops)
                message = UnitFormatter.getString(R.string.campaign_event_download_failed)
                positiveButton = UnitFormatter.getString(R.string.close)
            }
            val errorDialog = MessageDialog()
            val dialogArgs = Bundle()
            dialogArgs.putString("x_title", options.title)
            dialogArgs.putString("x_pos_btn", options.positiveButton)
            dialogArgs.putString("x_neg_btn", options.negativeButton)
            dialogArgs.putString("x-msg", options.message)
            // extras are merged last, so any entry with one of the same keys replaces the value
            // set above.
            dialogArgs.putAll(options.extras)
            errorDialog.arguments = dialogArgs

            // Uses parentFragmentManager so the dialog lives in the manager that hosts this
            // fragment, and a new dialog appears on each emission.
            errorDialog.show(parentFragmentManager, "SphereDialogFragment")
        }

        // An empty string is reported when the payload or its abTest value is null.
        abTestViewModel.trackError(dashboardRevampRC.getDashboardRevampPayLoad()?.abTest?:"",false,true)

        dashboardApiViewModel.shopbackLiveData.observe(viewLifecycleOwner, {
            // The cast requires each emission to be a DashboardShopback. When data is null, no
            // view is changed.
            val item = (it as DashboardShopback).data
            item?.let {
                userShopBackCard.visibility = View.VISIBLE
                if(!it.isProgressHidden) {
                    buttonLay.visibility = View.VISIBLE
                    progressCard.visibility = View.VISIBLE
                    percentageText.text = it.percentage
                    // Example: progress 42.6 and upsizedProgress 10.4 give a primary of 43 and a
                    // secondary of (42.6 + 10).roundToInt() = 53. A completed item just fills the
                    // bar to 100.
                    if (it.isCompleted) {
                        progressBar.progress = 100
                    } else {
                        progressBar.progress = it.progress.roundToInt()
                        progressBar.secondaryProgress =
                            (it.progress + it.upsizedProgress.roundToInt()).roundToInt()
                    }
                }
                // The deals card is shown only when there is a title; its subtitle is shown as
                // given, even if empty.
                if (!it.dealsTitle.isNullOrEmpty()) {
                    detailsInfoCard.visibility = View.VISIBLE
                    dealsTitle.text = it.dealsTitle
                    dealsSubtitle.text = it.dealsSubtitle
                } else detailsInfoCard.visibility = View.GONE

                // The button row becomes visible either here or when progress is shown. No branch
                // in this observer hides it.
                if (!it.percentage.isNullOrEmpty()) {
                    buttonLay.visibility = View.VISIBLE
                    upsizedCashbackTitle.text = it.upsizedCashbackTitle
                }

                // The click listeners are rebound on each emission, so they always act on the
                // latest item.
                buttonLay.setOnClickListener(FirstItemClickListener(it, this))
                progressCard.setOnClickListener(DashboardActionClickListener(it, this))

                val mainCardBackgroundImage = it.backgroundImage
                GlideUtils
                    .getViewRequestManager(mainCardBackground)
                    .load(mainCardBackgroundImage)
                    .into(mainCardBackground)


                // A new horizontal adapter is built for each emission that has shops. When shops
                // is null, the list that was last shown stays in place.
                it.shops?.let { shopbackArray ->
                    shopItemAdapter =
                        ShopItemAdapter(callback)
                    cashbackRecyclerView.layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                    cashbackRecyclerView.adapter = shopItemAdapter
                    shopItemAdapter.items = shopbackArray
                    shopItemAdapter.notifyDataSetChanged()
                }

                detailsInfoCard.setOnClickListener(DashboardTabClickListener(it, this))
            }
        })

        // The listener is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // The same listener type also handles tab selection.
        parentFragmentManager.setFragmentResultListener("RTZ_BACK_EVENT", viewLifecycleOwner, DashboardTabListener(this))
    }

    /**
     * Assigned in onViewCreated; onRefresh checks isInitialized because it can run earlier.
     */
    lateinit var dashboardPagerAdapter: DashboardPagerAdapter

    /**
     * The pages live in the outer fragment's child manager. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the other page
     * stays at most started.
     */
    class DashboardPagerAdapter(
            pager: ViewPager,
            fragment: Fragment
    ) : FragmentPagerAdapter(fragment.childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val pagerId: Int = pager.id
        private val fragmentManager: FragmentManager
        private val multiSimChecker = m_2()
        private val context: Context = pager.context
        private val multiSimRc: MultiSimDashboardRC by lazy {
            FirebaseHelper.create(MultiSimDashboardRC::class.java)
        }
        var userType: String = ""

        private var cachedCount = 0

        init {
            fragmentManager = fragment.childFragmentManager
        }

        /**
         * Each page is a QuiltV2Fragment given its position and an API path. Page 1 uses the
         * multi-SIM path only when the feature flag, the multiSimChecker.isRevampedUserType check
         * and the remote-config switch are all true.
         */
        override fun getItem(position: Int): Fragment {
            val args = Bundle()
            args.putInt("arg_pos", position)
            val path = when (position) {
                DASHBOARD -> "dashboard"
                DASHBOARD_ROAMING -> if (FeatureFlags.getInstance().enableMultiSimDashboard() && multiSimChecker.isRevampedUserType(
                        userType
                    ) && multiSimRc.isMultisimDashboardEnabled) {
                    "multi-sim-dashboard"

                } else {
                   "dashboard-roaming"
                }
                else -> ""
            }
            args.putString("x-api-path", path)
            return QuiltV2Fragment.Factory.newInstance(args)
        }

        override fun getItemId(position: Int): Long {
            // Item ids are 1000 plus the position, and findFragmentAt depends on this when it
            // rebuilds the tag.
            return 1000 + position.toLong()
        }

        fun findFragmentAt(position: Int): QuiltV2Fragment? {
            // This matches the tag FragmentPagerAdapter gives its pages. Example: with pager id P,
            // position 1 becomes "android:switcher:P:1001". The result is null until that page has
            // been created.
            val tag = "android:switcher:$pagerId:${getItemId(position)}"
            return fragmentManager.findFragmentByTag(tag) as QuiltV2Fragment?
        }

        override fun getCount(): Int {
            // With an empty userType the last computed count is returned, which is 0 before any
            // computation.
            if (TextUtils.isEmpty(userType)) {
                return cachedCount
            }
            // Example: with the multi-SIM flag off and the roaming flag on, the count is 2. With
            // all three multi-SIM conditions true, it is 2 whatever the roaming flag says.
            cachedCount = if (!FeatureFlags.getInstance().enableMultiSimDashboard() || !multiSimChecker.isRevampedUserType(
                    userType
                ) || !multiSimRc.isMultisimDashboardEnabled
            ) {
                if (!FeatureFlags.getInstance().newDashboardRoamingEnabled()) 1 else 2
            } else {
                2
            }
            return cachedCount
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The same three-part check as in getItem picks the primary-SIM and multi-SIM labels
            // over local and roaming. Any position above 1 gets an empty title.
            return when (position) {
                DASHBOARD -> if (FeatureFlags.getInstance().enableMultiSimDashboard() && multiSimChecker.isRevampedUserType(
                        userType
                    ) && multiSimRc.isMultisimDashboardEnabled
                ) context.getString(R.string.dashboard_tab_primary_sim) else context.getString(R.string.dashboard_tab_local)

                DASHBOARD_ROAMING -> if (FeatureFlags.getInstance().enableMultiSimDashboard() && multiSimChecker.isRevampedUserType(
                        userType
                    ) && multiSimRc.isMultisimDashboardEnabled
                ) context.getString(R.string.dashboard_tab_multisim) else context.getString(R.string.dashboard_tab_roaming)
                else -> ""
            }
        }

        companion object {

            /**
             * These positions match the tab mapping in onArgumentsChanged: local is 0, and roaming
             * or multisim is 1.
             */
            const val DASHBOARD = 0
            const val DASHBOARD_ROAMING = 1
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
