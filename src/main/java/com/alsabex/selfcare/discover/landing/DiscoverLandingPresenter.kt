/*
 * Declares the presenter contract for the landing screen. It extends LifecyclePlugin and adds
 * methods for retrying and refreshing loads, fetching feed pages by number and filtered events by
 * item id, and tracking analytics. Its other methods open screens through a FragmentNavigator
 * passed in on each call, so the presenter keeps no navigator of its own. No order between the
 * calls is set here.
 */
package com.alsabex.selfcare.discover.landing

import app.discover.EventCard
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import java.util.HashMap
import mvp.LifecyclePlugin
import navigation.FragmentNavigator

interface DiscoverLandingPresenter : LifecyclePlugin {

    fun onLoadRetry()

    fun openLoginScreen(activity: FragmentNavigator)

    fun onRefresh()

    fun openShareScreen(navigator: FragmentNavigator)

    fun getFeedEvents(page: Int)

    fun trackAnalytics(navigator: FragmentNavigator, params: HashMap<String, String>)

    fun getFilteredEvents(itemId: Int, clickValues: HashMap<String, String>)

    fun openSubscriptionScreen(navigator: FragmentNavigator)

    fun openEventDetail(navigator: FragmentNavigator)

    fun openPlanScreen(navigator: FragmentNavigator, card: EventCard, success: Boolean)

    fun openEventLink(navigator: FragmentNavigator, deeplink: String, s: String)

    fun openEventActions(navigator: FragmentNavigator, item: DiscoverEventItem)
}
