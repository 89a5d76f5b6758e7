package com.alsabex.selfcare

import android.view.View
import backend.SubscriptionCover
import backend.SubscriptionOffer
import backend.endSubscriptionOffer
import backend.offerSubscription
import backend.offerSubscriptionCover
import backend.subscriptionsOf
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment
import com.alsabex.selfcare.v2.quiltV2.view.QuiltV2Fragment
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsOccupationSelectionScreen
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsOrderDetailsScreen
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsOrderSummaryScreen
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsPagerFragment
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsPlanBasicFragment
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsPlanPrestigeFragment
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsPlanStandardFragment
import com.alsabex.selfcare.v2.subscriptions.view.SubscriptionsProductDetails
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/**
 * Subscriptions: the bottom bar's tab (feature flag `aig_insurance`, Remote Config `subscriptions_tab`, a CirclesOne
 * line) lists the offers on sale; an offer's tile subscribes and leads to the active list, whose tile's sheet unsubscribes.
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

    @Test
    fun activeSubscriptionUnsubscribedFromItsSheet() {
        val main = openTab(OTHER_NUMBER)
        clickText(page(main, 0) { "Video Plus" in it }.requireView(), "Video Plus")
        waitFor("the subscription at the stand-in") { idleFor(Duration.ofMillis(100)); backend.subscriptionsOf(OTHER_NUMBER).isNotEmpty() }
        // The pager's own tab leads back to the active list.
        val tabs = pager(main).requireView().findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text.toString() == app.getString(R.string.subscriptions_tab_active_offers) }.view.performClick()
        val active = page(main, 1) { "Video Plus" in it }
        clickText(active.requireView(), "Video Plus")
        var sheet: ProductPopupBottomSheetDialog? = null
        waitFor("the subscription's sheet") {
            idleFor(Duration.ofMillis(100))
            sheet = ShadowDialog.getShownDialogs().filterIsInstance<ProductPopupBottomSheetDialog>().firstOrNull { it.isShowing }
            sheet != null
        }
        val texts = shownTexts(sheet!!.window!!.decorView)
        println("Subscription sheet: $texts")
        assertTrue(texts.containsAll(listOf("Video Plus", "Unsubscribe")))
        clickText(sheet!!.window!!.decorView, "Unsubscribe")
        waitFor("the cancellation at the stand-in") { idleFor(Duration.ofMillis(100)); backend.subscriptionsOf(OTHER_NUMBER).isEmpty() }
        val done = awaitFragment<ActionDialogFragment>(main, "the cancellation's answer") { "Unsubscribed" in it }
        println("Answer: " + shownTexts(done.requireView()))
        val ends = LocalDate.now().plusMonths(1).minusDays(1).format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH))
        assertTrue(shownTexts(done.requireView()).contains("Video Plus ends on $ends."))
        // A pull on the list loads it again.
        pager(main).onRefresh()
        val empty = page(main, 1) { "No active subscriptions" in it }
        assertFalse("Video Plus" in shownTexts(empty.requireView()))
    }

    @Test
    fun offerEndedWhileShownAnswersWithTheAppsError() {
        val main = openTab(THIRD_NUMBER)
        val offers = page(main, 0) { "Music Premium" in it }
        backend.endSubscriptionOffer("MUSIC-PREMIUM")
        clickText(offers.requireView(), "Music Premium")
        // The stand-in answers "Offer ended"; the app shows its own error in its place.
        val error = awaitFragment<ActionDialogFragment>(main, "the app's error") { app.getString(R.string.data_loading_error_message_title) in it }
        println("Error: " + shownTexts(error.requireView()))
        assertTrue(app.getString(R.string.data_loading_error_message_body) in shownTexts(error.requireView()))
        assertTrue(backend.subscriptionsOf(THIRD_NUMBER).isEmpty())
    }

    @Test
    fun coverPlanChosenForAnOccupationIsOrderedAndShowsItsDetails() {
        val (main, plan) = openPlans(COVER_NUMBER)
        // The basic and prestige tabs beside it price their plans for the same class (3.50 and 9.90 x 1.5).
        val tabs = plan.requireParentFragment().requireView().findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(0)!!.view.performClick()
        val basic = awaitFragment<SubscriptionsPlanBasicFragment>(main, "the basic plan") { "\$5.25/month" in it }
        println("Basic: " + shownTexts(basic.requireView()))
        assertTrue(shownTexts(basic.requireView()).containsAll(listOf("Personal Accident Basic", "Pays out up to \$50,000 for light manual work")))
        tabs.getTabAt(2)!!.view.performClick()
        val prestige = awaitFragment<SubscriptionsPlanPrestigeFragment>(main, "the prestige plan") { "\$14.85/month" in it }
        println("Prestige: " + shownTexts(prestige.requireView()))
        assertTrue(shownTexts(prestige.requireView()).containsAll(listOf("Personal Accident Prestige", "Pays out up to \$250,000 for light manual work")))
        tabs.getTabAt(1)!!.view.performClick()
        awaitFragment<SubscriptionsPlanStandardFragment>(main, "the standard plan again") { "\$9.00/month" in it }
        clickText(plan.requireView(), "Personal Accident Standard")
        val summary = awaitFragment<SubscriptionsOrderSummaryScreen>(main, "the order summary") { "Confirm and subscribe" in it }
        println("Order: " + shownTexts(summary.requireView()))
        assertTrue(shownTexts(summary.requireView()).containsAll(listOf("Light manual work", "\$9.00/month")))
        clickText(summary.requireView(), "Confirm and subscribe")
        val order = awaitFragment<SubscriptionsOrderDetailsScreen>(main, "the order's details") { "Cover active" in it }
        println("Order details: " + shownTexts(order.requireView()))
        assertEquals(setOf("PACOVER-STANDARD-CLASS2"), backend.subscriptionsOf(COVER_NUMBER))
        clickText(order.requireView(), "Your subscriptions")
        println("Active subscriptions: " + shownTexts(page(main, 1) { "Personal Accident Standard" in it && "\$9.00/month" in it }.requireView()))
    }

    @Test
    fun basicPlanChosenAfterSwitchingTabsOpensOneOrderSummary() {
        val (main, plan) = openPlans(TABS_NUMBER)
        val tabs = plan.requireParentFragment().requireView().findViewById<TabLayout>(R.id.tab_layout)
        // The prestige tab takes the basic page off the pager; its tab puts it back.
        tabs.getTabAt(2)!!.view.performClick()
        awaitFragment<SubscriptionsPlanPrestigeFragment>(main, "the prestige plan") { "\$14.85/month" in it }
        tabs.getTabAt(0)!!.view.performClick()
        val basic = awaitFragment<SubscriptionsPlanBasicFragment>(main, "the basic plan") { "\$5.25/month" in it }
        clickText(basic.requireView(), "Personal Accident Basic")
        val summary = awaitFragment<SubscriptionsOrderSummaryScreen>(main, "the order summary") { "Confirm and subscribe" in it }
        println("Order: " + shownTexts(summary.requireView()))
        assertTrue(shownTexts(summary.requireView()).containsAll(listOf("Light manual work", "\$5.25/month")))
        idleFor(Duration.ofSeconds(1))
        // One tap, one order: no second summary waits under it.
        assertEquals(1, main.supportFragmentManager.fragments.filterIsInstance<SubscriptionsOrderSummaryScreen>().size)
    }

    @Test
    fun offersShowAgainAfterTheScreenTurns() {
        val main = openTurnedTab(TURN_NUMBER)
        println("New offers, turned: " + shownTexts(page(main, 0) { "Music Premium" in it && "Video Plus" in it }.requireView()))
    }

    @Test
    fun offerTappedAfterTheScreenTurnsIsAskedForOnce() {
        val main = openTurnedTab(TURNED_TAP_NUMBER)
        clickText(page(main, 0) { "Video Plus" in it }.requireView(), "Video Plus")
        waitFor("the subscription at the stand-in") { idleFor(Duration.ofMillis(100)); backend.subscriptionsOf(TURNED_TAP_NUMBER) == setOf("VIDEO-PLUS") }
        idleFor(Duration.ofSeconds(1))
        // One tap, one request: no second one comes back refused, with the app's error.
        assertTrue(main.supportFragmentManager.fragments.none { it is ActionDialogFragment })
    }

    /** Offers the accident cover and opens its plans, from the tab, for light manual work; answers the standard plan, shown first. */
    private fun openPlans(number: String): Pair<MainActivity, SubscriptionsPlanStandardFragment> {
        backend.offerSubscriptionCover(ACCIDENT)
        val main = openTab(number)
        clickText(page(main, 0) { "Personal Accident" in it }.requireView(), "Personal Accident")
        val details = awaitFragment<SubscriptionsProductDetails>(main, "the cover's details") { "Choose your occupation" in it }
        println("Cover: " + shownTexts(details.requireView()))
        clickText(details.requireView(), "Choose your occupation")
        val classes = awaitFragment<SubscriptionsOccupationSelectionScreen>(main, "the occupation classes") { "Light manual work" in it }
        clickText(classes.requireView(), "Light manual work")
        // The standard plan, priced for the class (6.00 x 1.5).
        val plan = awaitFragment<SubscriptionsPlanStandardFragment>(main, "the standard plan") { "\$9.00/month" in it }
        println("Plan: " + shownTexts(plan.requireView()))
        return main to plan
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

    /** Opens the tab, then the phone is turned: Android makes the main screen and its pages anew, and the tab is opened again. */
    private fun openTurnedTab(number: String): MainActivity {
        page(openTab(number), 0) { "Video Plus" in it }.requireActivity().recreate()
        idle()
        val main = (app as BackendApplication).screens.filterIsInstance<MainActivity>().single()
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
        const val OTHER_NUMBER = "93880022"
        const val THIRD_NUMBER = "93880033"
        const val COVER_NUMBER = "93880044"
        const val TABS_NUMBER = "93880055"
        const val TURN_NUMBER = "93880066"
        const val TURNED_TAP_NUMBER = "93880077"
        val ACCIDENT = SubscriptionCover("PACOVER", "Personal Accident", "Cover for accidents at work and at home",
            mapOf("basic" to "3.50", "standard" to "6.00", "prestige" to "9.90"), mapOf("basic" to "\$50,000", "standard" to "\$100,000", "prestige" to "\$250,000"))
    }
}
