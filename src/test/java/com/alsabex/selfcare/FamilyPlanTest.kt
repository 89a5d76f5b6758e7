package com.alsabex.selfcare

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.base.viewmodel.BaseActionViewModel.UiState
import backend.FamilyPlan
import backend.familyOrdersOf
import backend.giveFamilyPlan
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.priveria.view.NewOrderSuccessDialogFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaAddSimsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDeliveryDetailsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaDetailsFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaHomeFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaNewOrderSummaryFragment
import com.alsabex.selfcare.v2.priveria.view.PriveRiaOrderSummaryFragment
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The family plan: the dashboard's banner opens its summary, where SIMs are added, delivered and ordered; the order shows in the summary, whose rows open the orders and a member SIM's usage. */
class FamilyPlanTest : AppTest() {

    @Test
    fun simsAddedShowInFamilySummary() {
        backend.addLine(NUMBER, "Family 100GB", dataMb = 102_400, callMinutes = 500, sms = 100)
        backend.giveFamilyPlan(NUMBER, FamilyPlan("FAMILY-100", "FAMILY-SIM", "Family 100GB", BigDecimal("60.00"), BigDecimal("10.00"), 4))
            .members.add("81240001")
        logInWithOtp(NUMBER)
        val main = openSummary()
        assertTrue(texts(home(main)!!.requireView()).containsAll(listOf("Family 100GB", "+65 81240001", "Add SIMs", "Up to 2 more")))

        click(home(main)!!.requireView(), "Add SIMs")
        var add: PriveRiaAddSimsFragment? = null
        waitFor("the plan's prices") {
            idleFor(Duration.ofMillis(100))
            add = fragments(main.supportFragmentManager).filterIsInstance<PriveRiaAddSimsFragment>().firstOrNull()
            (add?.viewModel?.state?.value as? UiState.ErrorState)?.let { throw AssertionError("adding SIMs failed", it.error) }
            add?.view != null && add!!.btnContinue.hasOnClickListeners()
        }
        println("Add SIMs: " + texts(add!!.requireView()))
        assertEquals("2 SIMs", add!!.txtCurrentSimCount.text.toString())
        add!!.product_counter.findViewById<View>(R.id.plus).performClick() // 2 more SIMs
        idle()
        assertEquals("\$90.00/Mo", add!!.planSummary.tileText.text.toString())
        add!!.btnContinue.performClick()

        var delivery: PriveRiaDeliveryDetailsFragment? = null
        waitFor("the delivery details") {
            idleFor(Duration.ofMillis(100))
            delivery = fragments(main.supportFragmentManager).filterIsInstance<PriveRiaDeliveryDetailsFragment>().firstOrNull()
            (delivery?.getViewModel()?.state?.value as? UiState.ErrorState)?.let { throw AssertionError("delivery failed", it.error) }
            delivery?.view != null && delivery!!.goToSummary.hasOnClickListeners()
        }
        delivery!!.requireView().findViewById<EditText>(R.id.unit_edit_text).setText("05-12")
        delivery!!.requireView().findViewById<View>(R.id.delivery_slot_selector).performClick()
        idle()
        val sheet = fragments(main.supportFragmentManager).filterIsInstance<DialogFragment>().first { it.tag == "SphereDeliverySlotBottomSheet" }
        val slots = views(sheet.dialog!!.window!!.decorView).filterIsInstance<RecyclerView>().first()
        idleFor(Duration.ofMillis(200))
        slots.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertTrue("address and slot given", delivery!!.goToSummary.isEnabled)
        delivery!!.goToSummary.performClick()

        var summary: PriveRiaNewOrderSummaryFragment? = null
        waitFor("the order summary") {
            idleFor(Duration.ofMillis(100))
            summary = fragments(main.supportFragmentManager).filterIsInstance<PriveRiaNewOrderSummaryFragment>().firstOrNull()
            summary?.view != null
        }
        fun orderFailed() = (summary!!.getViewModel().state.value as? UiState.ErrorState)?.let { throw AssertionError("order failed", it.error) }
        println("Order summary: " + texts(summary!!.requireView()))
        summary!!.requireView().findViewById<View>(R.id.order_now).performClick()
        var done: NewOrderSuccessDialogFragment? = null
        waitFor("the order confirmation") {
            idleFor(Duration.ofMillis(100))
            done = fragments(main.supportFragmentManager).filterIsInstance<NewOrderSuccessDialogFragment>().firstOrNull()
            orderFailed()
            done?.dialog?.isShowing == true
        }
        val confirmation = texts(done!!.dialog!!.window!!.decorView)
        println("Order confirmation: $confirmation")
        val order = backend.familyOrdersOf(NUMBER).single()
        assertEquals(2, order.sims)
        assertTrue(confirmation.any { it.startsWith("2 new SIMs for your Family 100GB arrive ") && it.endsWith("at Blk 10 Orchard Road 05-12, Singapore 238877.") })

        // Back on the summary, the new SIMs are on their way.
        done!!.dismiss()
        waitFor("the summary again") {
            idleFor(Duration.ofMillis(100))
            val shown = home(main)?.takeIf { it.isResumed && fragments(main.supportFragmentManager).none { f -> f is PriveRiaAddSimsFragment } }
            if (shown == null) main.onBackPressedDispatcher.onBackPressed()
            shown?.view?.let { "2 new SIMs" in texts(it) } == true
        }
        println("Family summary after the order: " + texts(home(main)!!.requireView()))
        assertTrue(texts(home(main)!!.requireView()).containsAll(listOf("2 new SIMs", "Order ${order.ref}, delivery ${order.slot}", "On its way")))

        // The order's row opens the plan's orders.
        click(home(main)!!.requireView(), "2 new SIMs")
        val orders = orders(main, "Order ${order.ref}")
        assertTrue(texts(orders.requireView()).containsAll(listOf("2 new SIMs for your Family 100GB", "Delivery ${order.slot}", order.address)))
    }

