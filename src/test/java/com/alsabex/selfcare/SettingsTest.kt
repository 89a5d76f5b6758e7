package com.alsabex.selfcare

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import backend.marketingConsent
import backend.offerVoicemail
import backend.refuseSettings
import backend.secureMeOn
import backend.savedSetting
import com.alsabex.selfcare.ui.fragment.AboutFragment
import com.alsabex.selfcare.ui.fragment.AboutSoftwareLicenseFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment
import com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment
import com.alsabex.selfcare.v2.settings.view.MarketingSettingsFragment
import com.alsabex.selfcare.v2.voicemailguide.view.VoicemailGuideFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings list the profile opens: what the stand-in serves, a toggle saved there, and a list that can't load. */
class SettingsTest : AppTest() {

    @Test
    fun userTurnsParentalControlOn() {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        val main = logInAndOpenMain()
        val settings = openSettings(main) { it.contains("Parental control") }
        println("Settings: " + shownTexts(settings.requireView()))
        assertTrue(shownTexts(settings.requireView()).containsAll(listOf("Roaming", "Marketing", "About")))
        assertFalse("parental control starts off", switchOf(settings, "Parental control").isChecked)

        // A finger lifted from the switch sends the row's update; the list then loads again from the stand-in.
        touch(switchOf(settings, "Parental control"))
        waitFor("the setting saved") { idleFor(Duration.ofMillis(100)); backend.savedSetting(NUMBER, "parental_control") == "true" }

        // Opened again from the profile, the list shows it on.
        main.onBackPressed()
        val again = openSettings(main) { it.contains("Parental control") }
        waitFor("the switch shown on") { idleFor(Duration.ofMillis(100)); switchOf(again, "Parental control").isChecked }
    }

