package com.alsabex.selfcare

import android.view.View
import backend.SubscriptionOffer
import backend.offerSubscription
import backend.subscriptionsOf
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.quiltV2.view.QuiltV2Fragment
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsPagerFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

/**
 * Subscriptions: the bottom bar's tab (feature flag `aig_insurance`, Remote Config `subscriptions_tab`, a CirclesOne
 * line) lists the offers on sale; an offer's tile subscribes and leads to the active list.
 */
class SubscriptionsTest : AppTest() {

    @Test
    fun offerSubscribedFromTheTabShowsInTheActiveList() {
        val main = openTab(NUMBER)
        val offers = page(main, 0) { "Music Premium" in it && "Video Plus" in it }
        println("New offers: " + shownTexts(offers.requireView()))
        clickText(offers.requireView(), "Video Plus")
        waitFor("the subscription at the stand-in") { idleFor(Duration.ofMillis(100)); backend.subscriptionsOf(NUMBER) == setOf("VIDEO-PLUS") }
        val active = page(main, 1) { "Video Plus" in it }
        println("Active subscriptions: " + shownTexts(active.requireView()))
        assertEquals(1, pager(main).viewPager.currentItem)
        assertFalse("Music Premium" in shownTexts(active.requireView()))
    }

    /** Logs in a CirclesOne line with two offers on sale, turns the tab on and opens it from the bottom bar. */
    private fun openTab(number: String): MainActivity {
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerSubscription(SubscriptionOffer("MUSIC-PREMIUM", "Music Premium", "Ad-free music", "9.90"))
        backend.offerSubscription(SubscriptionOffer("VIDEO-PLUS", "Video Plus", "Films and series", "12.90"))
        logInWithOtp(number)
        serveRemoteConfig("subscriptions_tab" to """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}""")
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.subscriptions_menu_item).performClick()
        return main
    }

    private fun pager(main: MainActivity): SubscriptionsPagerFragment =
        main.supportFragmentManager.fragments.filterIsInstance<SubscriptionsPagerFragment>().single()

    /** The pager's quilt page at [position] once its shown texts satisfy [ready]. */
    private fun page(main: MainActivity, position: Int, ready: (List<String>) -> Boolean): QuiltV2Fragment {
        var page: QuiltV2Fragment? = null
        waitFor("the subscriptions page $position") {
            idleFor(Duration.ofMillis(100))
            page = main.supportFragmentManager.fragments.filterIsInstance<SubscriptionsPagerFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<QuiltV2Fragment>()
                .firstOrNull { it.arguments?.getInt("arg_pos") == position && it.view?.let { v -> ready(shownTexts(v)) } == true }
            page != null
        }
        return page!!
    }

    companion object {
        const val NUMBER = "93880011"
    }
}