    @Test
    fun memberRowOpensItsUsage() {
        addPlanWithMember()
        backend.use(NUMBER, dataMb = 10_240)
        backend.use(MEMBER, dataMb = 2_560, callMinutes = 42, sms = 7)
        logInWithOtp(NUMBER)
        val main = openSummary()

        val details = openMemberDetails(main)
        val shown = texts(details.requireView())
        println("Member details: $shown")
        assertTrue(shown.containsAll(listOf("+65 $MEMBER", "Member SIM on Family 100GB", "2.5 GB this month", "42 min, 7 SMS this month", "87.5 GB of 100.0 GB")))
    }

    /** The line holds a Family 100GB plan with one member, on the same plan. */
    private fun addPlanWithMember() {
        backend.addLine(NUMBER, "Family 100GB", dataMb = 102_400, callMinutes = 500, sms = 100)
        backend.addLine(MEMBER, "Family 100GB", dataMb = 102_400, callMinutes = 500, sms = 100)
        backend.giveFamilyPlan(NUMBER, FamilyPlan("FAMILY-100", "FAMILY-SIM", "Family 100GB", BigDecimal("60.00"), BigDecimal("10.00"), 4))
            .members.add(MEMBER)
    }

    /** Sent to the background from a member's details and brought back, the details still answer a tap: their orders row opens the plan's orders. */
    @Test
    fun memberDetailsStillOpenOrdersAfterTheAppComesBack() {
        addPlanWithMember()
        logInWithOtp(NUMBER)
        val app = summaryScreen()
        val main = app.get()
        val details = openMemberDetails(main)

        // The user leaves the app and comes back to the same screen.
        app.pause().stop()
        idle()
        app.restart().resume()
        idle()
        assertTrue("the details' view is kept", details.isResumed && details.view != null)

        click(details.requireView(), "Your orders")
        orders(main, "No orders")
    }

    /** The main screen, then the dashboard's family plan banner, which opens the plan's summary. */
    private fun openSummary(): MainActivity = summaryScreen().get()

    /** As [openSummary], with the controller that takes the main screen through its lifecycle. */
    private fun summaryScreen(): ActivityController<MainActivity> {
        launch()
        val app = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup()
        val main = app.get()
        tapDashboardBanner(main, "FAMILY-FAMILY-100")
        waitFor("the family plan summary") { idleFor(Duration.ofMillis(100)); home(main)?.view?.let { "Add SIMs" in texts(it) } == true }
        println("Family summary: " + texts(home(main)!!.requireView()))
        return app
    }

    /** The summary's row of [MEMBER], which opens that SIM's details. */
    private fun openMemberDetails(main: MainActivity): PriveRiaDetailsFragment {
        click(home(main)!!.requireView(), "+65 $MEMBER")
        var details: PriveRiaDetailsFragment? = null
        waitFor("the member's details") {
            idleFor(Duration.ofMillis(100))
            details = fragments(main.supportFragmentManager).filterIsInstance<PriveRiaDetailsFragment>().firstOrNull()
            (details?.getViewModel()?.state?.value as? UiState.ErrorState)?.let { throw AssertionError("details failed", it.error) }
            details?.view?.let { "Data used" in texts(it) } == true
        }
        return details!!
    }

    /** The plan's orders, once they show [text]. */
    private fun orders(main: MainActivity, text: String): PriveRiaOrderSummaryFragment {
        var orders: PriveRiaOrderSummaryFragment? = null
        waitFor("the plan's orders") {
            idleFor(Duration.ofMillis(100))
            orders = fragments(main.supportFragmentManager).filterIsInstance<PriveRiaOrderSummaryFragment>().firstOrNull()
            (orders?.getViewModel()?.state?.value as? UiState.ErrorState)?.let { throw AssertionError("the orders failed", it.error) }
            orders?.view?.let { text in texts(it) } == true
        }
        println("The plan's orders: " + texts(orders!!.requireView()))
        return orders!!
    }

    private fun home(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<PriveRiaHomeFragment>().firstOrNull()

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun texts(view: View) = views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun click(root: View, text: String) {
        var v = views(root).first { it is TextView && it.isShown && it.text.toString() == text }
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    companion object {
        const val NUMBER = "93380001"
        const val MEMBER = "81240001"
    }
}
