package com.alsabex.selfcare

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.offerSphere
import backend.openSphereAccount
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.sphere.view.SphereFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereDashboardFragment
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The travel card's own actions, from its dashboard: its CVV. */
class SphereCardTest : AppTest() {

    @Test
    fun showCvvShowsTheStandInsCvvOnTheCard() {
        val main = openDashboard()
        val dashboard = dashboard(main)
        val cvv = dashboard.requireView().findViewById<TextView>(R.id.sphereCardCVV)
        assertEquals(app.getString(R.string.sphere_card_cvv_hide), cvv.text.toString())
        dashboard.binding.secondaryAction.performClick()
        waitFor("the CVV") { idleFor(Duration.ofMillis(100)); cvv.text.matches(Regex("\\d \\d \\d")) }
        println("CVV: " + cvv.text)
    }

    /** Logs in a line with a card account, taps its card banner and unlocks the card home. */
    private fun openDashboard(): MainActivity {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        backend.offerSphere(NUMBER)
        backend.openSphereAccount(NUMBER, PIN, BigDecimal("50"))
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        tapDashboardBanner(main, "SPHERE")
        typePin(child(main, "SpherePinUnlockFragment"), PIN)
        clickText(child(main, "SphereActiveBiometricFragment").requireView(), "Do it later")
        val dashboard = child(main, "SphereDashboardFragment").requireView()
        waitFor("the balance") { idle(); dashboard.findViewById<TextView>(R.id.tvBalance).text.contains("50.00") }
        return main
    }

    private fun sphereHome(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("SphereFragment") as SphereFragment?

    private fun dashboard(main: MainActivity) = child(main, "SphereDashboardFragment") as SphereDashboardFragment

    private fun child(main: MainActivity, tag: String): Fragment {
        var found: Fragment? = null
        waitFor("the card's $tag") {
            idleFor(Duration.ofMillis(100))
            found = sphereHome(main)?.childFragmentManager?.findFragmentByTag(tag)?.takeIf { it.view != null }
            found != null
        }
        return found!!
    }

    private fun typePin(screen: Fragment, pin: String) {
        ShadowToast.reset()
        val input = screen.requireView().findViewById<EditText>(R.id.enterPinInput)
        pin.forEach { input.append(it.toString()) }
        idleFor(Duration.ofMillis(400))
    }

    companion object {
        const val NUMBER = "93456801"
        const val PIN = "2580"
    }
}
