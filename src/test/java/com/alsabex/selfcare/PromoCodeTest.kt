package com.alsabex.selfcare

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.PromoCode
import backend.addPromoCode
import backend.promoCodesUsedBy
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.PromoCodeFragment
import com.alsabex.selfcare.v2.main.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Promo codes: a dashboard banner opens the promo code screen with its code, where a good code applies once and others are refused. */
class PromoCodeTest : AppTest() {

    @Test
    fun promoCodeAppliedFromDashboardBanner() {
        val backend = BackendApplication.backend
        val promo = openPromoCode(PROMO_NUMBER, PromoCode("BONUS2GB", "2GB bonus data this month"))

        val field = promo.requireView().findViewById<EditText>(R.id.promo_code_input_text)
        assertEquals("the banner's code filled in", "BONUS2GB", field.text.toString())
        promo.requireView().findViewById<View>(R.id.validate_button).performClick()
        val applied = Robolectric.buildActivity(CustomDialog::class.java, started(CustomDialog::class.java.name)).setup().get()
        val texts = dump(applied)
        assertEquals(listOf("BONUS2GB"), backend.promoCodesUsedBy(PROMO_NUMBER))
        assertTrue("the code's result shown", texts.contains("2GB bonus data this month for +65 $PROMO_NUMBER."))
        assertTrue(texts.contains(app.getString(R.string.promo_applied_success)))
    }

    @Test
    fun appliedCodesDialogRestoredInANewProcessClosesItself() {
        openPromoCode(RESTORED_NUMBER, PromoCode("EXTRA3GB", "3GB bonus data this month")).requireView().findViewById<View>(R.id.validate_button).performClick()
        val applied = Robolectric.buildActivity(CustomDialog::class.java, started(CustomDialog::class.java.name)).setup()
        // A new process starts without the data its caller had set.
        CustomDialog.CustomDialogData.current = null
        assertTrue("the restored dialog closes", applied.recreate().get().isFinishing)
    }

    @Test
    fun emptyOrUnknownPromoCodeRefused() {
        val backend = BackendApplication.backend
        val promo = openPromoCode(BAD_PROMO_NUMBER, PromoCode("WELCOME1GB", "1GB bonus data this month"))
        val card = promo.requireView().findViewById<View>(R.id.validate_button)

        typeCode(promo, "   ")
        assertFalse("no code, no Apply", card.isEnabled)

        typeCode(promo, "NOSUCHCODE")
        fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .map { views(it.window!!.decorView).filterIsInstance<TextView>().map { t -> t.text.toString() } }
        waitFor("the error dialog") { idleFor(Duration.ofMillis(100)); dialogTexts().any { "NOSUCHCODE isn't a valid promo code." in it } }
        println("Unknown code: " + dialogTexts())
        assertTrue("the code stays for correction", promo.requireView().findViewById<EditText>(R.id.promo_code_input_text).isEnabled)
        assertEquals(emptyList<String>(), backend.promoCodesUsedBy(BAD_PROMO_NUMBER))
    }

    /**
     * Logs in a new line [number] that the stand-in offers [promoCode], then taps the dashboard's banner for the code, which
     * links to the promo code screen with the code filled in.
     */
    private fun openPromoCode(number: String, promoCode: PromoCode): PromoCodeFragment {
        val backend = BackendApplication.backend
        backend.addLine(number, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addPromoCode(promoCode)
        logInWithOtp(number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        tapDashboardBanner(main, "PROMO-${promoCode.code}")
        var promo: PromoCodeFragment? = null
        waitFor("the promo code screen") {
            idleFor(Duration.ofMillis(100))
            promo = main.supportFragmentManager.fragments.filterIsInstance<PromoCodeFragment>().firstOrNull()
            promo?.view?.findViewById<View>(R.id.promo_code_input_text) != null
        }
        return promo!!
    }

    /** Types [code] into the promo code field and taps Apply. */
    private fun typeCode(promo: PromoCodeFragment, code: String) {
        val root = promo.requireView()
        root.findViewById<EditText>(R.id.promo_code_input_text).setText(code)
        root.findViewById<View>(R.id.validate_button).performClick()
        idle()
    }

    companion object {
        const val PLAN = "Test Plan 20GB"
        const val PROMO_NUMBER = "93330026"
        const val BAD_PROMO_NUMBER = "93330036"
        const val RESTORED_NUMBER = "93330047"
    }
}
