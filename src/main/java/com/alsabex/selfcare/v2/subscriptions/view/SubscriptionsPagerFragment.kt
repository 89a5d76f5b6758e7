/*
 * Hosts a two-tab ViewPager of QuiltV2Fragment pages for new offers and active offers, under a
 * swipe-to-refresh layout. The pager adapter shows no pages until it is given the stored user
 * type, then fixes the count at two and tells each page which API path to load. Refresh requests,
 * the scroll-up check and argument changes reach live pages by looking them up in the child
 * fragment manager. The lookup uses the tag FragmentPagerAdapter gives each page. A view model
 * shared with the activity drives the refresh spinner and the selected page, and a feature flag
 * plus the user type decide whether tabs are shown.
 */
package com.alsabex.selfcare.v2.subscriptions.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.prefs.CredentialsPreferences
import logging.ErrorLogger
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.quiltV2.view.QuiltV2Fragment
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltUiState
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.java.KoinJavaComponent

class SubscriptionsPagerFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    SwipeRefreshLayout.OnChildScrollUpCallback {

    private val credentialsPreferences: CredentialsPreferences by
        KoinJavaComponent.inject<CredentialsPreferences>(CredentialsPreferences::class.java)
    private lateinit var subscriptionsPagerAdapter: SubscriptionsPagerAdapter
    lateinit var viewPager: ViewPager
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var offlineLayout: View

    override fun getFragmentTag(): String {
        return SubscriptionsPagerFragment::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return SubscriptionsPagerFragment::class.java.simpleName
    }

    /**
     * Reads "tab" from params, defaulting to 0, and posts the page switch to the view's queue
     * instead of setting it at once. This needs onViewCreated to have run, since viewPager and the
     * adapter are lateinit.
     */
    override fun onArgumentsChanged() {
        val params = params
        var tabIndex = params?.getInt("tab") ?: 0

        if (tabIndex != viewPager.currentItem) {
            viewPager.post { viewPager.currentItem = tabIndex }
        }
        // Always refetches page 1 (active offers), whichever tab is selected, and only if that
        // page already exists.
        subscriptionsPagerAdapter.getQuiltFragment(1)?.fetchQuilts(true)
    }

    /**
     * sharedViewModel returns the activity's instance, so other fragments in the same activity
     * share these loading and selectedIndex values.
     */
    private val quiltViewModel: QuiltUiState by sharedViewModel()

