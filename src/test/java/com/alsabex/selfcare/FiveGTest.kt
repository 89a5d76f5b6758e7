package com.alsabex.selfcare

import backend.FiveGPhone
import backend.add5gPhone
import backend.allow5g
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.SimSteps.openFromBanner
import com.alsabex.selfcare.v2._5g.view._5gDashboardFragment
import com.alsabex.selfcare.v2.compatible5g.view.CompatibilityCheck5gFragment
import com.alsabex.selfcare.v2.standalone_5g.view.SimSelectionPhysicalSimFragment
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GDashboardScreen
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GSimSelectionScreen
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GSimOrderSummaryScreen
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GOtpScreen
import com.alsabex.selfcare.v2.standalone_5g.view.OtpView
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.SimSteps.allFragments
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import backend.fiveGOf
import java.time.Duration
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.context.GlobalContext
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowBuild
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GESimNetworkCheckScreen
import backend.setIdentity
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GSimActivationScreen
import org.junit.Assert.assertFalse
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereDeliverySlotBottomSheet

/** 5G: the dashboard's banner opens the line's 5G dashboard; its row opens the phone compatibility check. */
class FiveGTest : AppTest() {

    @Test
    fun fiveGDashboardAndCompatibilityCheck() {
        backend.addLine(NUMBER, PLAN, dataMb = 102_400, callMinutes = 1000, sms = 100)
        backend.allow5g(NUMBER)
        backend.add5gPhone(FiveGPhone("Acme", "Rocket 5", esim = true, psim = true, versions = listOf("AC-R5")))
        backend.add5gPhone(FiveGPhone("Acme", "Rocket 2", esim = false, psim = false, versions = listOf("AC-R2")))
        ShadowBuild.setBrand("Acme")
        ShadowBuild.setModel("AC-R5")
        logInWithOtp(NUMBER)
        serveSimFlows()
        val main = openFromBanner(NUMBER, "5G", loggedIn = true)
        val dashboard = awaitFragment<_5gDashboardFragment>(main, "the 5G dashboard") { "5G on your plan" in it }
        println("5G: " + shownTexts(dashboard.requireView()))
        assertTrue(shownTexts(dashboard.requireView()).containsAll(listOf("5G on +65 $NUMBER", "Status", PLAN, "Check your phone")))

        clickText(dashboard.requireView(), "Check your phone")
        val check = awaitFragment<CompatibilityCheck5gFragment>(main, "this phone found compatible") {
            "Your phone works with standalone 5G" in it
        }
        val texts = shownTexts(check.requireView())
        println("Compatibility: $texts")
        assertEquals("this phone's model picked", "Rocket 5", (check.modelSpinner.selectedItem as app.compatibility.CompatibilityDeviceModel).name)
        assertTrue(texts.containsAll(listOf("Does your phone work with standalone 5G on $PLAN?", "Get a 5G SIM")))
        assertFalse("one verdict", "This phone doesn't work with standalone 5G" in texts)

        // The phone takes an eSIM: the check's button leads to the SIM choices.
        check.requireView().findViewById<View>(R.id.checkButton).performClick()
        val choice = awaitFragment<Standalone5GSimSelectionScreen>(main, "the SIM choices") { "eSIM" in it }
        println("SIM choices: " + shownTexts(choice.requireView()))
        val physical = awaitFragment<SimSelectionPhysicalSimFragment>(main, "the physical SIM page") { "Order summary" in it }
        assertTrue(shownTexts(physical.requireView()).contains("A 5G physical SIM for +65 $NUMBER"))
    }

    @Test
    fun fiveGSimOrderedWithTheCodeSent() {
        // The order goes through with the code sent to the line's number; a wrong code is refused.
        val (main, otp) = openCodeStep(SA_NUMBER)
        val code = backend.lastOtpFor(SA_NUMBER)!!
        typeOtp(otp, if (code == "000000") "111111" else "000000")
        waitFor("the refusal") { idleFor(Duration.ofMillis(100)); shownDialogTexts(main).any { "isn't the code we sent to +65 $SA_NUMBER" in it } }
        println("Wrong code: " + shownDialogTexts(main))
        assertNull(backend.fiveGOf(SA_NUMBER).simOrdered)
        clearOtp(otp)
        typeOtp(otp, code)
        val after = awaitFragment<Standalone5GDashboardScreen>(main, "the SIM on its way") { "Your 5G SIM is on its way" in it }
        println("Standalone 5G after the order: " + shownTexts(after.requireView()))
        assertTrue(shownTexts(after.requireView()).contains("Activate your SIM"))
    }

