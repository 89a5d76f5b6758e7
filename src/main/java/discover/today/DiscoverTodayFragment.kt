/*
 * Configures a VelriVelFragment subclass through its layout id, tag and title hooks, using one
 * literal for both the tag and the screen title.
 */
package discover.today

import com.alsabex.selfcare.R

/**
 * Discover Today screen based on multi-widget fragment
 */
class DiscoverTodayFragment : com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelFragment() {

    override fun getLayoutId() = R.string.view_discover_today

    override fun getFragmentTag() = "DiscoverTodayFragment"

    override fun getScreenTitle() = "DiscoverTodayFragment"

    override fun loadContent() {
    }
}
