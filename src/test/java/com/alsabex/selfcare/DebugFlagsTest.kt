package com.alsabex.selfcare

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.View
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.PreferenceActivity
import com.alsabex.selfcare.v2.secretprefs.PreferenceFragment
import com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The debug flags screen, opened from the settings list of a debuggable build. */
class DebugFlagsTest : AppTest() {

    @Test
    fun aFlagTurnedOnInTheDebugScreenShowsItsRowInSettings() {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        launch()
        // A debuggable build, whose settings list is the app's own (the flags screen's "Quilt > Settings" off).
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        app.getSharedPreferences("use_quilt", Context.MODE_PRIVATE).edit().putBoolean("use_quilt_settings", false).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup()
        val main = controller.get()
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        clickText(awaitFragment<ProfileFragment>(main, "the profile") { it.contains("Settings") }.requireView(), "Settings")
        val settings = awaitFragment<IntlSettingsFragment>(main, "the settings list") { it.contains("Feature flags") }
        println("Settings: " + shownTexts(settings.requireView()))
        assertFalse("no analytics row yet", shownTexts(settings.requireView()).contains("Manage"))

        // The row opens the flags screen, with its Reset in the action bar.
        clickText(settings.requireView(), "Feature flags")
        controller.pause().stop()
        val flags = Robolectric.buildActivity(PreferenceActivity::class.java, started(PreferenceActivity::class.java.name)).setup().get()
        idle()
        println("Flags: " + shownTexts(flags.window.decorView).take(12))
        assertTrue(shownTexts(flags.window.decorView).containsAll(listOf("Reset", "Feature Flags", "Mock App Version Editor")))
        val screen = flags.supportFragmentManager.fragments.filterIsInstance<PreferenceFragment>().single()
        screen.scrollToPreference("IS_ANALYTICS_ITEM_ENABLED")
        waitFor("the analytics flag") { idleFor(Duration.ofMillis(50)); "Google Analytics item enabled" in shownTexts(flags.window.decorView) }
        clickText(flags.window.decorView, "Google Analytics item enabled")
        assertTrue(FeatureFlags.getInstance().isAnalyticsItemEnabled())

        // Back on the settings list, it loads again and shows the analytics row the flag turned on.
        flags.finish()
        controller.restart().resume()
        awaitFragment<IntlSettingsFragment>(main, "the analytics row") { it.contains("Manage") }
    }

    /** The build is debuggable for this test alone: the package's info outlives the test's app. */
    @After
    fun notDebuggable() {
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
    }

    companion object {
        const val NUMBER = "90009054"
        const val PLAN = "Test Plan 20GB"
    }
}
