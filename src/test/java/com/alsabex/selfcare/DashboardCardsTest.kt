package com.alsabex.selfcare

import android.widget.TextView
import backend.Addon
import backend.BOOST_GROUP
import backend.addAddon
import com.alsabex.selfcare.v2.dialogs.BoostDashboardItem
import com.alsabex.selfcare.v2.main.MainActivity
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The dashboard's cards that the other dashboard tests leave: the boost card. */
class DashboardCardsTest : AppTest() {

    @Test
    fun boostCardListsTheLinesBoostsAndOpensABoostsSheet() {
        backend.addLine(NUMBER_BOOST, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        backend.addAddon(Addon("BOOST-1GB", BOOST_GROUP, "1GB Boost", BigDecimal("2.00"), 3, 1_024))
        backend.addAddon(Addon("BOOST-3GB", BOOST_GROUP, "3GB Boost", BigDecimal("5.00"), 7, 3_072))
        logInWithOtp(NUMBER_BOOST)
        val main = openMain()
        waitFor("the boost card") { idleFor(Duration.ofMillis(100)); shownTexts(main.window.decorView).contains("3GB Boost") }
        val texts = shownTexts(main.window.decorView)
        println("Boost card: ${texts.filter { "oost" in it || "days" in it || "$" in it }}")
        assertTrue(texts.containsAll(listOf("Data boosts", "1GB Boost", "3 days", "\$2.00", "7 days", "\$5.00")))

        // A boost's button opens its sheet with what the stand-in says of it.
        val title = views(main.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text == "3GB Boost" }
        (title.parent as android.view.View).performClick()
        var sheet: BoostDashboardItem? = null
        waitFor("the boost's sheet") {
            idleFor(Duration.ofMillis(100))
            sheet = ShadowDialog.getShownDialogs().filterIsInstance<BoostDashboardItem>().firstOrNull { it.isShowing }
            sheet != null
        }
        val sheetTexts = shownTexts(sheet!!.window!!.decorView)
        println("Boost sheet: ${sheetTexts.filter { it.isNotEmpty() }}")
        assertTrue(sheetTexts.containsAll(listOf("3GB Boost", "3GB of data for 7 days from today", "\$5.00 goes on your next bill.")))
    }

    private fun openMain(): MainActivity {
        launch()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }

    companion object {
        const val PLAN = "Dashboard Plan 10GB"
        const val NUMBER_BOOST = "95550010"
    }
}
