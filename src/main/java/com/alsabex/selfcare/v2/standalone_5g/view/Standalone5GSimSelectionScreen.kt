/*
 * Hosts the 5G SIM type selection: a ViewPager holding a physical-SIM page and an eSIM page. The
 * page count and contents come from two remote-config flags. initView sets up the toolbar, picks a
 * title and a starting tab from the fragment arguments, then attaches the pager adapter and the
 * tabs. The tabs are shown only when both flows are enabled. The remote-config object is created
 * lazily on its first use in initView, and that same instance is passed to the adapter.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.viewmodel.BaseActionViewModel
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.Standalone5GRC
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.standalone_5g.viewmodel.Standalone5GViewModel
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class Standalone5GSimSelectionScreen: MVVMBaseFragmentV2() {

    private val viewModel: Standalone5GViewModel by viewModel()
    override fun getFragmentTag() = Standalone5GSimSelectionScreen::class.java.simpleName

    val layoutRes = R.layout.fragment_sim_type_selection
    override fun getScreenTitle() = Standalone5GSimSelectionScreen::class.java.simpleName


    /**
     * Built once, on the first access to value. Every later read in this screen returns the same
     * instance.
     */
    private val remoteConfig = lazy { FirebaseHelper.create(Standalone5GRC::class.java) }


    /**
     * This screen reacts to no view-model events.
     */
    override fun <T> handleEvent(event: T) { }

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible2(true)
        showError(null)
        showInlineError =  false

        setupToolbarNavigation()
        setBackNavigationIcon()

        // trim is used only to detect a missing or blank title, which falls back to the default
        // string. Otherwise the untrimmed argument is URL-decoded.
        val title = arguments?.getString("title")?.trim().let { t->
            if (!t.isNullOrBlank()) arguments?.getString("title")!!.urlDecode() else getString(R.string.sim_selection_title_default)
        }
        setToolbarTitle(title)

        viewPager = rootView.findViewById(R.id.pager)
        // The adapter takes the pager for its id and context and uses this fragment's child
        // fragment manager to hold its pages.
        viewPager.adapter = SimPagerAdapter(viewPager, this, remoteConfig.value)


        tabLayout = rootView.findViewById(R.id.tab_layout)
        // The tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager)

        arguments?.let {
            // getInt returns 0 when "tab" is absent, so a missing key opens the first page.
            val currentTab = it.getInt("tab") // default to 0
            viewPager.setCurrentItem(currentTab, true)
        }

        // With only one flow enabled there is at most one page, so the tab strip is hidden.
        tabLayout.visibility = if (remoteConfig.value.is5GESimFlowEnabled && remoteConfig.value.is5GPhysicalSimFlowEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        showLoading(false, false)
    }

    override fun getContentLayoutId() = layoutRes

    override fun getViewModel(): BaseActionViewModel = viewModel

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED. The other
     * page stays STARTED.
     */
    class SimPagerAdapter(viewPager: ViewPager, fragment: Fragment, private val sa5GRC: Standalone5GRC) : FragmentPagerAdapter(fragment.childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val baseId: Int = viewPager.id
        private val context: Context = viewPager.context

        override// Create new fragments to be placed in the view pager
        /**
         * Position 0 is the physical SIM page while that flow is enabled; any other page is the
         * eSIM page while that flow is enabled.
         */
        fun getItem(position: Int): Fragment {
            return when {
                position == 0 && sa5GRC.is5GPhysicalSimFlowEnabled -> SimSelectionPhysicalSimFragment().apply { arguments = bundleOf() }
                sa5GRC.is5GESimFlowEnabled -> SimSelectionEsimFragment().apply { arguments = bundleOf() }
                else -> SimSelectionPhysicalSimFragment().apply { arguments = bundleOf() }
            }
        }

        /**
         * Both flags enabled give 2 pages. Either flag alone gives 1. Neither gives 0, leaving the
         * pager empty.
         */
        override fun getCount() = if (sa5GRC.is5GESimFlowEnabled && sa5GRC.is5GPhysicalSimFlowEnabled) {
            2
        } else if (sa5GRC.is5GESimFlowEnabled) {
            1
        } else if (sa5GRC.is5GPhysicalSimFlowEnabled) {
            1
        } else {
            0
        }

        /**
         * Position 0 is always labelled physical SIM. Later positions get the eSIM label when that
         * flow is enabled and the physical label otherwise.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when {
                position == 0 -> context.getString(R.string.sa_5g_physical_sim)
                sa5GRC.is5GESimFlowEnabled -> context.getString(R.string.sa_5g_e_sim)
                else -> context.getString(R.string.sa_5g_physical_sim)
            }
        }

        /**
         * FragmentPagerAdapter builds each page's fragment tag from the container id and this
         * value, so position 0 maps to 1000 and position 1 to 1001.
         */
        override fun getItemId(position: Int): Long {
            // give an ID different from position
            return position + 1000L
        }
    }
}
