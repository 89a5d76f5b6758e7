/*
 * Hosts the order history screen: a TabLayout bound to a ViewPager2 whose pages come from
 * OrderHistoryPagerAdapter. The view model is created here and scoped to this fragment. Child
 * pages get the same instance through their parent, so the single refresh started in onViewCreated
 * feeds every page.
 */
package com.alsabex.selfcare.v2.ecosystem.orderhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.referrals.ReferralCallbackAdapter
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiscoverOrderHistoryFragment : MVVMBaseFragment() {

    override fun getScreenTitle(): String = "DiscoverOrderHistFrag"

    override fun getFragmentTag(): String = "DiscoverOrderHistFrag"

    private val orderHistoryViewModel: DiscoverOrderHistoryViewModel by viewModel()

    override val viewModel: DiscoverOrderHistoryViewModel
        get() = orderHistoryViewModel

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    lateinit var adapter: OrderHistoryPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val itm = inflater.inflate(R.layout.fragment_discover_order_history, container, false)
        return createContentView(inflater, itm, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both flags are set before super.onViewCreated runs, so the base class already sees them
        // as true.
        viewModel.loaded.value = true
        viewModel.initialLoading.value = true

        super.onViewCreated(view, savedInstanceState)

        tabLayout = view.findViewById(R.id.tlTabs)
        viewPager = view.findViewById(R.id.vpItems)

        adapter = OrderHistoryPagerAdapter(this)
        // Swiping is disabled, so pages change only when a tab is selected.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = adapter

        // Attach the TabLayoutMediator to link the TabLayout with ViewPager2
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager, ReferralCallbackAdapter(this))
        tabLayoutMediator.attach()

        // Loads once here; the pages read the result from orderHistory on this shared instance.
        viewModel.refresh(false)
        viewModel.orderHistory.observe(viewLifecycleOwner) {
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
