package com.alsabex.selfcare

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.survey.kycplus.KycPlusFragment
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The "You" profile survey, from the main screen's toolbar profile item while the survey is on in remote config. */
class KycPlusTest : AppTest() {

    @Test
    fun profileItemOpensTheSurveyPage() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        serveRemoteConfig("kyc_survey" to """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}""")
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        val profile = main.findViewById<View>(R.id.toolbar_profile_item)
        waitFor("the toolbar's profile item") { idleFor(Duration.ofMillis(100)); profile.hasOnClickListeners() }
        // The profile item takes taps once the toolbar has the user's avatar; it opens the survey's page.
        profile.performClick()
        val you = waitForFragment<KycPlusFragment>(main)
        waitFor("the survey's progress") { idleFor(Duration.ofMillis(100)); "Your profile is 0% complete" in texts(you.requireView()) }
        assertTrue("What do you use your data for most?" in texts(you.requireView()))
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
    }
}
