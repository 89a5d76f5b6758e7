package com.alsabex.selfcare

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import backend.openSphereAccount
import com.alsabex.selfcare.v2.main.MainActivity
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The travel card (Sphere) and the wallet. */
class SphereTest : AppTest() {

    @Test
    fun walletIconOpensWalletPageForCardHolder() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(NUMBER)
        backend.openSphereAccount(NUMBER, PIN, BigDecimal("50"))
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        var icon: View? = null
        waitFor("the wallet icon") {
            idleFor(Duration.ofMillis(100))
            icon = views(main.window.decorView).firstOrNull { it.id == R.id.toolbar_wallet_icon && it.isShown }
            icon != null
        }
        icon!!.performClick()
        var wallet: Fragment? = null
        waitFor("the wallet screen") {
            idleFor(Duration.ofMillis(100))
            wallet = main.supportFragmentManager.fragments.firstOrNull { it.tag == "WalletDashboardFragment" && it.view != null }
            wallet != null
        }
        val web = views(wallet!!.requireView()).filterIsInstance<WebView>().first()
        waitFor("the wallet page") { idleFor(Duration.ofMillis(100)); shadowOf(web).lastLoadedUrl != null }
        println("Wallet page: " + shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(web).lastLoadedUrl!!.contains("?ott="))
    }

    companion object {
        const val NUMBER = "93456791"
        const val PIN = "2580"
    }
}
