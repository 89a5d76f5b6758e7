package com.alsabex.selfcare

import backend.sendNpsSurvey
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The NPS survey a campaign sends a line: named by the dashboard, it opens its start dialog while `nps_survey` is on. */
class NpsTest : AppTest() {

    @Test
    fun dashboardsSurveyOpensItsStartDialogAndNotNowLeavesIt() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val survey = backend.sendNpsSurvey(NUMBER, "How likely are you to recommend us to a friend?")
        logInWithOtp(NUMBER)
        serveRemoteConfig("nps_survey" to ON)
        val dialog = startDialog()
        val shown = shownTexts(dialog!!.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("A minute for Test Plan 20GB?", survey.question, "Start")))
        // Not now reports the leave to the form service and closes the dialog; Start would open 30001.
        clickText(dialog!!.requireView(), "Not now")
        waitFor("the leave recorded") { idleFor(Duration.ofMillis(100)); survey.action == "leave" }
        assertFalse(dialog!!.isAdded)
    }

    @Test
    fun revampedHomesSurveyOpensItsStartDialog() {
        backend.addLine(NUMBER_REVAMP, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val survey = backend.sendNpsSurvey(NUMBER_REVAMP, "How do you like the new home?")
        logInWithOtp(NUMBER_REVAMP)
        serveRemoteConfig("dashboard_revamp_enabled" to ON, "nps_survey" to ON)
        assertTrue(survey.question in shownTexts(startDialog()!!.requireView()))
    }

    private fun startDialog(): NpsStartDialog? {
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        var dialog: NpsStartDialog? = null
        waitFor("the survey's start dialog") {
            idleFor(Duration.ofMillis(100))
            dialog = main.supportFragmentManager.findFragmentByTag("NpsStartDialog") as? NpsStartDialog
            dialog?.view?.let { "Not now" in shownTexts(it) } == true
        }
        return dialog
    }

    companion object {
        const val NUMBER = "95250001"
        const val NUMBER_REVAMP = "95250002"
        const val ON = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
    }
}
