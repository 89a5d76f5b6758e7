package com.alsabex.selfcare

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.addReferral
import backend.referralCode
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.referral.view.MyReferralsFragment
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeadersListFragment
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import java.time.Duration
import java.time.LocalDate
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

/** A registered user opens their referrals from the dashboard's referral card and sees their code and the friends who joined with it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BackendApplication::class)
class ReferralsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = BackendApplication.backend

    @Before
    fun grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stopApp() = stopKoin()

    @Test
    fun registeredUserSeesReferrals() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addReferral(NUMBER, FRIEND_1, LocalDate.now().minusDays(20))
        backend.addReferral(NUMBER, FRIEND_2, LocalDate.now().minusDays(3))
        val code = backend.referralCode(NUMBER)
        logInWithOtp(NUMBER)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()

        // The dashboard's referral card; its button opens the referrals screen.
        var button: View? = null
        waitFor("the referral card") {
            idleFor(Duration.ofMillis(100))
            button = views(main.window.decorView).firstOrNull { it.id == R.id.learnMoreBtn && it.visibility == View.VISIBLE }
            if (button == null) views(main.window.decorView).filterIsInstance<RecyclerView>()
                .filter { it.canScrollVertically(1) }.forEach { it.scrollBy(0, 400) }
            button != null
        }
        button!!.performClick()

        waitFor("the referrals") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.filterIsInstance<ReferralsFragment>()
                .any { it.view?.findViewById<RecyclerView>(R.id.referrals_list)?.childCount ?: 0 > 0 }
        }
        val referrals = main.supportFragmentManager.fragments.filterIsInstance<ReferralsFragment>().single()
        val texts = texts(referrals.requireView())
        println("Referrals screen: $texts")
        assertTrue("referral code shown", texts.contains(code))
        assertTrue("referred friends shown", texts.contains("2 friends referred"))

        // The referred friends row opens the list of them.
        var row: View = views(referrals.requireView()).filterIsInstance<TextView>().first { it.text == "2 friends referred" }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()

        waitFor("my referrals") {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.filterIsInstance<MyReferralsFragment>()
                .any { it.childFragmentManager.fragments.any { f -> f is LeadersListFragment && f.view != null } }
        }
        idleFor(Duration.ofSeconds(1))
        val mine = texts(main.supportFragmentManager.fragments.filterIsInstance<MyReferralsFragment>().single().requireView())
        println("My referrals: $mine")
        assertTrue("friends listed", mine.contains(FRIEND_1) && mine.contains(FRIEND_2))
    }

    private fun texts(view: View) = views(view).filter { it.visibility == View.VISIBLE }.filterIsInstance<TextView>()
        .map { it.text.toString() }.filter { it.isNotEmpty() }

    companion object {
        const val NUMBER = "93456781"
        const val FRIEND_1 = "Aisha Rahman"
        const val FRIEND_2 = "Daniel Koh"
    }
}
