/*
 * Builds the Discover dashboard: a tabbed pager whose Today, Movies and Events pages are each
 * included only when their remote config flag is on, plus, for non-circles users, a horizontal
 * snapping list of promotion banners loaded from the promotions API. On view creation the views
 * are bound, the toolbar is set, banners are requested and the pager adapter is built. The adapter
 * must exist before selectSubPage or dispatchToSubPage can find a page. A sub-page key in the
 * arguments or later params selects a tab, can ask that page to reload, and hands the bundle to
 * it.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import app.analytics4.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.text.style.o_2
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewpager.widget.ViewPager
import api2.PromotionsApi
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.discover.landing.NCLDiscoverLandingFragment
import com.alsabex.selfcare.discover.movies.MoviesDiscoverFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.dashboard.views.DashboardFragmentBase
import app.decor.IndicatorDecoration
import app.discover.ui.DiscoverPagerAdapter
import app.ui.listing.DashboardCardAdapter
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences
import discover.today.DiscoverTodayFragment
import java.util.Collections

class DiscoverDashboardFragment : DashboardFragmentBase() {

    override fun getFragmentTag() = "DiscoverDashboardFragment"

    override fun getScreenTitle() = "Non Circles - User Dashboard"

    private lateinit var discoverToolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var view_pager: ViewPager
    private lateinit var tab_layout: TabLayout
    lateinit var tab_indicator: ImageView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var rv_ncl_banners: RecyclerView
    private lateinit var bannersAdapter: DashboardCardAdapter
    /**
     * Stays null until createViewPagerAdapter runs, so sub-page selection before that finds no
     * page.
     */
    private var pagerAdapter: DiscoverPagerAdapter? = null
    /**
     * Holds the banner subscription and is disposed in onDestroy; RxJava disposes anything added
     * to it after that at once.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val bannerRepository by inject<PromotionsApi>()
    private val appConfig by inject<CredentialsPreferences>()
    private val preferences by inject<UserGuide>()
    val instrumentation by inject<DiscoverInstrumentation>()
    private val bannerTracker by inject<AnalyticsTracker>()
    /**
     * Created on first use, which is when createViewPagerAdapter checks the page flags.
     */
    private val discoverRc by lazy { FirebaseHelper.create(DiscoverRC::class.java) }

    /**
     * The sub-page key is removed from params after it is read, so each request is applied once.
     */
    override fun onArgumentsChanged() {
        val reload = params.getBoolean("reload_sub_page", false)
        val subPage = params?.getString("sub_page")
        params?.remove("sub_page")

        selectSubPage(subPage, reload)
        dispatchToSubPage(params, subPage)
    }

    /**
     * A null adapter or an unknown type yields -1 through the elvis default, and nothing changes.
     */
    private fun selectSubPage(subPage: String?, reload: Boolean) {
        if (subPage != null && (pagerAdapter?.indexOfPageType(subPage) ?: -1) != -1) {
            view_pager.currentItem = pagerAdapter?.indexOfPageType(subPage)!!
            // Expands the app bar so the newly selected page opens with its header showing.
            appBarLayout.setExpanded(true)

            // Only pages that implement FragmentCallback get onAction; others are skipped by the
            // safe cast.
            if (reload) {
                (pagerAdapter?.items?.getOrNull(pagerAdapter?.indexOfPageType(subPage)!!)?.childFragment
                        as? FragmentCallback)?.onAction()
            }
        }
    }

    /**
     * Hands the whole bundle, not just the key, to the matching page's onStateRestored.
     */
    private fun dispatchToSubPage(bundle: Bundle?, subPage: String?) {
        if (bundle == null || subPage == null) {
            return
        }

        // If the type is unknown, indexOfPageType gives -1 and getOrNull(-1) returns null, so no
        // callback runs.
        val callback = pagerAdapter?.items?.getOrNull(pagerAdapter?.indexOfPageType(subPage)!!)
                ?.childFragment as? FragmentCallback

        callback?.onStateRestored(bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_discover_dashboard, container, false)
    }

    override fun onDestroy() {
        // Cancels a banner request still in flight before the fragment is torn down.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindLayoutViews(view)

        // Writes the flag on the first view creation; later creations read true and skip the
        // write.
        if (!preferences.getBoolean("first_registration_key", false)) {
            preferences.putBoolean("first_registration_key", true)
        }

        // Logged on every view creation, including after returning from the back stack.
        instrumentation.trackEventsView()

        setupDiscoverToolbar()
        setupBannersList()
        // Built last because it needs the bound views, and it may select a tab straight away.
        createViewPagerAdapter()
    }

    private fun bindLayoutViews(view: View) {
        discoverToolbar = view.findViewById(R.id.toolbar)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        view_pager = view.findViewById(R.id.view_pager)
        tab_layout = view.findViewById(R.id.tab_layout)
        tab_indicator = view.findViewById(R.id.tab_indicator)
        appBarLayout = view.findViewById(R.id.appBarLayout)
        rv_ncl_banners = view.findViewById(R.id.rv_ncl_banners)
    }

    private fun setupDiscoverToolbar() {
        // Defaults to false when there are no arguments or the key is absent.
        val isActivity = (arguments?.getBoolean("show_toolbar")) ?: false

        o_2.d(discoverToolbar, isActivity)

        // The title is filled in only when the toolbar is meant to be shown.
        if (isActivity) {
            toolbarTitle.text = getString(R.string.menu_discover)
        }
    }

    private fun setupBannersList() {
        // For other users the adapter is never created and the list keeps its layout state.
        if (!appConfig.isNonCircles) {
            return
        }

        bannersAdapter = DashboardCardAdapter(requireContext(), bannerTracker)

        rv_ncl_banners.apply {
            // Snaps so each fling settles on exactly one banner card.
            PagerSnapHelper().attachToRecyclerView(this)

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(IndicatorDecoration(context))
            adapter = bannersAdapter
        }

        // The first lambda handles a response, the second an error.
        disposables.add(ObservableUtils.subscribeSingleNoRetry403Default(bannerRepository.getPromotionsDashboard(), {
            if (it.status >= 0 && it.results != null) {
                val banners = it.results
                // Replaces the list with a fresh copy each time, then sorts it by the banners'
                // natural order.
                bannersAdapter.items = ArrayList()
                bannersAdapter.items.addAll(banners)
                Collections.sort(bannersAdapter.items)
                bannersAdapter.notifyDataSetChanged()
                rv_ncl_banners.visibility = if (banners.isNotEmpty()) View.VISIBLE else View.GONE

                // Reports the first banner at position 0, with empty strings for a missing
                // deeplink or title.
                if (banners.isNotEmpty()) {
                    bannerTracker.trackPurchase(0, banners[0].deeplink?.android?.appLink ?: "",
                            banners[0].title ?: "", "", true)
                }

            } else {
                // A negative status or null results hides the list, just as an error does.
                rv_ncl_banners.visibility = View.GONE
            }
        }, {
            rv_ncl_banners.visibility = View.GONE
        }))

    }

    private fun createViewPagerAdapter() {
        // Read and removed here, so a recreated view does not apply the same sub page again.
        val subPage = arguments?.getString("sub_page")
        arguments?.remove("sub_page")

        // Keeps up to two pages alive on each side; with at most three pages, all of them stay
        // created.
        view_pager.offscreenPageLimit = 2
        // The order of the checks below sets the tab order: Today, Movies, Events.
        val pagerItems = ArrayList<DiscoverPagerItem>()
        discoverRc.apply {
            if (isTodayEnabled()) {
                pagerItems.add(DiscoverPagerItem(SubPage.TODAY, DiscoverTodayFragment(), getString(R.string.ncl_discover_category_today_title)))
            }
            if (isMoviesEnabled()) {
                pagerItems.add(DiscoverPagerItem(SubPage.MOVIES, MoviesDiscoverFragment(), getString(R.string.ncl_discover_category_movies_title)))
            }
            if (isEventsEnabled()) {
                pagerItems.add(DiscoverPagerItem(SubPage.EVENTS, NCLDiscoverLandingFragment(), getString(R.string.ncl_discover_category_events_title)))
            }
        }

        pagerAdapter = DiscoverPagerAdapter(childFragmentManager, pagerItems)
        view_pager.adapter = pagerAdapter
        tab_layout.setupWithViewPager(view_pager)
        // With one page or none, the tabs and indicator are hidden.
        tab_layout.isVisible = pagerItems.size > 1
        tab_indicator.isVisible = pagerItems.size > 1

        context?.let {
            // Guards the division when no flag is on; for example, a 1080 px screen with three
            // pages gives a 360 px indicator.
            if (pagerItems.size > 0) {
                val indicatorWidth = ViewUtils.getScreenWidth(it) / pagerItems.size
                tab_indicator.apply {
                    layoutParams.width = indicatorWidth
                }
            }
        }

        view_pager.addOnPageChangeListener(DashboardPageChangeListener(this, pagerItems))
        selectSubPage(subPage, false)
        // The listener only reports later page changes, so an initial Movies page is logged here.
        // If Movies is the only page enabled, it sits at index 0 and is logged.
        if (pagerItems.getOrNull(view_pager.currentItem)?.pageType == SubPage.MOVIES) {
            instrumentation.trackTabView(DiscoverInstrumentation.Tab.Movies)
        }
        // Uses the arguments bundle, which no longer holds "sub_page" by this point.
        dispatchToSubPage(arguments, subPage)
    }

    /**
     * One pager entry, with its type used for lookup, the fragment instance the adapter shows, and
     * the tab title.
     */
    data class DiscoverPagerItem(
            val pageType: SubPage,
            val childFragment: Fragment,
            val pageTitle: String
    )

    /**
     * Each type string is the value written under "sub_page" and matched when a tab is selected.
     */
    enum class SubPage(val type: String) {
        MOVIES("movies"),
        EVENTS("events"),
        TODAY("today")
    }

    companion object Factory {

        fun newInstance(args: Bundle): DiscoverDashboardFragment {
            val fragment = DiscoverDashboardFragment()

            fragment.arguments = args
            return fragment
        }

        /**
         * Builds the keys that createViewPagerAdapter and onArgumentsChanged read back.
         */
        fun createArgs(subPage: SubPage, isReload: Boolean): Bundle {
            val bundle = Bundle()

            bundle.putString("sub_page", subPage.type)
            bundle.putBoolean("reload_sub_page", isReload)
            return bundle
        }
    }
}