    @Test
    fun pickedDeliverySlotKeptWhenTheSummaryOpensAgain() {
        val (main, summary) = openOrderSummary(SLOT_NUMBER)
        val first = timeslot(summary)

        // The second slot is picked from the sheet.
        summary.requireView().findViewById<View>(R.id.delivery_timeslot_container).performClick()
        var sheet: SphereDeliverySlotBottomSheet? = null
        waitFor("the delivery slots") {
            idleFor(Duration.ofMillis(100))
            sheet = allFragments(main.supportFragmentManager).filterIsInstance<SphereDeliverySlotBottomSheet>().firstOrNull()
            sheet?.dialog?.isShowing == true && views(sheet!!.dialog!!.window!!.decorView).filterIsInstance<RecyclerView>().any { it.childCount > 1 }
        }
        views(sheet!!.dialog!!.window!!.decorView).filterIsInstance<RecyclerView>().first { it.childCount > 1 }.getChildAt(1).performClick()
        waitFor("the second slot picked") { idleFor(Duration.ofMillis(100)); timeslot(summary) != first }
        val picked = timeslot(summary)
        println("Slot picked: $picked (first: $first)")

        // Back on the physical SIM page, the order summary opens again with the slot picked.
        main.onBackPressed()
        val physical = awaitFragment<SimSelectionPhysicalSimFragment>(main, "the physical SIM page again") { "Order summary" in it }
        clickText(physical.requireView(), "Order summary")
        val again = awaitFragment<Standalone5GSimOrderSummaryScreen>(main, "the order summary again") { "1 Marina Boulevard" in it }
        idleFor(Duration.ofSeconds(1))
        assertEquals("the slot picked", picked, timeslot(again))
    }

    @Test
    fun orderErrorShownOnTheCodeStep() {
        val (main, otp) = openCodeStep(DOWN_NUMBER)

        // The order service is down: the gateway answers the order with 502 and no body, and the code step shows the error.
        backend.fiveGOf(DOWN_NUMBER).orderServiceDown = true
        typeOtp(otp, backend.lastOtpFor(DOWN_NUMBER)!!)
        waitFor("the error on the code step") { idleFor(Duration.ofMillis(100)); otp.view?.findViewById<View>(R.id.error_text_view)?.isShown == true }
        println("Code step: " + shownTexts(otp.requireView()))
        assertNull(backend.fiveGOf(DOWN_NUMBER).simOrdered)
    }

    @Test
    fun eSimFlowAloneShowsTheESimPage() {
        backend.addLine(ESIM_ONLY_NUMBER, PLAN, dataMb = 102_400, callMinutes = 1000, sms = 100)
        backend.allow5g(ESIM_ONLY_NUMBER)
        logInWithOtp(ESIM_ONLY_NUMBER)
        serveSimFlows()
        serveRemoteConfig("physical_5g_sim_replacement_flow" to """{"enabled":false,"always_enabled_users":[],"always_disabled_users":[]}""")
        val main = openFromBanner(ESIM_ONLY_NUMBER, "5G", loggedIn = true)
        clickText(awaitFragment<_5gDashboardFragment>(main, "the 5G dashboard") { "Standalone 5G" in it }.requireView(), "Standalone 5G")
        clickText(awaitFragment<Standalone5GDashboardScreen>(main, "the standalone 5G dashboard") { "Get an eSIM" in it }.requireView(), "Get an eSIM")

        // With the physical SIM flow off, the SIM choices hold the eSIM page alone.
        val choice = awaitFragment<Standalone5GSimSelectionScreen>(main, "a SIM page") { "Check your network" in it || "Order summary" in it }
        val texts = shownTexts(choice.requireView())
        println("SIM choices: $texts")
        assertTrue("the eSIM page", "Check your network" in texts)
        assertFalse("no physical SIM page", "Order summary" in texts)
    }

