package com.alsabex.selfcare

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import backend.offerSphere
import backend.chargeSphereCard
import backend.giveSpherePassport
import backend.openSphereAccount
import backend.orderSphereAccount
import backend.sphereOrderOf
import backend.setCard
import backend.spherePinIs
import backend.TelcoBackend
import app.sphere.SphereStore
import com.google.android.material.textfield.TextInputLayout
import com.alsabex.selfcare.ui.widget.PasscodeInputView
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.shop.view.ShopFragment
import com.alsabex.selfcare.v2.shop.view.ShopPackageAdapter
import com.alsabex.selfcare.v2.shop.view.ShopTelcoFragment
import com.alsabex.selfcare.v2.sphere.view.SphereFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderFragmentV2
import com.alsabex.selfcare.v2.sphere.view.intro.SphereIntroFragment
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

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

    @Test
    fun rightPinOpensCardDashboardWithBalance() {
        val main = openCardHome(account = true, banner = "SPHERE")
        typePin(child(main, "SpherePinUnlockFragment"), PIN)
        clickText(child(main, "SphereActiveBiometricFragment").requireView(), "Enable biometrics")
        waitFor("the biometric prompt") { idleFor(Duration.ofMillis(100)); ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        val dashboard = child(main, "SphereDashboardFragment").requireView()
        waitFor("the balance") { idle(); dashboard.findViewById<TextView>(R.id.tvBalance).text.contains("50.00") }
        println("Card dashboard: " + shownTexts(dashboard))
        // Redelivery is offered only for a card whose delivery failed.
        assertFalse(shownTexts(dashboard).contains("Request redelivery"))
    }

    @Test
    fun newAccountsPinIsCreatedThenTheAccountShowsBeingCreated() {
        val main = openCardHome(account = false, banner = "SPHERE", number = CREATOR) { backend.orderSphereAccount(CREATOR) }
        typePin(child(main, "SpherePinCreateFragment"), PIN)
        typePin(child(main, "SpherePinCreateReenterFragment"), PIN)
        clickText(child(main, "SphereActiveBiometricFragment").requireView(), "Do it later")
        val success = child(main, "SpherePinCreateSuccessFragment").requireView()
        println("PIN created: " + shownTexts(success))
        assertTrue(shownTexts(success).containsAll(listOf("All set!", "Your PIN is set.")))
        assertTrue(backend.spherePinIs(CREATOR, PIN))
        clickText(success, "Open wallet")
        val creating = child(main, "SphereAccountCreatingFragment").requireView()
        waitFor("the account being created") { idleFor(Duration.ofMillis(100)); shownTexts(creating).contains("Creating your account…") }
        println("Account: " + shownTexts(creating))
    }

    @Test
    fun shopsCardItemOpensTheCardHomeOnItsPassport() {
        val everyone = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
        val main = openCardHome(account = true, banner = null, number = SHOPPER) {
            backend.giveSpherePassport(SHOPPER)
            serveRemoteConfig("shop_screen" to everyone, "shop_roaming_tab" to everyone)
        }
        main.findViewById<View>(R.id.shop_menu_item).performClick()
        var row: View? = null
        waitFor("the card in the shop") {
            idleFor(Duration.ofMillis(100))
            val list = main.supportFragmentManager.fragments.filterIsInstance<ShopFragment>().flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ShopTelcoFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.roaming_packaging_list)
            val index = (list?.adapter as ShopPackageAdapter?)?.items?.indexOfFirst { (it as? ShopPackageAdapter.SectionItem.VariantItem)?.variant?.sku == "SPH001" } ?: -1
            row = if (index >= 0) list!!.findViewHolderForAdapterPosition(index)?.itemView else null
            row != null
        }
        row!!.performClick()
        unlock(main)
        val passport = fragment(main, "SphPassportDashboard").requireView()
        waitFor("the passport") { idleFor(Duration.ofMillis(100)); shownTexts(passport).contains("Activate now") }
        println("Passport from the shop: " + shownTexts(passport))
    }

    @Test
    fun fifthWrongPinBlocksTheCardHomeForAWhile() {
        val main = openCardHome(account = true, banner = "SPHERE")
        val unlock = child(main, "SpherePinUnlockFragment")
        repeat(5) {
            typePin(unlock, "0000")
            waitFor("the wrong PIN's message") { idleFor(Duration.ofMillis(100)); ShadowToast.getTextOfLatestToast() != null }
            assertEquals(app.getString(R.string.sphere_unlock_pin_invalid), ShadowToast.getTextOfLatestToast())
            ShadowToast.reset()
        }
        // The fifth wrong PIN blocks for five minutes, counted down on the blocked screen.
        val blocked = child(main, "SphereTempAccountBlockedFragment").requireView()
        println("Blocked: " + shownTexts(blocked))
        assertTrue(shownTexts(blocked).any { it.matches(Regex("[45] min \\d+ sec")) })
        assertTrue(main.supportFragmentManager.findFragmentByTag("SphereFragment")!!.childFragmentManager.findFragmentByTag("SphereDashboardFragment") == null)
    }

    @Test
    fun transactionOpensItsDetail() {
        val main = openCardHome(account = true, banner = "SPHERE")
        backend.chargeSphereCard(NUMBER, BigDecimal("12.30"), "Tokyo Ramen")
        unlock(main)
        val dashboard = child(main, "SphereDashboardFragment").requireView()
        var row: View? = null
        waitFor("the transaction") {
            idleFor(Duration.ofMillis(100))
            row = dashboard.findViewById<RecyclerView>(R.id.transactionsList)?.findViewHolderForAdapterPosition(0)?.itemView
            row != null
        }
        println("Transaction: " + shownTexts(row!!))
        row!!.performClick()
        val detail = fragment(main, "SphereTxnDetailFrag").requireView()
        waitFor("the transaction's detail") { idleFor(Duration.ofMillis(100)); shownTexts(detail).any { it.contains("Tokyo Ramen") } }
        println("Transaction detail: " + shownTexts(detail))
    }

    @Test
    fun topUpRaisesTheDashboardBalance() {
        val main = openCardHome(account = true, banner = "SPHERE")
        backend.setCard(NUMBER, "4242")
        val status = topUp(main, "xxxx xxxx xxxx 4242")
        assertTrue(shownTexts(status).containsAll(listOf("Your top-up was successful.", "Charged to your card")))
        clickText(status, "Done")
        val dashboard = child(main, "SphereDashboardFragment").requireView()
        waitFor("the new balance") { idleFor(Duration.ofMillis(100)); dashboard.findViewById<TextView>(R.id.tvBalance).text.contains("60.00") }
        println("Card dashboard after the top-up: " + shownTexts(dashboard))
    }

    @Test
    fun topUpWithoutACardOnFileIsDeclined() {
        val status = topUp(openCardHome(account = true, banner = "SPHERE", number = NO_CARD), "")
        assertTrue(shownTexts(status).containsAll(listOf(app.getString(R.string.sphere_topup_fail_label), "Your card was not charged")))
    }

    @Test
    fun topUpLeftWhilePendingShowsItsOutcomeWhenTopUpOpensAgain() {
        val main = openCardHome(account = true, banner = "SPHERE")
        backend.setCard(NUMBER, "4242")
        unlock(main)
        clickText(child(main, "SphereDashboardFragment").requireView(), "Top up")
        val start = childOf(fragment(main, "SphereTopupFragment"), "SphTopupStartFrag").requireView()
        waitFor("the card on file") { idleFor(Duration.ofMillis(100)); start.findViewById<TextView>(R.id.number).text.toString() == "xxxx xxxx xxxx 4242" }
        start.findViewById<EditText>(R.id.etAmount).setText("10")
        start.findViewById<View>(R.id.btnTopup).performClick()
        waitFor("the pending top-up") { idleFor(Duration.ofMillis(100)); GlobalContext.get().get<SphereStore>().getSphereLastTopupId().isNotEmpty() }
        main.onBackPressed()
        clickText(child(main, "SphereDashboardFragment").requireView(), "Top up")
        val status = childOf(fragment(main, "SphereTopupFragment"), "SphTopupStatus").requireView()
        waitFor("the top-up's outcome") { idleFor(Duration.ofMillis(100)); shownTexts(status).contains("Your top-up was successful.") }
    }

    /** Tops up 10 from the unlocked card's dashboard, once its top-up shows [card] as the card on file; answers the outcome's screen. */
    private fun topUp(main: MainActivity, card: String): View {
        unlock(main)
        val dashboard = child(main, "SphereDashboardFragment").requireView()
        waitFor("the balance") { idle(); dashboard.findViewById<TextView>(R.id.tvBalance).text.contains("50.00") }
        clickText(dashboard, "Top up")
        val topup = fragment(main, "SphereTopupFragment")
        val start = childOf(topup, "SphTopupStartFrag").requireView()
        waitFor("the card on file") { idleFor(Duration.ofMillis(100)); start.findViewById<TextView>(R.id.number).text.toString() == card }
        start.findViewById<EditText>(R.id.etAmount).setText("10")
        start.findViewById<View>(R.id.btnTopup).performClick()
        val status = childOf(topup, "SphTopupStatus").requireView()
        waitFor("the top-up's outcome") { idleFor(Duration.ofMillis(100)); shownTexts(status).any { it.contains("top-up") } }
        println("Top-up: " + shownTexts(topup.requireView()))
        return status
    }

    @Test
    fun userWithoutAccountSeesTheIntroAndGoesOnToTheIdCheck() {
        val main = openIntroAsNewcomer()
        fragment(main, "SphereEkycFragment")
    }

    @Test
    fun cardOrderFormStartsFromTheUsersDetailsAndRefusesAnEmptyName() {
        val main = openIntroAsNewcomer { firstName = "Mei"; lastName = "Tan-Lim"; email = "mei@example.com"; emailConfirmed = true }
        val form = childOf(fragment(main, "SphereEkycFragment"), "SphereCardOrderFragmentV2").requireView()
        val name = form.findViewById<EditText>(R.id.name_edit_text)
        waitFor("the user's name") { idleFor(Duration.ofMillis(100)); name.text.toString() == "Mei TanLim" }
        println("Order form: " + shownTexts(form))
        name.setText("")
        idle()
        assertEquals("This field is required", form.findViewById<TextInputLayout>(R.id.name_edit_text_layout).error?.toString())
        assertFalse(form.findViewById<View>(R.id.order_now).isEnabled)
    }

    @Test
    fun unconfirmedEmailIsVerifiedWithItsCodeBeforeTheCardOrder() {
        val main = openIntroAsNewcomer(VERIFIER) { firstName = "Mei"; lastName = "Tan"; email = "mei.tan@example.com" }
        val ekyc = fragment(main, "SphereEkycFragment")
        val ask = childOf(ekyc, "SphereEmailVerificationFragment").requireView()
        println("E-mail check: " + shownTexts(ask))
        clickText(ask, "Verify email")
        val step = childOf(ekyc, "SphereEmailConfirmationFragment").requireView()
        println("Code step: " + shownTexts(step))
        val fields = step.findViewById<PasscodeInputView>(R.id.passcode_input).editTextItems
        backend.lastOtpFor("mei.tan@example.com")!!.forEachIndexed { i, c -> fields[i].setText(c.toString()) }
        val form = childOf(ekyc, "SphereCardOrderFragmentV2") as SphereCardOrderFragmentV2
        waitFor("the user's name") { idleFor(Duration.ofMillis(100)); form.binding.nameEditText.text.toString() == "Mei Tan" }
        println("Order form: " + shownTexts(form.requireView()))
        assertTrue("the stand-in confirmed it", backend.userForLine(backend.lines.getValue(VERIFIER))!!.emailConfirmed)
    }

    @Test
    fun userWithoutAnEmailIsAskedForOneBeforeTheCardOrder() {
        val main = openIntroAsNewcomer { firstName = "Mei"; lastName = "Tan" }
        val ask = childOf(fragment(main, "SphereEkycFragment"), "SphereEmailVerificationFragment").requireView()
        assertTrue(shownTexts(ask).contains("Verify email"))
    }

    @Test
    fun cardOrderedWithAddressAndSlotReachesItsConfirmation() {
        val done = childOf(orderCard(ORDERER, "4242"), "SphereCardConfirmationFragment").requireView()
        println("Card ordered: " + shownTexts(done))
        val order = backend.sphereOrderOf(ORDERER)!!
        assertEquals("success", order.status)
        assertEquals("391 Orchard Road #12-01 238823", order.address)
    }

    @Test
    fun cardOrderWithoutACardOnFileFails() {
        val ekyc = orderCard(UNPAID, null)
        val loading = childOf(ekyc, "SphereOrderLoadingFragment").requireView()
        waitFor("the order's failure") { idleFor(Duration.ofMillis(100)); shownTexts(loading).containsAll(listOf("Something went wrong", "Try again")) }
        println("Order declined: " + shownTexts(loading))
        assertEquals("failed", backend.sphereOrderOf(UNPAID)!!.status)
        backend.setCard(UNPAID, "4242")
        clickText(loading, "Try again")
        println("Card ordered again: " + shownTexts(childOf(ekyc, "SphereCardConfirmationFragment").requireView()))
        assertEquals("success", backend.sphereOrderOf(UNPAID)!!.status)
    }

    /** Orders the card for [number] (with [card] on file, if any) up to "Buy now"; answers the identity check. */
    private fun orderCard(number: String, card: String?): Fragment {
        val main = openIntroAsNewcomer(number) { firstName = "Mei"; lastName = "Tan"; email = "mei.tan@example.com"; emailConfirmed = true }
        card?.let { backend.setCard(number, it) }
        val ekyc = fragment(main, "SphereEkycFragment")
        val form = childOf(ekyc, "SphereCardOrderFragmentV2") as SphereCardOrderFragmentV2
        waitFor("the user's name") { idleFor(Duration.ofMillis(100)); form.binding.nameEditText.text.toString() == "Mei Tan" }
        form.binding.addressBlock.apply { _blkEditText.setText("391"); _streetNameEditText.setText("Orchard Road"); _unitEditText.setText("#12-01"); _zipcodeEditText.setText("238823") }
        views(form.binding.genderSpinner).filterIsInstance<Spinner>().single().setSelection(2, false)
        form.binding.conformationCheckBox.performClick()
        form.binding.secondarySelectorError.performClick()
        val sheet = childOf(ekyc, "SphereDeliverySlotBottomSheet").requireView()
        var slot: View? = null
        waitFor("the delivery slots") { idleFor(Duration.ofMillis(100)); slot = views(sheet).filterIsInstance<RecyclerView>().first().findViewHolderForAdapterPosition(0)?.itemView; slot != null }
        println("Delivery slots: " + shownTexts(sheet))
        slot!!.performClick()
        waitFor("the order button enabled") { idleFor(Duration.ofMillis(100)); form.binding.submitButton.isEnabled }
        form.binding.submitButton.performClick()
        val confirm = childOf(ekyc, "SphereOrderConfirmationFragment").requireView()
        println("Order confirmation: " + shownTexts(confirm))
        views(confirm).filterIsInstance<Button>().first { it.text.startsWith("Buy now") }.performClick()
        return ekyc
    }

    /** Logs in a line offered the card whose user ([user] set up at the stand-in) has no account, and opens the card's intro from the banner. */
    private fun openIntroAsNewcomer(number: String = NEWCOMER, user: TelcoBackend.User.() -> Unit = {}): MainActivity {
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(number)
        backend.offerSphere(number)
        backend.userForLine(backend.lines.getValue(number))!!.user()
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        tapDashboardBanner(main, "SPH001")
        var intro: Fragment? = null
        waitFor("the card's intro") {
            idleFor(Duration.ofMillis(100))
            intro = sphereHome(main)?.childFragmentManager?.fragments?.lastOrNull { it is SphereIntroFragment && it.view != null }
            intro != null && shownTexts(intro!!.requireView()).contains("Get the card")
        }
        println("Intro: " + shownTexts(intro!!.requireView()))
        clickText(intro!!.requireView(), "Get the card")
        return main
    }

    /** Logs in a line offered the card (with an open account when [account], then [prepare]d) and taps the dashboard's [banner], if any. */
    private fun openCardHome(account: Boolean, banner: String?, number: String = NUMBER, prepare: () -> Unit = {}): MainActivity {
        if (backend.lines[number] == null) backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(number)
        backend.offerSphere(number)
        if (account) backend.openSphereAccount(number, PIN, BigDecimal("50"))
        prepare()
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        banner?.let { tapDashboardBanner(main, it) }
        return main
    }

    private fun sphereHome(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("SphereFragment") as SphereFragment?

    /** The card home's child [tag], once its view is made. */
    private fun child(main: MainActivity, tag: String): Fragment {
        var found: Fragment? = null
        try {
            waitFor("the card's $tag") {
                idleFor(Duration.ofMillis(100))
                found = sphereHome(main)?.childFragmentManager?.findFragmentByTag(tag)?.takeIf { it.view != null }
                found != null
            }
        } catch (e: AssertionError) {
            println("Card home children: " + sphereHome(main)?.childFragmentManager?.fragments?.map { it.tag })
            dump(main)
            throw e
        }
        return found!!
    }

    /** The child [tag] of [parent], once its view is made. */
    private fun childOf(parent: Fragment, tag: String): Fragment {
        var found: Fragment? = null
        waitFor("the $tag of ${parent.tag}") {
            idleFor(Duration.ofMillis(100))
            found = parent.takeIf { it.isAdded }?.childFragmentManager?.findFragmentByTag(tag)?.takeIf { it.view != null }
            found != null
        }
        return found!!
    }

    private fun fragment(main: MainActivity, tag: String): Fragment {
        var found: Fragment? = null
        waitFor("the screen $tag") { idleFor(Duration.ofMillis(100)); found = main.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.view != null }; found != null }
        return found!!
    }

    /** Types the right PIN and leaves biometrics for later, as a first unlock asks. */
    private fun unlock(main: MainActivity) {
        typePin(child(main, "SpherePinUnlockFragment"), PIN)
        clickText(child(main, "SphereActiveBiometricFragment").requireView(), "Do it later")
    }

    /** Types [pin] a digit at a time into the unlock screen's PIN field. */
    private fun typePin(unlock: Fragment, pin: String) {
        val input = unlock.requireView().findViewById<EditText>(R.id.enterPinInput)
        pin.forEach { input.append(it.toString()) }
        idleFor(Duration.ofMillis(400))
    }

    companion object {
        const val NUMBER = "93456791"
        const val PIN = "2580"
        /** A line whose user has no card account. */
        const val NEWCOMER = "93456792"
        const val ORDERER = "93456793"
        const val NO_CARD = "93456794"
        const val UNPAID = "93456795"
        const val CREATOR = "93456796"
        const val SHOPPER = "93456797"
        const val VERIFIER = "93456798"
    }
}
