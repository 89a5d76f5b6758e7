package com.alsabex.selfcare

import android.view.View
import app.prefs.CredentialsPreferences
import backend.endSession
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.v2.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

/**
 * A session the server ended logs the app out to the splash. The refused calls that waited on the session's
 * renewal log out again when it ends, up to 45 s later, so this class runs alone in its own process (the pom).
 */
class EndedSessionTest : AppTest() {

    @Test
    fun endedSessionLogsOutToSplash() {
        val line = backend.addLine("91110010", "Test Plan 10GB", dataMb = 10_240, callMinutes = 100, sms = 10)
        logInWithOtp(line.number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        backend.endSession(CredentialsPreferences(app).sessionKey)
        // The next request (the profile) is refused, and so is the renewal of its session.
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        started(SplashAnimationActivity::class.java.name)
        assertFalse("credentials cleared", CredentialsPreferences(app).isRegistered)
    }
}