    @Test
    fun fiveGESimOrderedAfterTheNetworkCheck() {
        backend.addLine(ESIM_NUMBER, PLAN, dataMb = 102_400, callMinutes = 1000, sms = 100)
        backend.allow5g(ESIM_NUMBER)
        logInWithOtp(ESIM_NUMBER)
        loginCode = backend.lastOtpFor(ESIM_NUMBER)
        serveSimFlows()
        val main = openFromBanner(ESIM_NUMBER, "5G", loggedIn = true)
        clickText(awaitFragment<_5gDashboardFragment>(main, "the 5G dashboard") { "Standalone 5G" in it }.requireView(), "Standalone 5G")
        clickText(awaitFragment<Standalone5GDashboardScreen>(main, "the standalone 5G dashboard") { "Get an eSIM" in it }.requireView(), "Get an eSIM")
        clickText(awaitFragment<Standalone5GSimSelectionScreen>(main, "the eSIM page") { "Check your network" in it }.requireView(), "Check your network")

        // The network check's order step asks for the eSIM, then the code sent to the line's number places the order.
        val check = awaitFragment<Standalone5GESimNetworkCheckScreen>(main, "the eSIM network check") { "Get your 5G eSIM" in it }
        println("eSIM network check: " + shownTexts(check.requireView()))
        assertTrue(shownTexts(check.requireView()).contains("+65 $ESIM_NUMBER on $PLAN"))
        clickText(check.requireView(), "Get your 5G eSIM")
        submitPopup("+65 $ESIM_NUMBER moves to the eSIM once you download it.")
        val otp = awaitFragment<Standalone5GOtpScreen>(main, "the code step") { "+65$ESIM_NUMBER" in it.joinToString("").replace(" ", "") }
        waitFor("the code sent") { idleFor(Duration.ofMillis(100)); backend.lastOtpFor(ESIM_NUMBER) != loginCode }
        typeOtp(otp, backend.lastOtpFor(ESIM_NUMBER)!!)
        val after = awaitFragment<Standalone5GDashboardScreen>(main, "the eSIM ordered") { "Your 5G eSIM is on its way" in it }
        println("Standalone 5G after the eSIM order: " + shownTexts(after.requireView()))
        assertEquals("eSIM", backend.fiveGOf(ESIM_NUMBER).simOrdered)
    }

    @Test
    fun fiveGSimOrderConfirmedStraightFromThePhoneCheck() {
        backend.addLine(DIRECT_NUMBER, PLAN, dataMb = 102_400, callMinutes = 1000, sms = 100)
        backend.allow5g(DIRECT_NUMBER)
        backend.fiveGOf(DIRECT_NUMBER).directPurchase = true
        backend.add5gPhone(FiveGPhone("Acme", "Rocket 5", esim = true, psim = true, versions = listOf("AC-R5")))
        ShadowBuild.setBrand("Acme")
        ShadowBuild.setModel("AC-R5")
        logInWithOtp(DIRECT_NUMBER)
        loginCode = backend.lastOtpFor(DIRECT_NUMBER)
        serveSimFlows()
        val main = openFromBanner(DIRECT_NUMBER, "5G", loggedIn = true)
        clickText(awaitFragment<_5gDashboardFragment>(main, "the 5G dashboard") { "Check your phone" in it }.requireView(), "Check your phone")
        awaitFragment<CompatibilityCheck5gFragment>(main, "this phone found compatible") { "Your phone works with standalone 5G" in it }
            .requireView().findViewById<View>(R.id.checkButton).performClick()

        // A line that may buy straight away goes from the check to the order's confirmation (4017), not to the SIM choices.
        val summary = awaitFragment<Standalone5GSimOrderSummaryScreen>(main, "the order's confirmation") { "1 Marina Boulevard" in it }
        println("Order confirmation: " + shownTexts(summary.requireView()))
        assertTrue(allFragments(main.supportFragmentManager).none { it is Standalone5GSimSelectionScreen })
        summary.requireView().findViewById<View>(R.id.order_button).performClick()
        val otp = awaitFragment<Standalone5GOtpScreen>(main, "the code step") { "+65$DIRECT_NUMBER" in it.joinToString("").replace(" ", "") }
        waitFor("the code sent") { idleFor(Duration.ofMillis(100)); backend.lastOtpFor(DIRECT_NUMBER) != loginCode }
        typeOtp(otp, backend.lastOtpFor(DIRECT_NUMBER)!!)
        awaitFragment<Standalone5GDashboardScreen>(main, "the SIM on its way") { "Your 5G SIM is on its way" in it }
        assertEquals("SIM", backend.fiveGOf(DIRECT_NUMBER).simOrdered)
    }

