package com.alsabex.selfcare

import backend.chargeForWaiver
import backend.waiverRequests
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.waiverform.view.DisputeChargeFragment
import com.alsabex.selfcare.v2.waiverform.view.DisputeWaiverStatusFragment
import com.alsabex.selfcare.v2.waiverform.view.SelectChargeFragment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SelectChargeAdapter
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Disputing a charge: the dashboard's banner opens the waiver page, a bill its charges, and the picked charge's request its outcome. */
class WaiverTest : AppTest() {

    @Test
    fun pickedChargeIsWaived() {
        val status = dispute(NUMBER, "Late payment fee") { "Charge waived" in it }
        val shown = shownTexts(status.requireView())
        println("Waiver approved: $shown")
        assertTrue(shown.containsAll(listOf("Charge waived", "It comes off the bill of +65 $NUMBER", "Late payment fee", "\$10.00", "Bill of Nov 2026")))
        val sent = backend.waiverRequests(NUMBER).single()
        assertEquals(NUMBER, sent.number)
        assertTrue(sent.approved)
    }

    @Test
    fun chargeThatCannotBeWaivedIsRefused() {
        val status = dispute(REFUSED, "Roaming data") { "We can't waive this charge" in it }
        val shown = shownTexts(status.requireView())
        println("Waiver rejected: $shown")
        assertTrue(shown.containsAll(listOf("This kind of charge can't be disputed here", "Roaming data", "\$25.50", "Pick another charge")))
        assertTrue(!backend.waiverRequests(REFUSED).single().approved)
    }

    /** Puts two charges on the line's bill, opens the waiver page from the dashboard, picks [charge] and answers the outcome. */
    private fun dispute(number: String, charge: String, outcome: (List<String>) -> Boolean): DisputeWaiverStatusFragment {
        backend.addLine(number, "Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.chargeForWaiver(number, "Nov 2026", "Late payment fee", BigDecimal("10.00"))
        backend.chargeForWaiver(number, "Nov 2026", "Roaming data", BigDecimal("25.50"), waivable = false)
        val main: MainActivity = SimSteps.openFromBanner(number, "WAIVER")

        val page = SimSteps.awaitFragment<DisputeChargeFragment>(main, "the waiver page") { "Bill of Nov 2026" in it }
        println("Waiver page: ${shownTexts(page.requireView())}")
        assertTrue("2 charges, \$35.50" in shownTexts(page.requireView()))
        clickText(page.requireView(), "Bill of Nov 2026")

        val select = SimSteps.awaitFragment<SelectChargeFragment>(main, "the bill's charges") { "Late payment fee" in it }
        val list = select.requireView().findViewById<RecyclerView>(R.id.rv)
        val charges = (list.adapter as SelectChargeAdapter).list
        println("Charges: ${charges.map { it.title + " " + it.subtitle }}")
        assertEquals(listOf("Late payment fee", "Roaming data"), charges.map { it.title })
        val position = charges.indexOfFirst { it.title == charge }
        val button = select.requireView().findViewById<View>(R.id.bottomButton)
        assertFalse("no charge picked, no dispute", button.isEnabled)
        list.scrollToPosition(position)
        idleFor(Duration.ofMillis(300))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue(button.isEnabled)
        clickText(select.requireView(), "Dispute charge")

        return SimSteps.awaitFragment<DisputeWaiverStatusFragment>(main, "the waiver's outcome", outcome)
    }

    companion object {
        const val NUMBER = "93334455"
        const val REFUSED = "93334456"
    }
}
