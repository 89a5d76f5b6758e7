package com.alsabex.selfcare

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.addExtraSim
import backend.allowMultiSim
import backend.multiSimOf
import com.alsabex.selfcare.v2.multisim.view.AddMultiSimFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimDeliveryDetailsFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimNewOrderSummaryFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimOrderSummaryFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.multisim.view.MultiSimDetailsFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimFragment
import com.alsabex.selfcare.v2.quiltV2.view.QuiltV2Fragment
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import com.alsabex.selfcare.SimSteps.allFragments
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.SimSteps.openFromBanner

/** Multi-SIM: the dashboard's banner opens the SIMs sharing the plan; a SIM opens its details. */
class MultiSimTest : AppTest() {

    @Test
    fun multiSimDashboardShowsTheSimsOnThePlan() {
        backend.addLine(NUMBER, PLAN, dataMb = 40_960, callMinutes = 500, sms = 100)
        backend.allowMultiSim(NUMBER)
        backend.addExtraSim(NUMBER, "81230001", "Kid's phone")
        val main = openFromBanner(NUMBER, "MULTI-SIM")
        val sims = awaitFragment<MultiSimFragment>(main, "the SIMs") { "Kid's phone" in it }
        val texts = shownTexts(sims.requireView())
        println("Multi-SIM: $texts")
        assertTrue(texts.containsAll(listOf("SIMs on $PLAN", "Main SIM", "+65 $NUMBER", "Kid's phone", "+65 81230001", "Add a SIM")))

        clickText(sims.requireView(), "Kid's phone")
        val details = awaitFragment<MultiSimDetailsFragment>(main, "the SIM's details") { "+65 81230001" in it }
        println("SIM details: " + shownTexts(details.requireView()))
        assertTrue(shownTexts(details.requireView()).containsAll(listOf("Number", "Shares $PLAN", "Status", "Active")))
    }

    @Test
    fun revampedHomesSecondPageShowsTheSims() {
        backend.addLine(HOME_NUMBER, PLAN, dataMb = 40_960, callMinutes = 500, sms = 100)
        backend.allowMultiSim(HOME_NUMBER)
        backend.addExtraSim(HOME_NUMBER, "81230002", "Tablet")
        val on = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
        serveRemoteConfig("dashboard_revamp_enabled" to on, "multisim_dashboard_enabled" to on)
        logInWithOtp(HOME_NUMBER)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        var tabs = emptyList<String>()
        waitFor("the home's tabs") {
            idleFor(Duration.ofMillis(100))
            tabs = views(main.findViewById<TabLayout>(R.id.tab_layout) ?: return@waitFor false).filterIsInstance<TextView>().map { it.text.toString() }
            "Multi-SIM" in tabs
        }
        clickText(main.findViewById(R.id.tab_layout), "Multi-SIM")
        val page = awaitFragment<QuiltV2Fragment>(main, "the second page's SIMs") { "Tablet" in it }
        val texts = shownTexts(page.requireView())
        println("Home tabs: $tabs, second page: $texts")
        assertEquals(listOf("Primary SIM", "Multi-SIM"), tabs)
        assertTrue(texts.containsAll(listOf("SIMs on $PLAN", "Main SIM", "+65 $HOME_NUMBER", "Tablet", "+65 81230002")))
    }