    /**
     * Delegates to the page on screen; if that page is not created yet the result is false, which
     * lets the pull gesture start a refresh.
     */
    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        return subscriptionsPagerAdapter.getQuiltFragment(
            viewPager.currentItem)?.canChildScrollUp(parent, child) ?: false
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard_pager, container, false)
    }

    override fun onRefresh() {
        // the views may not be set up yet, so only touch what is initialized
        val hasAdapter: Boolean = this::subscriptionsPagerAdapter.isInitialized
        val hasRefresh: Boolean = this::swipeRefreshLayout.isInitialized
        // A call while not resumed is only logged; the steps below still run for whichever parts
        // are initialized.
        if (!isResumed) {
            val msg: String = "subscriptionsPagerAdapter: $hasAdapter" +
                    "swipeRefreshLayout: $hasRefresh"
            ErrorLogger.getInstance()
                .log(Throwable("onRefresh() called while not resumed!\n$msg"))

        }
        if (hasAdapter) {
            // Refetches only the page currently shown; nothing happens if its fragment is not
            // attached yet.
            subscriptionsPagerAdapter.getQuiltFragment(
                viewPager.currentItem)?.fetchQuilts(true)
        }
        if (hasRefresh) {
            swipeRefreshLayout.isRefreshing = true
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        offlineLayout = view.findViewById(R.id.rlOffline)
        viewPager = view.findViewById<View>(R.id.pager) as ViewPager
        swipeRefreshLayout = view.findViewById(R.id.swipe_to_refresh)
        swipeRefreshLayout.setOnRefreshListener { onRefresh() }
        swipeRefreshLayout.setColorSchemeResources(R.color.circlesSeconday_02)
        // The spinner shows from the start; the loading observer below turns it off once the
        // shared view model reports false.
        swipeRefreshLayout.isRefreshing = true
        subscriptionsPagerAdapter = SubscriptionsPagerAdapter(viewPager, this@SubscriptionsPagerFragment)
        // A fresh adapter has an empty user type, so the check sets it whenever the stored type is
        // non-empty; an empty stored type leaves the page count at 0.
        val userType: String = credentialsPreferences.userType
        subscriptionsPagerAdapter.let {
            if (!it.getUserType().equals(userType, ignoreCase = true)) {
                it.setUserType(userType)
                it.notifyDataSetChanged()
            }
        }
        viewPager.adapter = subscriptionsPagerAdapter
        // Pull-to-refresh is disabled while the user drags between pages and is re-enabled once
        // scrolling is idle; a refresh already in progress is left untouched.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (!swipeRefreshLayout.isRefreshing) {
                    swipeRefreshLayout.isEnabled = state == ViewPager.SCROLL_STATE_IDLE
                }
            }
        })
        val enableTabLayout =  view.findViewById<TabLayout>(R.id.tab_layout)

        // Tabs appear only when the flag is on and the user type is not "CirclesTwo" in any letter
        // case; otherwise the tab strip is hidden.
        if (FeatureFlags.getInstance().newDashboardRoamingEnabled()) {
            val currentUserType = credentialsPreferences.userType
            if (!TextUtils.isEmpty(currentUserType) && currentUserType.equals("CirclesTwo", ignoreCase = true)) {
                enableTabLayout.visibility = View.GONE
            } else {
                enableTabLayout.addOnTabSelectedListener(BoldTabListener())

                enableTabLayout.setupWithViewPager(viewPager)
            }
        } else {
            enableTabLayout.visibility = View.GONE
        }
        //viewModel setups
        quiltViewModel.run {
            loading.observe(viewLifecycleOwner) { isLoading ->
                swipeRefreshLayout.isRefreshing = isLoading
            }
            selectedIndex.observe(viewLifecycleOwner) { index: Int ->
                viewPager.currentItem = index
            }
        }
        onStateRestored(arguments)
    }


    /**
     * FragmentPagerAdapter creates the pages in the host's child fragment manager, and only the
     * visible page is resumed.
     */
    class SubscriptionsPagerAdapter(pager: ViewPager, fragment: Fragment) :
        FragmentPagerAdapter(fragment.childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val pagerId: Int = pager.id
        private val fragmentManager: FragmentManager = fragment.childFragmentManager
        private val context = pager.context
        private var pageCount: Int = 0
        private var userType: String = ""
        fun getUserType(): String {
            return userType
        }

        fun setUserType(userType: String) {
            this.userType = userType
        }

        /**
         * Position 0 loads "subscription-new-offers" and 1 loads "subscription-active-offers"; any
         * other position gets an empty path. The position itself goes in "arg_pos".
         */
        override fun getItem(position: Int): Fragment {
            return QuiltV2Fragment.Factory.newInstance(
                Bundle().apply {
                    putInt("arg_pos", position)
                    putString("x-api-path",
                        when (position) {
                            0 -> {
                                "subscription-new-offers"
                            }
                            1 -> {
                                "subscription-active-offers"
                            }
                            else -> {
                                ""
                            }
                        })
                })
        }

        /**
         * Offsetting ids by 1000 gives page 0 the id 1000 and page 1 the id 1001; getQuiltFragment
         * must build its tags from these same ids.
         */
        override fun getItemId(position: Int): Long = position + 1000L

        fun getQuiltFragment(position: Int): QuiltV2Fragment? {
            // Matches the tag FragmentPagerAdapter gives a page: pager id 42 at position 1 gives
            // "android:switcher:42:1001". It returns null before the page is created.
            val tag = "android:switcher:$pagerId:${getItemId(position)}"
            return fragmentManager.findFragmentByTag(tag) as QuiltV2Fragment?
        }

        /**
         * Returns 0 while userType is empty; once a non-empty type is seen, the count becomes 2
         * and stays 2 even if the type is later cleared.
         */
        override fun getCount(): Int {
            return if(TextUtils.isEmpty(userType)) {
                pageCount
            } else {
                pageCount = 2
                pageCount
            }
        }


        /**
         * Titles follow the same positions as getItem, and unknown positions get an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence {
            var title : String = when (position) {
                0 -> {
                    context.getString(R.string.subscriptions_tab_newoffers)
                }
                1 -> {
                    context.getString(R.string.subscriptions_tab_active_offers)
                }
                else -> {
                    ""
                }
            }
            return title
        }


    }
}
