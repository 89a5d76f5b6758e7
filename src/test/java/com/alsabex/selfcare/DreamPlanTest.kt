package com.alsabex.selfcare

import android.view.View
import android.widget.TextView
import backend.dreamPlanOf
import backend.offerDreamPlan
import backend.withdrawDreamPlan
import com.alsabex.selfcare.SimSteps.allFragments
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.tellelin.TelleLinCustomDialogFragment
import com.alsabex.selfcare.tellelin.TelleLinFragment
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.main.onboarding.view.OnboardingGuidesDialog
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The dream plan (17007): the dashboard's dream plan card opens its offerings page, whose Subscribe buys it. */
class DreamPlanTest : AppTest() {

    /** A tall phone, so the page's list of what the plan holds has room for its rows. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun dreamPlanCardOpensItsPageWhoseSubscribeBuysIt() {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerDreamPlan(NUMBER, "Dream 50GB", "12.00", "20.00", listOf("50GB data", "500 min calls"))
        logInWithOtp(NUMBER)
        backend.setProfile(NUMBER, "Mei", "Tan", "mei.tan@example.com")
        val main = openMain()
        val page = openPage(main, "Get Dream 50GB") {
            it.containsAll(listOf("Dream 50GB", "Mei's plan", "Dream 50GB for +65 $NUMBER", "Not on yet", "50GB data", "500 min calls",
                "\$12.00 was \$20.00", "Upgrade for \$12.00"))
        }
        println("Dream plan page: " + shownTexts(page.requireView()))
        assertTrue("no offline banner's buttons", shownTexts(page.requireView()).none { it in listOf("Local network", "Update card") })

        // Its "learn more" opens the page the app names in its own web view.
        page.requireView().findViewById<View>(R.id.learn_more).performClick()
        assertEquals(main.getString(R.string.dream_plan_page_url), started(WebViewActivity::class.java.name).getStringExtra("x-url"))

        // Upgrade opens the sheet with the price; its Subscribe buys the plan.
        page.upgradeButton.performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(shownTexts(sheet.window!!.decorView).containsAll(listOf("50GB data, 500 min calls", "\$12.00/mth")))
        clickText(sheet.window!!.decorView, main.getString(R.string.plus_subscribe))
        var popup: TelleLinCustomDialogFragment? = null
        waitFor("the purchase's answer") {
            idleFor(Duration.ofMillis(100))
            popup = allFragments(main.supportFragmentManager).filterIsInstance<TelleLinCustomDialogFragment>().firstOrNull { it.dialog?.isShowing == true }
            popup != null
        }
        val answer = shownTexts(popup!!.dialog!!.window!!.decorView)
        println("Dream plan bought: $answer")
        assertTrue(answer.containsAll(listOf("Dream 50GB is on", "+65 $NUMBER is on Dream 50GB from today.")))
        assertEquals(LocalDate.now(), backend.dreamPlanOf(NUMBER)!!.since)

        // Closed and left, the dashboard is fetched again: its card and the page opened again show the plan on.
        popup!!.dialog!!.findViewById<View>(R.id.action_positive).performClick()
        sheet.findViewById<View>(R.id.btn_close).performClick()
        // The tab guide the main screen lays over itself on a first start is still up: a user taps through it (each tap shows
        // the next tab's guide, the last closes it) before going back, since the back key would go to the guide first.
        idle()
        main.supportFragmentManager.fragments.filterIsInstance<OnboardingGuidesDialog>().forEach { guide ->
            while (guide.dialog?.isShowing == true) { guide.requireView().performClick(); idle() }
        }
        main.onBackPressed()
        val since = "On since " + LocalDate.now().format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH))
        openPage(main, "Dream 50GB is on") { it.contains(since) }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun planWithdrawnWhileItsSheetIsOpenIsRefused() {
        backend.addLine(WITHDRAWN, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerDreamPlan(WITHDRAWN, "Dream 30GB", "10.00", "15.00", listOf("30GB data"))
        logInWithOtp(WITHDRAWN)
        val main = openMain()
        openPage(main, "Get Dream 30GB") { "Upgrade for \$10.00" in it }.upgradeButton.performClick()
        idle()
        backend.withdrawDreamPlan(WITHDRAWN)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, main.getString(R.string.plus_subscribe))
        waitFor("the app's refusal") { idleFor(Duration.ofMillis(100)); ShadowToast.getTextOfLatestToast() == main.getString(R.string.dialog_error_message_unknown) }
    }

    /** An offer that gives no total price still shows its page, the total left blank. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun offerWithoutATotalPriceStillShowsItsPage() {
        backend.addLine(NO_TOTAL, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerDreamPlan(NO_TOTAL, "Dream 10GB", "9.00", null, listOf("10GB data"))
        logInWithOtp(NO_TOTAL)
        openPage(openMain(), "Get Dream 10GB") {
            it.containsAll(listOf("Dream 10GB for +65 $NO_TOTAL", "Not on yet", "10GB data", "\$9.00 was \$", "Upgrade for \$9.00"))
        }
    }

    /** Serves the dream plan's price texts as the app reads them (Remote Config) and opens the main screen. */
    private fun openMain(): MainActivity {
        serveRemoteConfig("dream_plan_details" to RC)
        launch()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }

    /** Taps the dashboard's dream plan card once it reads [card], and waits for the page that [shows]. */
    private fun openPage(main: MainActivity, card: String, shows: (List<String>) -> Boolean): TelleLinFragment {
        val header = dashboardView(main, "the dream plan card \"$card\"") { it.id == R.id.tvTelleLinHeader && it.isShown && (it as TextView).text.toString() == card }
        (header.parent as View).findViewById<View>(R.id.dreamCardLayout).performClick()
        return awaitFragment(main, "the dream plan page", shows)
    }

    companion object {
        const val NUMBER = "94670001"
        const val WITHDRAWN = "94670002"
        const val NO_TOTAL = "94670003"
        const val PLAN = "Dream Start 20GB"
        val RC = "{\"enabled\":true,\"offer_price\":\"\$<price_value> was \$<original_price_value>\"," +
            "\"offer_description\":{\"inactive\":\"Billed with your plan each month\",\"active\":\"On\"}," +
            "\"upgrade_button_text\":\"Upgrade for \$<price_value>\",\"disclaimer\":\"\",\"share_ig_button_text\":\"Share\"}"
    }
}
