/*
 * Shows the tier benefits screen as four swipeable pages, each a QuiltV2Fragment that loads its
 * content from a fixed "x-api-path" value. initView attaches TierPagerAdapter to the pager, links
 * the tab strip to it through TabLayoutMediator with TierTabConfigurator, and adds TierTabStyler
 * as a tab selection listener. The "tab" and "title" arguments from newInstance choose the opening
 * page and the toolbar title.
 */
package com.alsabex.selfcare.v2.earnburn.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import com.alsabex.selfcare.v2.quiltV2.view.QuiltV2Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.viewmodel.BaseActionViewModel

class EarnBurnTierBenefits : MVVMBaseFragmentV2() {

    private val viewModel: EarnBurnViewModel by viewModel()

    lateinit var viewPager: ViewPager2

    companion object {
        fun newInstance(bundle: Bundle?): EarnBurnTierBenefits {
            return EarnBurnTierBenefits().apply {
                arguments = bundle
            }
        }
    }

    val layoutId = R.layout.fragment_view_pager2

    override fun getFragmentTag(): String = "Earn&BurnTierBenefitsViewPager"
    override fun getScreenTitle(): String = "Earn&BurnTierBenefitsViewPager"
    override fun getContentLayoutId(): Int = layoutId
    override fun getViewModel(): BaseActionViewModel {
        return viewModel
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible2(true)
        showError(null)
        setupToolbarNavigation()
        setBackNavigationIcon()

        viewPager = view.findViewById(R.id.pager)
        viewPager.adapter = TierPagerAdapter(this)

        // Without a "tab" argument the screen opens on page 2, the third tier.
        val selectedTabPosition = arguments?.getInt("tab") ?: 2
        val titleArgument = Uri.decode(arguments?.getString("title"))
        // When no title argument is given, the decoded title is null and the generic string
        // resource is used instead.
        val screenTitle = titleArgument ?: resources.getString(R.string.enb_generic_title)

        setToolbarTitle(screenTitle)

        // The mediator needs the pager adapter in place when attach() runs, so the adapter is set
        // first.
        TabLayoutMediator(
            view.findViewById(R.id.tab_layout),
            viewPager,
            TierTabConfigurator(view, view.findViewById(R.id.tab_layout), this, selectedTabPosition)
        ).attach()

        val tabLayoutMediator = view.findViewById<TabLayout>(R.id.tab_layout)
        tabLayoutMediator.addOnTabSelectedListener(TierTabStyler())

        showLoading(false, false)
        // The jump happens after the mediator is attached so the tab strip follows it, and it is
        // not animated because smoothScroll is false.
        viewPager.setCurrentItem(selectedTabPosition, false)
    }

    override fun <T> handleEvent(event: T) {
    }

    /**
     * Returns an empty string when the fragment is not attached to a context or when the position
     * is outside 0..3.
     */
    fun getTabTitle(position: Int): CharSequence {
        val context = context ?: return ""

        return when (position) {
            0 -> context.getString(R.string.enb_newbie_tier_title)
            1 -> context.getString(R.string.enb_apprentice_tier_title)
            2 -> context.getString(R.string.enb_expert_tier_title)
            // Position 3 uses the string resource enb_expert_tier_master as its title.
            3 -> context.getString(R.string.enb_expert_tier_master)
            else -> return ""
        }
    }

    class TierPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return 4
        }

        /**
         * Item ids are positions shifted by 1000, so position 3 gets id 1003.
         */
        override fun getItemId(position: Int): Long {
            return (position + 1000).toLong()
        }

        /**
         * This has to accept exactly the ids that getItemId produces, which are 1000..1003 for
         * four pages, so that FragmentStateAdapter keeps and restores the right page fragments.
         */
        override fun containsItem(itemId: Long): Boolean {
            return itemId >= 1000 && itemId < 1000 + itemCount
        }

        override fun createFragment(position: Int): Fragment {
            val page = when (position) {
                0 -> "circles-donut-club-tier-rookie"
                1 -> "circles-donut-club-tier-apprentice"
                2 -> "circles-donut-club-tier-elite"
                3 -> "circles-donut-club-tier-master"
                else -> "circles-donut-club-tier-rookie"
            }
            return QuiltV2Fragment.Factory.newInstance(
                bundleOf("x-api-path" to page)
            )
        }
    }
    
}