    @Test
    fun settingsThatFailToLoadShowTheAppsError() {
        backend.addLine(REFUSED, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.refuseSettings(REFUSED)
        val main = logInAndOpenMain(REFUSED)
        assertShowsTheError(openSettings(main) { true })

        // The app's own list ("Quilt > Settings" off) shows the same error over its About row.
        app.getSharedPreferences("use_quilt", Context.MODE_PRIVATE).edit().putBoolean("use_quilt_settings", false).commit()
        main.onBackPressed()
        assertShowsTheError(openSettings(main) { it.contains("About") })
    }

    private fun assertShowsTheError(settings: IntlSettingsFragment) {
        var dialog: DialogFragment? = null
        waitFor("the error") {
            idleFor(Duration.ofMillis(100))
            dialog = settings.childFragmentManager.findFragmentByTag("SphereDialogFragment") as? DialogFragment
            dialog?.dialog?.isShowing == true
        }
        val texts = shownTexts(dialog!!.dialog!!.window!!.decorView)
        println("Error: $texts")
        assertTrue(texts.containsAll(listOf("Oops!", "Something went wrong. Please try again.")))
        dialog!!.dismiss()
        idle()
    }

    @Test
    fun aboutShowsTheVersionAndItsLicencesTheLicenceTexts() {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        val main = logInAndOpenMain()
        clickText(openSettings(main) { it.contains("About") }.requireView(), "About")
        val about = awaitFragment<AboutFragment>(main, "the about screen") { it.any { t -> t.startsWith("Version ") } }
        println("About: " + shownTexts(about.requireView()))
        clickText(about.requireView(), "Software licenses")
        val licences = awaitFragment<AboutSoftwareLicenseFragment>(main, "the licences") { it.any { t -> t.contains("Glide") } }
        val text = shownTexts(licences.requireView()).joinToString(" ")
        println("Licences: " + text.take(300))
        assertTrue(text.contains("Apache licence text V2 0") && text.contains("Shimmer"))
    }

    @Test
    fun userConsentsToMarketingBySms() {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        val main = logInAndOpenMain()
        clickText(openSettings(main) { it.contains("Marketing") }.requireView(), "Marketing")
        val marketing = awaitFragment<MarketingSettingsFragment>(main, "the marketing preferences") { it.contains("SMS") }
        println("Marketing: " + shownTexts(marketing.requireView()))
        val save = marketing.requireView().findViewById<View>(R.id.btn_marketing_action)
        assertFalse("nothing to save yet", save.isEnabled)
        assertFalse("no consent by SMS yet", marketingSwitch(marketing, "SMS").isChecked)

        marketingSwitch(marketing, "SMS").performClick()
        clickText(marketing.requireView(), "Save")
        waitFor("the consent saved") { idleFor(Duration.ofMillis(100)); backend.marketingConsent(NUMBER)["sms"] == true }
        waitFor("the saved message") { idleFor(Duration.ofMillis(100)); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Your marketing preferences have been saved.", ShadowToast.getTextOfLatestToast())
        assertEquals(mapOf("email" to false, "sms" to true, "push" to false), backend.marketingConsent(NUMBER))

        // The save leaves for the settings list; opened again, the screen shows SMS on.
        clickText(awaitFragment<IntlSettingsFragment>(main, "the settings list") { it.contains("Marketing") }.requireView(), "Marketing")
        val again = awaitFragment<MarketingSettingsFragment>(main, "the marketing preferences") { it.contains("SMS") }
        assertTrue(marketingSwitch(again, "SMS").isChecked)
        assertFalse(marketingSwitch(again, "E-mail").isChecked)
    }

    @Test
    fun userTurnsSecureMeOnFromSecurity() {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        val main = logInAndOpenMain()
        clickText(openSettings(main) { it.contains("Security") }.requireView(), "Security")
        val security = awaitFragment<SecurityOptionsFragment>(main, "the security options") { it.contains("Secure Me") }
        println("Security: " + shownTexts(security.requireView()))
        assertFalse(security.toggleButton.isChecked)

        // The switch asks first, with the page's own words; "Turn on" saves it at the stand-in.
        security.toggleButton.performClick()
        val ask = ShadowDialog.getLatestDialog().window!!.decorView
        println("Asks: " + shownTexts(ask))
        assertTrue(shownTexts(ask).containsAll(listOf("Turn on Secure Me?", "Turn on", "Not now")))
        clickText(ask, "Turn on")
        waitFor("Secure Me saved") { idleFor(Duration.ofMillis(100)); backend.secureMeOn(NUMBER) }
        // The page loads again and shows the switch on.
        waitFor("the switch shown on") { idleFor(Duration.ofMillis(100)); security.toggleButton.isChecked }
    }

    @Test
    fun userTurnsVoicemailOnFromItsGuide() {
        backend.addLine(VOICEMAIL, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        val voicemail = backend.offerVoicemail(VOICEMAIL, on = false, box = "1633")
        val main = logInAndOpenMain(VOICEMAIL)
        val guide = openVoicemailGuide(main) { it.contains("Missed calls don't go to voicemail") }
        assertFalse(switchOf(guide, "Voicemail").isChecked)

        // The switch saves voicemail on at the stand-in, and the app shows the stand-in's answer.
        touch(switchOf(guide, "Voicemail"))
        waitFor("voicemail on") { idleFor(Duration.ofMillis(100)); voicemail.on }
        val done = awaitFragment<ActionDialogFragment>(main, "the answer") { "Voicemail is on" in it }
        println("Voicemail: " + shownTexts(done.requireView()))
        done.dismiss()

        // The guide opened again from the settings shows the switch on.
        main.onBackPressed()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        assertTrue(switchOf(openVoicemailGuide(main) { it.contains("Missed calls go to voicemail") }, "Voicemail").isChecked)
    }

    private fun openVoicemailGuide(main: MainActivity, shows: (List<String>) -> Boolean): VoicemailGuideFragment {
        clickText(openSettings(main) { it.contains("Voicemail") }.requireView(), "Voicemail")
        return awaitFragment(main, "the voicemail guide", shows)
    }

    private fun marketingSwitch(marketing: MarketingSettingsFragment, title: String): SwitchCompat {
        val label = views(marketing.requireView()).first { it.isShown && (it as? android.widget.TextView)?.text?.toString() == title }
        return (label.parent.parent as View).findViewById(R.id.switch_marketing)
    }

    private fun logInAndOpenMain(number: String = NUMBER): MainActivity {
        logInWithOtp(number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        return main
    }

    /** Clicks the profile's Settings card and waits for a settings list showing what [shows] wants. */
    private fun openSettings(main: MainActivity, shows: (List<String>) -> Boolean): IntlSettingsFragment {
        val profile = awaitFragment<ProfileFragment>(main, "the profile's settings card") { it.contains("Settings") }
        clickText(profile.requireView(), "Settings")
        return awaitFragment(main, "the settings list", shows)
    }

    private fun switchOf(screen: Fragment, title: String): SwitchCompat =
        views(screen.requireView()).filter { it.isShown && (it as? android.widget.TextView)?.text?.toString() == title }
            .firstNotNullOf { (it.parent as View).findViewById<SwitchCompat>(R.id.swToggle) }

    private fun touch(view: View) {
        val at = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    companion object {
        const val NUMBER = "90009012"
        const val REFUSED = "90009013"
        const val VOICEMAIL = "90009014"
        const val PLAN = "Test Plan 20GB"
    }
}
