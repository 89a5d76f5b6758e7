package app.discover.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment.DiscoverPagerItem

/**
 * One page per Discover tab, in the order of [items]; each page shows the item's child fragment
 * under the item's title.
 */
class DiscoverPagerAdapter(
    fragmentManager: FragmentManager,
    val items: List<DiscoverPagerItem>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = items[position].childFragment

    override fun getCount(): Int = items.size

    override fun getPageTitle(position: Int): CharSequence = items[position].pageTitle

    /**
     * The position of the page whose type string is [type], or -1 when no page has it.
     */
    fun indexOfPageType(type: String): Int = items.indexOfFirst { it.pageType.type == type }
}
