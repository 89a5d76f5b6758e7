package com.alsabex.selfcare

import android.content.Intent
import android.net.Uri
import backend.Addon
import backend.BOOST_GROUP
import backend.addAddon
import backend.purchasesOf
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.main.MainActivity
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Direct purchase: a link in the app's scheme names a product; the revamped home opens its purchase sheet, which buys it. */
class DirectPurchaseTest : AppTest() {

    @Test
    fun purchaseLinkOpensTheProductsSheetWhichBuysIt() {
        backend.addLine(NUMBER, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        backend.addAddon(Addon("DIRECT-2GB", BOOST_GROUP, "2GB Direct Boost", BigDecimal("4.00"), 7, 2_048, setOf(PLAN)))
        openLink(NUMBER, "purchase-product?product_code=DIRECT-2GB&utm_source=sms")
        var sheet: ProductPopupBottomSheetDialog? = null
        waitFor("the product's sheet") {
            idleFor(Duration.ofMillis(100))
            sheet = ShadowDialog.getShownDialogs().filterIsInstance<ProductPopupBottomSheetDialog>().firstOrNull { it.isShowing }
            sheet != null
        }
        val texts = shownTexts(sheet!!.window!!.decorView)
        println("Direct purchase sheet: $texts")
        assertTrue(texts.containsAll(listOf("2GB Direct Boost", "2GB for 7 days on +65 $NUMBER")))
        clickText(sheet!!.window!!.decorView, "Buy for \$4.00")
        waitFor("the purchase at the stand-in") { idleFor(Duration.ofMillis(100)); backend.purchasesOf(NUMBER).any { it.addon.id == "DIRECT-2GB" } }
        waitFor("the purchase's message") { idleFor(Duration.ofMillis(100)); "2GB Direct Boost bought" in dialogTexts() }
        println("Direct purchase answer: ${dialogTexts().filter { it.isNotEmpty() }}")
    }

    @Test
    fun linkToAProductNotSoldShowsTheAppsMessage() {
        backend.addLine(OTHER, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        openLink(OTHER, "purchase-product?product_code=NOT-SOLD")
        waitFor("the app's message") { idleFor(Duration.ofMillis(100)); app.getString(R.string.campaign_event_download_failed) in dialogTexts() }
        assertTrue(backend.purchasesOf(OTHER).isEmpty())
    }

    /** Logs in with [number] and opens the app from the link [route], with the revamped home on (Remote Config). */
    private fun openLink(number: String, route: String): MainActivity {
        logInWithOtp(number)
        serveRemoteConfig("dashboard_revamp_enabled" to """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}""")
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.branch_scheme_release) + route)))
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }

    private fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { shownTexts(it.window!!.decorView) }

    companion object {
        const val NUMBER = "94680001"
        const val OTHER = "94680002"
        const val PLAN = "Direct Plan 10GB"
    }
}
