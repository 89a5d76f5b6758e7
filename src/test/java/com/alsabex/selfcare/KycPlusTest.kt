package com.alsabex.selfcare

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.inviteToSurvey
import backend.refuseSurvey
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment
import com.alsabex.selfcare.v2.survey.kycplus.KycPlusFragment
import com.alsabex.selfcare.v2.survey.kycplus.QuestionsFragment
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The "You" profile survey, from the main screen's toolbar profile item while the survey is on in remote config. */
class KycPlusTest : AppTest() {

    @Test
    fun answeringEveryQuestionCompletesTheProfile() {
        val (main, you) = openYouPage()
        assertTrue("What do you use your data for most?" in texts(you.requireView()))
        clickText(you.requireView(), "Complete profile")
        val questions = waitForFragment<QuestionsFragment>(main)
        // Each answer moves the questions screen on to the next question; the last one closes it.
        for (answer in listOf("Streaming", "Once or twice a year", "I live alone")) {
            waitFor("the choice $answer") { idleFor(Duration.ofMillis(100)); answer in texts(questions.requireView()) }
            views(questions.requireView()).filterIsInstance<RadioButton>().first { it.isShown && it.text == answer }.performClick()
        }
        waitFor("the questions screen to close") { idleFor(Duration.ofMillis(100)); !questions.isAdded }
        main.onBackPressed()
        waitFor("the You page to close") { idleFor(Duration.ofMillis(100)); !you.isAdded }

        // Opened again, the page shows what the stand-in computed from the answers, and the survey's end popup.
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        val popup = waitForFragment<ActionDialogFragment>(main)
        waitFor("the end popup") { idleFor(Duration.ofMillis(100)); "Thanks for telling us about you" in texts(popup.requireView()) }
        assertTrue("Your profile is complete. Offers that fit you are on their way." in texts(popup.requireView()))
        val again = waitForFragment<KycPlusFragment>(main)
        waitFor("the completed profile") { idleFor(Duration.ofMillis(100)); "Your profile is complete" in texts(again.requireView()) }
        assertTrue(texts(again.requireView()).containsAll(listOf("100%", "Streaming", "Once or twice a year")))
    }

    @Test
    fun surveyBannerLinkOpensTheYouPage() {
        backend.addLine(INVITED, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.inviteToSurvey(INVITED)
        val main = openMain(INVITED)
        // The campaign's banner links to "you", which the app's router opens as the You page.
        tapDashboardBanner(main, "YOU")
        val you = waitForFragment<KycPlusFragment>(main)
        waitFor("the survey's progress") { idleFor(Duration.ofMillis(100)); "Your profile is 0% complete" in texts(you.requireView()) }
        assertTrue("What do you use your data for most?" in texts(you.requireView()))
    }

    @Test
    fun completeProfileBeforeTheSurveyLoadsOpensTheQuestions() {
        backend.addLine(REFUSED, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.refuseSurvey(REFUSED)
        val main = openMain(REFUSED)
        // The survey's details never come, so the page shows no progress, but its "Complete profile" still takes taps.
        val you = tapProfileItem(main)
        assertFalse(texts(you.requireView()).any { it.startsWith("Your profile is") })
        clickText(you.requireView(), "Complete profile")
        waitForFragment<QuestionsFragment>(main)
    }

    @Test
    fun surveyThatCannotLoadShowsItsError() {
        backend.addLine(REFUSED, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.refuseSurvey(REFUSED)
        val you = tapProfileItem(openMain(REFUSED))
        waitFor("the survey's error") { idleFor(Duration.ofMillis(100)); "The survey can't be loaded now." in texts(you.requireView()) }
    }

    private fun openMain(number: String): MainActivity {
        logInWithOtp(number)
        serveRemoteConfig("kyc_survey" to """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}""")
        launch()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get().also { idle() }
    }

    /** Logs in with the survey on in remote config and opens the You page from the toolbar's profile item. */
    private fun openYouPage(): Pair<MainActivity, KycPlusFragment> {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val main = openMain(NUMBER)
        val you = tapProfileItem(main)
        waitFor("the survey's progress") { idleFor(Duration.ofMillis(100)); "Your profile is 0% complete" in texts(you.requireView()) }
        return main to you
    }

    /** The profile item takes taps once the toolbar has the user's avatar; it opens the survey's page. */
    private fun tapProfileItem(main: MainActivity): KycPlusFragment {
        val profile = main.findViewById<View>(R.id.toolbar_profile_item)
        waitFor("the toolbar's profile item") { idleFor(Duration.ofMillis(100)); profile.hasOnClickListeners() }
        profile.performClick()
        return waitForFragment<KycPlusFragment>(main)
    }

    private inline fun <reified T : Fragment> waitForFragment(main: MainActivity): T {
        waitFor(T::class.java.simpleName) {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.any { it is T && it.view != null }
        }
        return main.supportFragmentManager.fragments.filterIsInstance<T>().first { it.view != null }
    }

    private fun texts(view: View) = views(view).filter { it.isShown }.filterIsInstance<TextView>()
        .map { it.text.toString() }.filter { it.isNotEmpty() }

    companion object {
        const val NUMBER = "93510051"
        const val INVITED = "93510052"
        const val REFUSED = "93510053"
    }
}
