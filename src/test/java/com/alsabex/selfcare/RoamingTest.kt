package com.alsabex.selfcare

import android.Manifest
import android.widget.TextView
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.main.roaming.view.RoamingFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A registered user with roaming on opens the roaming screen from the main screen and sees it on. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BackendApplication::class)
class RoamingTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stopApp() = stopKoin()

    @Test
    fun registeredUserSeesRoamingOn() {
        BackendApplication.backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50).roaming = true
        logInWithOtp(NUMBER)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()

        // What the dashboard's roaming and IDD card button calls.
        main.onCardUpdate()
        fun texts(): List<String> {
            val roaming = main.supportFragmentManager.findFragmentByTag("RoamingFragment") as? RoamingFragment
            val view = roaming?.view ?: return emptyList()
            return views(view).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }
        }
        waitFor("the roaming card") {
            idleFor(Duration.ofMillis(100))
            texts().contains("Roaming is on")
        }
        dump(main)
        val texts = texts()
        println("Roaming screen: $texts")
        assertTrue("roaming state shown", texts.contains("Roaming is on"))
        assertTrue("the line shown", texts.any { it.contains("+65 $NUMBER") })
    }

    companion object {
        const val NUMBER = "90009009"
        const val PLAN = "Test Plan 20GB"
    }
}
