package com.alsabex.selfcare

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import backend.infiniteOf
import backend.offerInfinite
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.SimSteps.openFromBanner
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteDeactivateFragment
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageFragment
import com.alsabex.selfcare.v2.main.MainActivity
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config

/** The unlimited plan: its dashboard banner opens the page of its benefits, whose deactivation row leads to the deactivation form; a deactivation without a reason is refused with the app's message, one with a reason ends the plan. */
class InfinitePlanTest : AppTest() {

    /** A tall phone, so the page's rows and the form's terms fit on the screen without scrolling. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun manageShowsTheBenefitsAndLeadsToTheDeactivationForm() {
        val (main, root) = openDeactivationForm()
        val deactivate = root.findViewById<View>(R.id.tv_circles_infinite_deactivate)
        // No reason given: the app's own message, and nothing is sent.
        deactivate.performClick()
        idle()
        val feedback = root.findViewById<EditText>(R.id.etFeedback)
        assertEquals(main.getString(R.string.error_field_required), feedback.error?.toString())
        assertNull(backend.infiniteOf(NUMBER)!!.deactivation)
    }

    /** With a reason, Deactivate ends the plan at the stand-in and closes the screen; the page then shows the benefits' end. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun deactivationWithAReasonEndsTheUnlimitedPlan() {
        val (main, root) = openDeactivationForm()
        root.findViewById<EditText>(R.id.etFeedback).setText("Too expensive")
        root.findViewById<View>(R.id.tv_circles_infinite_deactivate).performClick()
        waitFor("the deactivation") { main.isFinishing }
        val sent = backend.infiniteOf(NUMBER)!!.deactivation!!
        assertEquals("COMBO-7" to false, sent.comboId to sent.withoutContract)

        val end = LocalDate.parse(sent.date).plusMonths(1).withDayOfMonth(1).format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH))
        val again = openFromBanner(NUMBER, "INFINITE", loggedIn = true)
        val manage = awaitFragment<CirclesInfiniteManageFragment>(again, "the benefits' end") { "Ends on $end" in it }
        println("After deactivation: " + shownTexts(manage.requireView()))
        assertFalse("Deactivate unlimited" in shownTexts(manage.requireView()))
    }

    /** Logs in a line on the unlimited plan and opens the deactivation form from its page, both terms ticked. */
    private fun openDeactivationForm(): Pair<MainActivity, View> {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerInfinite(NUMBER, "COMBO-7", "UNL-XP", listOf("Unlimited data", "Unlimited calls"))
        logInWithOtp(NUMBER)
        serveRemoteConfig("circles_infinite_deactivation_form" to FORM)
        val main = openFromBanner(NUMBER, "INFINITE", loggedIn = true)
        val manage = awaitFragment<CirclesInfiniteManageFragment>(main, "the unlimited benefits") {
            it.containsAll(listOf("Unlimited benefits of +65 $NUMBER", "Unlimited data", "Unlimited calls", "Active", "Deactivate unlimited"))
        }
        println("Unlimited benefits: " + shownTexts(manage.requireView()))

        clickText(manage.requireView(), "Deactivate unlimited")
        val form = awaitFragment<CirclesInfiniteDeactivateFragment>(main, "the deactivation form") { "Before you go" in it }
        val root = form.requireView()
        var boxes = emptyList<CheckBox>()
        waitFor("both terms") { idleFor(Duration.ofMillis(100)); boxes = views(root).filterIsInstance<CheckBox>(); boxes.size == 2 }
        boxes.forEach { it.performClick() }
        return main to root
    }

    companion object {
        const val NUMBER = "94770001"
        const val PLAN = "Unlimited 100GB"
        const val FORM = """{"description":"Before you go","terms":["I lose unlimited data","I lose unlimited calls"],""" +
            """"feedback":{"title":"Why are you leaving?","hint":"Your reason"},"deactivate_button_text":"Deactivate","downgrade_button_text":"Downgrade"}"""
    }
}