    @Test
    fun fiveGSimActivatedWithItsSerialNumber() {
        backend.addLine(ACT_NUMBER, PLAN, dataMb = 102_400, callMinutes = 1000, sms = 100)
        backend.allow5g(ACT_NUMBER)
        backend.fiveGOf(ACT_NUMBER).apply { simOrdered = "SIM"; iccid = "8965010123456789012" }
        logInWithOtp(ACT_NUMBER)
        backend.setIdentity(ACT_NUMBER, "S1234567D")
        serveSimFlows()
        val main = openFromBanner(ACT_NUMBER, "5G", loggedIn = true)
        clickText(awaitFragment<_5gDashboardFragment>(main, "the 5G dashboard") { "Your 5G SIM is on its way" in it }.requireView(), "Standalone 5G")

        // A serial number other than the shipped SIM's is refused and the SIM stays to be activated; the right one activates it.
        activateWith(main, "010123456789099", "S1234567D")
        awaitFragment<Standalone5GDashboardScreen>(main, "the SIM still to activate") { "Activate your SIM" in it }
        assertFalse(backend.fiveGOf(ACT_NUMBER).activated)
        activateWith(main, "0101 2345 6789 012", "s1234567d")
        val after = awaitFragment<Standalone5GDashboardScreen>(main, "the SIM activated") { "Standalone 5G is on" in it }
        println("Standalone 5G after the activation: " + shownTexts(after.requireView()))
        assertFalse(shownTexts(after.requireView()).contains("Activate your SIM"))
        assertTrue(backend.fiveGOf(ACT_NUMBER).activated)
    }

    /** Logs in with [number], a line whose plan has 5G, and opens the order summary from the standalone 5G dashboard's physical SIM page. */
    private fun openOrderSummary(number: String): Pair<MainActivity, Standalone5GSimOrderSummaryScreen> {
        backend.addLine(number, PLAN, dataMb = 102_400, callMinutes = 1000, sms = 100)
        backend.allow5g(number)
        logInWithOtp(number)
        loginCode = backend.lastOtpFor(number)
        serveSimFlows()
        val main = openFromBanner(number, "5G", loggedIn = true)
        val dashboard = awaitFragment<_5gDashboardFragment>(main, "the 5G dashboard") { "Standalone 5G" in it }
        clickText(dashboard.requireView(), "Standalone 5G")
        val standalone = awaitFragment<Standalone5GDashboardScreen>(main, "the standalone 5G dashboard") { "Get a physical SIM" in it }
        println("Standalone 5G: " + shownTexts(standalone.requireView()))
        clickText(standalone.requireView(), "Get a physical SIM")
        val physical = awaitFragment<SimSelectionPhysicalSimFragment>(main, "the physical SIM page") { "Order summary" in it }
        clickText(physical.requireView(), "Order summary")

        val summary = awaitFragment<Standalone5GSimOrderSummaryScreen>(main, "the order summary") { "1 Marina Boulevard" in it }
        println("Order summary: " + shownTexts(summary.requireView()))
        return main to summary
    }

    /** The delivery slot the order summary shows. */
    /** The order summary's order button opens the code step, and the code is sent to the line's number. */
    private fun openCodeStep(number: String): Pair<MainActivity, Standalone5GOtpScreen> {
        val (main, summary) = openOrderSummary(number)
        summary.requireView().findViewById<View>(R.id.order_button).performClick()
        val otp = awaitFragment<Standalone5GOtpScreen>(main, "the code step") { "+65$number" in it.joinToString("").replace(" ", "") }
        waitFor("the code sent") { idleFor(Duration.ofMillis(100)); backend.lastOtpFor(number) != loginCode }
        return main to otp
    }

