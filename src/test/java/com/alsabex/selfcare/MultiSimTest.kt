package com.alsabex.selfcare

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.addExtraSim
import backend.allowMultiSim
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.multisim.view.MultiSimDetailsFragment
import com.alsabex.selfcare.v2.multisim.view.MultiSimFragment
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import com.alsabex.selfcare.SimSteps.allFragments
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.SimSteps.openFromBanner

/** Multi-SIM: the dashboard's banner opens the SIMs sharing the plan; a SIM opens its details. */
class MultiSimTest : AppTest() {

    @Test
    fun multiSimDashboardShowsTheSimsOnThePlan() {
        backend.addLine(NUMBER, PLAN, dataMb = 40_960, callMinutes = 500, sms = 100)
        backend.allowMultiSim(NUMBER)
        backend.addExtraSim(NUMBER, "81230001", "Kid's phone")
        val main = openFromBanner(NUMBER, "MULTI-SIM")
        val sims = awaitFragment<MultiSimFragment>(main, "the SIMs") { "Kid's phone" in it }
        val texts = shownTexts(sims.requireView())
        println("Multi-SIM: $texts")
        assertTrue(texts.containsAll(listOf("SIMs on $PLAN", "Main SIM", "+65 $NUMBER", "Kid's phone", "+65 81230001", "Add a SIM")))

        clickText(sims.requireView(), "Kid's phone")
        val details = awaitFragment<MultiSimDetailsFragment>(main, "the SIM's details") { "+65 81230001" in it }
        println("SIM details: " + shownTexts(details.requireView()))
        assertTrue(shownTexts(details.requireView()).containsAll(listOf("Number", "Shares $PLAN", "Status", "Active")))
    }
}

/** The steps of the multi-SIM and 5G tests. */
internal object SimSteps {

/** Logs in with [number], whose line is set up, opens the main screen and taps the dashboard's banner [id]. */
fun openFromBanner(number: String, id: String, loggedIn: Boolean = false): MainActivity {
    if (!loggedIn) logInWithOtp(number)
    launch()
    val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    tapDashboardBanner(main, id)
    return main
}

inline fun <reified T : Fragment> awaitFragment(
    main: MainActivity, what: String, crossinline shows: (List<String>) -> Boolean,
): T {
    var found: T? = null
    try {
        waitFor(what) {
            idleFor(Duration.ofMillis(100))
            found = allFragments(main.supportFragmentManager).filterIsInstance<T>()
                .lastOrNull { it.isResumed && it.view?.let { v -> shows(shownTexts(v)) } == true }
            found != null
        }
    } catch (e: AssertionError) {
        dump(main)
        throw e
    }
    return found!!
}

/** The fragments of [manager] and, nested, of their own child managers. */
fun allFragments(manager: FragmentManager): List<Fragment> =
    manager.fragments.flatMap { listOf(it) + if (it.isAdded) allFragments(it.childFragmentManager) else emptyList() }

}
