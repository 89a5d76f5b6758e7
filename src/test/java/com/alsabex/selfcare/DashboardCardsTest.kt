package com.alsabex.selfcare

import android.widget.TextView
import backend.Addon
import backend.BOOST_GROUP
import backend.addAddon
import backend.purchasesOf
import com.alsabex.selfcare.v2.dialogs.BoostDashboardItem
import com.alsabex.selfcare.v2.main.MainActivity
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The dashboard's cards that the other dashboard tests leave: the boost card and its purchase. */
class DashboardCardsTest : AppTest() {

    @Test
    fun boostCardListsTheLinesBoostsAndItsSheetBuysOne() {
        backend.addLine(NUMBER_BOOST, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        backend.addAddon(Addon("BOOST-1GB", BOOST_GROUP, "1GB Boost", BigDecimal("2.00"), 3, 1_024, setOf(PLAN)))
        backend.addAddon(Addon("BOOST-3GB", BOOST_GROUP, "3GB Boost", BigDecimal("5.00"), 7, 3_072, setOf(PLAN)))
        logInWithOtp(NUMBER_BOOST)
        val main = openMain()
        val sheet = openBoostSheet(main, "3GB Boost")
        val texts = shownTexts(main.window.decorView)
        println("Boost card: ${texts.filter { "oost" in it || "days" in it || "$" in it }}")
        assertTrue(texts.containsAll(listOf("Data boosts", "1GB Boost", "3 days", "\$2.00", "7 days", "\$5.00")))

        // A boost's button opens its sheet with what the stand-in says of it.
        val sheetTexts = shownTexts(sheet.window!!.decorView)
        println("Boost sheet: ${sheetTexts.filter { it.isNotEmpty() }}")
        assertTrue(sheetTexts.containsAll(listOf("3GB Boost", "3GB of data for 7 days from today", "\$5.00 goes on your next bill.")))

        // Its Subscribe buys the boost: the stand-in adds its data to the line, the app says so and shows the new use.
        clickText(sheet.window!!.decorView, "Subscribe")
        waitFor("the boost's purchase") { backend.purchasesOf(NUMBER_BOOST).any { it.addon.id == "BOOST-3GB" } }
        waitFor("the purchase's message") { idleFor(Duration.ofMillis(100)); "3GB Boost bought" in dialogTexts() }
        println("Boost bought: ${dialogTexts().filter { it.isNotEmpty() }}")
        val messages = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { views(it.window!!.decorView) }
            .filter { it.id == R.id.tvMessage && it.isShown }.map { (it as TextView).text.toString() }
        assertTrue(messages.any { it.startsWith("3GB on +65 $NUMBER_BOOST from ") && it.endsWith("; \$5.00 goes on your next bill.") })
        waitFor("the use with the boost") { idleFor(Duration.ofMillis(100)); shownTexts(main.window.decorView).contains("13.0 GB left") }
    }

    @Test
    fun boostNoLongerSoldIsRefusedWithTheStandInsMessage() {
        backend.addLine(NUMBER_WITHDRAWN, PLAN_WITHDRAWN, dataMb = 10_240, callMinutes = 100, sms = 50)
        backend.addAddon(Addon("BOOST-2GB", BOOST_GROUP, "2GB Boost", BigDecimal("4.00"), 7, 2_048, setOf(PLAN_WITHDRAWN)))
        logInWithOtp(NUMBER_WITHDRAWN)
        val sheet = openBoostSheet(openMain(), "2GB Boost")
        // Withdrawn from the line's plan while its sheet is open.
        backend.addAddon(Addon("BOOST-2GB", BOOST_GROUP, "2GB Boost", BigDecimal("4.00"), 7, 2_048, setOf("Retired Plan")))
        clickText(sheet.window!!.decorView, "Subscribe")
        waitFor("the refusal") { idleFor(Duration.ofMillis(100)); "This add-on isn't sold for $PLAN_WITHDRAWN." in dialogTexts() }
        assertTrue("Not available" in dialogTexts())
        assertTrue(backend.purchasesOf(NUMBER_WITHDRAWN).isEmpty())
    }

    private fun openBoostSheet(main: MainActivity, boost: String): BoostDashboardItem {
        waitFor("the boost card") { idleFor(Duration.ofMillis(100)); shownTexts(main.window.decorView).contains(boost) }
        val title = views(main.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text == boost }
        (title.parent as android.view.View).performClick()
        var sheet: BoostDashboardItem? = null
        waitFor("the boost's sheet") {
            idleFor(Duration.ofMillis(100))
            sheet = ShadowDialog.getShownDialogs().filterIsInstance<BoostDashboardItem>().firstOrNull { it.isShowing }
            sheet != null
        }
        return sheet!!
    }

    private fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { shownTexts(it.window!!.decorView) }

    private fun openMain(): MainActivity {
        launch()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }

    companion object {
        const val PLAN = "Dashboard Plan 10GB"
        const val PLAN_WITHDRAWN = "Dashboard Plan 10GB Lite"
        const val NUMBER_BOOST = "95550010"
        const val NUMBER_WITHDRAWN = "95550011"
    }
}