    private fun timeslot(summary: Standalone5GSimOrderSummaryScreen): String =
        summary.requireView().findViewById<TextView>(R.id.timeslot_text).text.toString()

    /** Opens the activation from the standalone dashboard, types the SIM's serial number (after its printed prefix) and the NRIC, and confirms. */
    private fun activateWith(main: MainActivity, serial: String, nric: String) {
        clickText(awaitFragment<Standalone5GDashboardScreen>(main, "the standalone 5G dashboard") { "Activate your SIM" in it }.requireView(), "Activate your SIM")
        val page = awaitFragment<Standalone5GSimActivationScreen>(main, "the activation page") { "8965" in it }
        println("Activation: " + shownTexts(page.requireView()))
        assertTrue(shownTexts(page.requireView()).contains("Type the other 15 digits printed on your new SIM"))
        page.iccid.setText(serial)
        page.nric.setText(nric)
        page.requireView().findViewById<View>(R.id.activateButton).performClick()
        submitPopup("+65 $ACT_NUMBER moves to the new SIM; the old one stops working.")
        waitFor("the activation page closed") { idleFor(Duration.ofMillis(100)); main.supportFragmentManager.fragments.none { it is Standalone5GSimActivationScreen } }
    }

    /** Presses the submit button of the topmost product popup that shows [text]. */
    private fun submitPopup(text: String) {
        var popup: ProductPopupBottomSheetDialog? = null
        waitFor("the popup") {
            idleFor(Duration.ofMillis(100))
            popup = ShadowDialog.getShownDialogs().filterIsInstance<ProductPopupBottomSheetDialog>().lastOrNull { it.isShowing }
            popup?.let { text in views(it.window!!.decorView).filterIsInstance<TextView>().map { t -> t.text.toString() } } == true
        }
        popup!!.binding.submitButton.backgroundView.performClick()
        idle()
    }

    private var loginCode: String? = null

    /** Types [code] into the code step's boxes, one digit a box, as the keyboard would. */
    private fun typeOtp(screen: Standalone5GOtpScreen, code: String) {
        val field = screen.requireView().findViewById<OtpView>(R.id.otp)
        val boxes = views(field).filterIsInstance<EditText>()
        code.forEachIndexed { i, digit -> field.focusField(boxes[i]); boxes[i].setText(digit.toString()); idle() }
    }

    /** Empties the boxes from the last one back, as the back key does, so that no box holds a whole code while the next one is typed. */
    private fun clearOtp(screen: Standalone5GOtpScreen) {
        val field = screen.requireView().findViewById<OtpView>(R.id.otp)
        views(field).filterIsInstance<EditText>().reversed().forEach { field.focusField(it); it.setText(""); idle() }
        assertTrue(field.getOTPText().isBlank())
    }

    private fun shownDialogTexts(main: MainActivity): List<String> =
        (ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } +
            allFragments(main.supportFragmentManager).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.window?.decorView })
            .flatMap { views(it).filterIsInstance<TextView>().map { t -> t.text.toString() } }

    /** Turns on the eSIM and physical SIM flows of standalone 5G for every user, as the remote config would. */
    private fun serveSimFlows() {
        val rc = GlobalContext.get().get<FirebaseRemoteConfig>()
        val values = HashMap<String, Any>()
        rc.all.forEach { (key, value) -> values[key] = value.asString() }
        val everyone = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
        listOf("esim_5g_purchase_flow", "physical_5g_sim_replacement_flow", "network_5g_purchase_flow").forEach { values[it] = everyone }
        val task = rc.setDefaultsAsync(values)
        waitFor("the remote config values") { task.isComplete }
    }

    companion object {
        const val SA_NUMBER = "90028002"
        const val ESIM_NUMBER = "90028003"
        const val ACT_NUMBER = "90028004"
        const val DIRECT_NUMBER = "90028005"
        const val SLOT_NUMBER = "90028006"
        const val DOWN_NUMBER = "90028007"
        const val ESIM_ONLY_NUMBER = "90028008"
        const val NUMBER = "90028001"
        const val PLAN = "5G 100GB"
    }
}