    @Test
    fun simAddedAndOrderShownInDeliveryStatus() {
        backend.addLine(ORDER_NUMBER, PLAN, dataMb = 40_960, callMinutes = 500, sms = 100)
        backend.allowMultiSim(ORDER_NUMBER)
        val main = openFromBanner(ORDER_NUMBER, "MULTI-SIM")
        val sims = awaitFragment<MultiSimFragment>(main, "the add row") { "Add a SIM" in it }
        clickText(sims.requireView(), "Add a SIM")

        // The add screen shows what the line may take and its price, from the eligibility data.
        val add = awaitFragment<AddMultiSimFragment>(main, "the SIM count") { "Each SIM shares the data of $PLAN" in it }
        println("Add SIMs: " + shownTexts(add.requireView()))
        assertTrue(shownTexts(add.requireView()).containsAll(listOf("New SIMs", "Up to 4 SIMs on one plan", "1 new SIM")))
        add.requireView().findViewById<View>(R.id.button).performClick()

        // Delivery: the account's address comes filled in; a slot is picked from the sheet.
        val delivery = awaitFragment<MultiSimDeliveryDetailsFragment>(main, "the address") { true }
        waitFor("the address") { idleFor(Duration.ofMillis(100)); delivery.getViewModel().deliveryAddress != null }
        val goOn = delivery.requireView().findViewById<View>(R.id.go_to_summary)
        assertFalse("no slot, no summary", goOn.isEnabled)
        delivery.requireView().findViewById<View>(R.id.delivery_slot_selector).performClick()
        var sheet: SphereDeliverySlotBottomSheet? = null
        waitFor("the delivery slots") {
            idleFor(Duration.ofMillis(100))
            sheet = allFragments(main.supportFragmentManager).filterIsInstance<SphereDeliverySlotBottomSheet>().firstOrNull()
            sheet?.dialog?.isShowing == true && views(sheet!!.dialog!!.window!!.decorView).filterIsInstance<RecyclerView>().any { it.childCount > 0 }
        }
        val slots = views(sheet!!.dialog!!.window!!.decorView).filterIsInstance<RecyclerView>().first { it.childCount > 0 }
        println("Slots: " + shownTexts(slots))
        slots.getChildAt(0).performClick()
        waitFor("the slot picked") { idleFor(Duration.ofMillis(100)); goOn.isEnabled }
        goOn.performClick()

        val summary = awaitFragment<MultiSimNewOrderSummaryFragment>(main, "the order summary") { true }
        println("Order summary: " + shownTexts(summary.requireView()))
        assertTrue(shownTexts(summary.requireView()).any { "018989" in it })
        summary.requireView().findViewById<View>(R.id.order_now).performClick()
        waitFor("the order placed") { idleFor(Duration.ofMillis(100)); backend.multiSimOf(ORDER_NUMBER).orders.isNotEmpty() }
        val order = backend.multiSimOf(ORDER_NUMBER).orders.single()
        assertEquals(1, order.simCount)

        // Back on the multi-SIM page, its delivery status row opens the order's status.
        var sims2: MultiSimFragment? = null
        waitFor("the multi-SIM page again") {
            idleFor(Duration.ofMillis(100))
            val page = main.supportFragmentManager.fragments.filterIsInstance<MultiSimFragment>().firstOrNull()
            if (page == null || !page.isTopOfBackStack()) main.onBackPressed()
            else if ("Delivery status" in shownTexts(page.requireView())) sims2 = page
            sims2 != null
        }
        println("Multi-SIM after the order: " + shownTexts(sims2!!.requireView()))
        clickText(sims2!!.requireView(), "Delivery status")
        val status = awaitFragment<MultiSimOrderSummaryFragment>(main, "the delivery status") { "Order ${order.ref}" in it }
        println("Delivery status: " + shownTexts(status.requireView()))
        assertTrue(shownTexts(status.requireView()).contains("Preparing: ${order.deliveryDate} 9am - 1pm"))
    }

    companion object {
        const val ORDER_NUMBER = "90027002"
        const val HOME_NUMBER = "90027003"
        const val NUMBER = "90027001"
        const val PLAN = "Family 40GB"
    }
}

/** The steps of the multi-SIM and 5G tests. */
internal object SimSteps {

/** Logs in with [number], whose line is set up, opens the main screen and taps the dashboard's banner [id]. */
fun openFromBanner(number: String, id: String, loggedIn: Boolean = false): MainActivity {
    if (!loggedIn) logInWithOtp(number)
    launch()
    val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    tapDashboardBanner(main, id)
    return main
}

inline fun <reified T : Fragment> awaitFragment(
    main: MainActivity, what: String, crossinline shows: (List<String>) -> Boolean,
): T {
    var found: T? = null
    try {
        waitFor(what) {
            idleFor(Duration.ofMillis(100))
            found = allFragments(main.supportFragmentManager).filterIsInstance<T>()
                .lastOrNull { it.isResumed && it.view?.let { v -> shows(shownTexts(v)) } == true }
            found != null
        }
    } catch (e: AssertionError) {
        dump(main)
        throw e
    }
    return found!!
}

/** The fragments of [manager] and, nested, of their own child managers. */
fun allFragments(manager: FragmentManager): List<Fragment> =
    manager.fragments.flatMap { listOf(it) + if (it.isAdded) allFragments(it.childFragmentManager) else emptyList() }

}
