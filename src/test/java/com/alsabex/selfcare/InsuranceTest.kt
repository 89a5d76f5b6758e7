package com.alsabex.selfcare

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.platform.app.InstrumentationRegistry
import backend.DevicePlan
import backend.InsurancePlan
import backend.addDevicePlan
import backend.addInsurancePlan
import backend.addInsurancePolicy
import backend.insurance
import backend.insurancePoliciesOf
import com.alsabex.selfcare.v2.insurance.view.InsuranceBuyFragment
import com.alsabex.selfcare.v2.insurance.view.InsuranceHomeFragment
import com.alsabex.selfcare.v2.insurance.view.OrderCancelFragment
import com.alsabex.selfcare.v2.insurance.view.OrderCancelSuccessFragment
import com.alsabex.selfcare.v2.insurance.view.OrderConfirmFragment
import com.alsabex.selfcare.v2.insurance.view.OrderDetailsFragment
import com.alsabex.selfcare.v2.insurancev2.InsuranceV2Fragment
import backend.addInsuredDevice
import backend.devicePurchasesOf
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.NumberPicker
import com.alsabex.selfcare.noncircles.ui.dialog.OptionsPickerDialog
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceCoverageInfoScreen
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeclarationScreen
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceSummaryScreen
import com.alsabex.selfcare.noncircles.ui.insurance.InsuredDetailsFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.shop.view.ShopFragment
import com.alsabex.selfcare.v2.shop.view.ShopInsuranceFragment
import com.google.android.material.tabs.TabLayout
import java.math.BigDecimal
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeviceInfoFragment
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceProductFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** Insurance: the profile's insurance card lists the device-insurance partners; a partner opens its plan, bought through its steps for a device. A plan bought in the shop shows on the insurance home, which cancels it. */
class InsuranceTest : AppTest() {

    @Test
    fun devicePlanFromProfileInsuranceCard() {
        backend.addLine(DEVICE_NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addDevicePlan(DevicePlan(7, "Phone Protect", "Screen and theft cover for your phone", "Screen Guard 12 months", "Cracked screens repaired", listOf("Screen repair", "Theft")))
        backend.addDevicePlan(DevicePlan(8, "Tablet Protect", "Accidental damage cover for your tablet", "Tablet Care", "Any accidental damage", listOf("Accidental damage")))
        logInWithOtp(DEVICE_NUMBER)
        val main = openMain("insurance")

        // The profile's insurance card lists the partners; a partner's button opens its plan and what it covers.
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        val profile = shown<ProfileFragment>(main) { it.cardContainer?.insurance != null }
        val partner = partnerTitle(profile, "Phone Protect")
        val card = generateSequence<View>(partner) { it.parent as? View }.first { it.id == R.id.profile_insurance_details_recyclerview }
        val cardTexts = views(card).filterIsInstance<TextView>().map { it.text.toString() }
        println("Insurance card: $cardTexts")
        assertTrue(cardTexts.containsAll(listOf("Phone Protect", "Screen and theft cover for your phone", "Tablet Protect")))
        (partner.parent as View).findViewById<View>(R.id.list_item_insurance_device_action_btn).performClick()
        val product = shown<InsuranceProductFragment>(main) { it.selectedPolicy != null }
        idleFor(Duration.ofSeconds(1))
        val texts = views(product.requireView()).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }
        println("Device plan: $texts")
        assertTrue(texts.containsAll(listOf("Screen Guard 12 months", "Cracked screens repaired", "Screen repair", "Theft")))
    }

    @Test
    fun devicePlanThatFailedToLoadCanBeTakenOnceItLoadsOnReturn() {
        backend.addLine(RELOAD_NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val plan = backend.addDevicePlan(DevicePlan(11, "Screen Safe", "Screen cover for your phone", "Screen Safe 12 months", "Cracked screens repaired", listOf("Screen repair")))
        logInWithOtp(RELOAD_NUMBER)
        val main = openMain("insurance")
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        val partner = partnerTitle(shown<ProfileFragment>(main) { it.cardContainer?.insurance != null }, "Screen Safe")

        // The plan can't be had when the partner's button is pressed: its screen shows the error with Next off.
        backend.insurance().devicePlans.remove(11)
        (partner.parent as View).findViewById<View>(R.id.list_item_insurance_device_action_btn).performClick()
        val product = shown<InsuranceProductFragment>(main) { !it.requireView().findViewById<View>(R.id.fragment_insurance_next).isEnabled }

        // Back on the screen once the plan can be had again, it shows the plan, and Next can be pressed.
        backend.addDevicePlan(plan)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnStop(main); callActivityOnRestart(main); callActivityOnStart(main) }
        shown<InsuranceProductFragment>(main) { it.selectedPolicy != null }
        assertTrue(product.requireView().findViewById<View>(R.id.fragment_insurance_next).isEnabled)
    }

    @Test
    fun insurancePlanFromShopTab() {
        val home = buyPlanFromShopTab(SHOP_NUMBER).second
        val policy = backend.insurancePoliciesOf(SHOP_NUMBER).single()
        println("Insurance home after the purchase: " + shownTexts(home.requireView()))
        assertTrue(policy.plan.id == "INS-PA" && shownTexts(home.requireView()).contains(policy.policyNo) && !home.wantButton.isShown)
    }

    @Test
    fun boughtPlanCancelledFromInsuranceHome() {
        val (main, home) = buyPlanFromShopTab(CANCEL_NUMBER)

        // The home's Manage section opens the cancel page with the policy; its button ends the cover.
        clickText(home.requireView(), "Cancel Subscription")
        val cancel = shown<OrderCancelFragment>(main) { it.cancelButton.isShown }
        val policy = backend.insurancePoliciesOf(CANCEL_NUMBER).single()
        println("Cancel page: " + shownTexts(cancel.requireView()))
        assertTrue(shownTexts(cancel.requireView()).containsAll(listOf("Cancel Personal Accident Cover", policy.policyNo)))
        cancel.cancelButton.performClick()
        val done = shown<OrderCancelSuccessFragment>(main) { true }
        println("Cancelled: " + shownTexts(done.requireView()) + ", cover ends ${policy.end}")
        assertTrue(shownTexts(done.requireView()).contains(app.getString(R.string.cancel_success_title)) && policy.end != null)

        // The home opened again from the shop offers to restart the cover; the restart orders the plan again, and the home shows it running, its restart card gone.
        done.requireView().findViewById<View>(R.id.btnPrimary).performClick()
        val shop = main.supportFragmentManager.fragments.filterIsInstance<ShopFragment>().single()
        views(shop.childFragmentManager.fragments.filterIsInstance<ShopInsuranceFragment>().first { it.view != null }.requireView()).first { it.id == R.id.roaming_card }.performClick()
        val ended = shown<InsuranceHomeFragment>(main) { it.restartSubsButton.isShown }
        println("Insurance home after the cancellation: " + shownTexts(ended.requireView()))
        assertTrue(shownTexts(ended.requireView()).containsAll(listOf("Your cover ends on ${policy.end!!.format(DAY_YEAR)}.", "Restart my cover")))
        ended.restartSubsButton.performClick()
        val restarted = orderFromHome(main, CANCEL_NUMBER)
        println("Insurance home after the restart: " + shownTexts(restarted.requireView()))
        assertTrue(shownTexts(restarted.requireView()).containsAll(listOf("Cancel Subscription", "Monthly fee")) && !restarted.restartSubsButton.isShown)
    }

    @Test
    fun policiesPageFromDashboardBanner() {
        backend.addLine(DETAILS_NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(DETAILS_NUMBER)
        val policy = backend.addInsurancePolicy(DETAILS_NUMBER, InsurancePlan("INS-TR", "Travel Cover", "Trips abroad", BigDecimal("3.50"), BigDecimal("20000")))

        // The dashboard's insurance banner opens the insurance details page with the line's policy.
        val main = openMain()
        tapDashboardBanner(main, "INSURANCE")
        val page = shown<InsuranceV2Fragment>(main) { shownTexts(it.requireView()).contains(policy.policyNo) }
        println("Insurance details: " + shownTexts(page.requireView()))
        assertTrue(shownTexts(page.requireView()).containsAll(listOf("Travel Cover", "\$3.50")))
    }

    /** Logs in with [number] and buys a personal accident plan from the shop's Insurance tab; the confirmation's Continue leads back to the insurance home. */
    private fun buyPlanFromShopTab(number: String): Pair<MainActivity, InsuranceHomeFragment> {
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addInsurancePlan(InsurancePlan("INS-PA", "Personal Accident Cover", "Accidents at home and abroad", BigDecimal("4.90"), BigDecimal("50000")))
        logInWithOtp(number)
        val main = openMain("shop_insurance_tab_v2")

        // The shop tab's Insurance page lists the plans on sale.
        main.findViewById<View>(R.id.shop_menu_item).performClick()
        val shop = shown<ShopFragment>(main) { (it.view?.findViewById<TabLayout>(R.id.tab_layout)?.tabCount ?: 0) > 0 }
        val tabs = shop.requireView().findViewById<TabLayout>(R.id.tab_layout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == app.getString(R.string.tab_insurance) }.view.performClick()
        var page: ShopInsuranceFragment? = null
        waitFor("the insurance plans") {
            idleFor(Duration.ofMillis(100))
            page = shop.childFragmentManager.fragments.filterIsInstance<ShopInsuranceFragment>()
                .firstOrNull { it.view != null && (it.viewModel.roamingLiveData.value != null || it.viewModel.errorFlag.value == true) }
            page != null
        }
        idleFor(Duration.ofSeconds(1))
        val list = page!!.requireView().findViewById<RecyclerView>(R.id.roaming_packaging_list)
        val texts = views(list).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }
        println("Insurance tab: $texts, error ${page!!.viewModel.errorFlag.value}")
        assertTrue(page!!.viewModel.errorFlag.value != true && texts.contains("Personal Accident Cover"))

        // The plan's banner opens the insurance home, which offers the plan on sale.
        val banner = views(list).firstOrNull { it.id == R.id.roaming_card }
        banner!!.performClick()
        val home = shown<InsuranceHomeFragment>(main) { it.featureTitleLabel.text.isNotEmpty() }
        val offer = views(home.requireView()).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }
        println("Insurance home: $offer")
        assertTrue(offer.containsAll(listOf("Personal Accident Cover", "Get covered for \$4.90/month")))

        // Its button checks the plan out.
        home.wantButton.performClick()
        return main to orderFromHome(main, number)
    }

    /** Confirms the order the insurance home checked out: the order details show its price, and confirming places the order the stand-in records; returns the home that shows the new policy. */
    private fun orderFromHome(main: MainActivity, number: String): InsuranceHomeFragment {
        var details: OrderDetailsFragment? = null
        waitFor("the order details") {
            idleFor(Duration.ofMillis(100))
            details = main.supportFragmentManager.fragments.filterIsInstance<InsuranceBuyFragment>().flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<OrderDetailsFragment>().firstOrNull { it.view != null }
            details != null
        }
        idleFor(Duration.ofSeconds(1))
        val order = views(details!!.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        println("Order details: $order")
        assertTrue(order.contains("\$4.90"))
        assertFalse("terms not accepted, no order", details!!.confirmButton!!.isEnabled)
        details!!.requireView().findViewById<CheckBox>(R.id.cbTermsAndCondition).performClick()
        assertTrue(details!!.confirmButton!!.isEnabled)
        details!!.confirmButton!!.performClick()

        // The order placed, the confirmation shows; its Continue goes back to the home, which shows the policy.
        val confirm = main.supportFragmentManager.fragments.filterIsInstance<InsuranceBuyFragment>().single().let { buy ->
            var found: OrderConfirmFragment? = null
            waitFor("the order confirmation") {
                idleFor(Duration.ofMillis(100))
                found = buy.childFragmentManager.fragments.filterIsInstance<OrderConfirmFragment>().firstOrNull { it.view != null }
                found != null
            }
            found!!
        }
        println("Order confirmation: " + shownTexts(confirm.requireView()))
        confirm.requireView().findViewById<View>(R.id.continue_button).performClick()
        return shown<InsuranceHomeFragment>(main) { home -> shownTexts(home.requireView()).contains(backend.insurancePoliciesOf(number).last().policyNo) }
    }

    @Test
    fun devicePlanBoughtThroughItsSteps() = buyDevicePlan(BUY_NUMBER, 9, "Gadget Shield", pickModel = true)

    @Test
    fun devicePlanBoughtForTheBrandsFirstModelWhenOnlyTheBrandIsPicked() = buyDevicePlan(BRAND_ONLY_NUMBER, 10, "Gadget Guard", pickModel = false)

    /** Logs in with [number] and buys partner [partner]'s plan through its steps for a Samsung: its second model picked, or without [pickModel] the brand's first. */
    private fun buyDevicePlan(number: String, partnerId: Int, partner: String, pickModel: Boolean) {
        backend.addLine(number, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addDevicePlan(DevicePlan(partnerId, partner, "Screen and theft cover for your phone", "Screen Guard 12 months", "Cracked screens repaired", listOf("Screen repair", "Theft"), monthly = 12))
        backend.addInsuredDevice(partnerId, "Apple", "iPhone 15")
        val galaxy = backend.addInsuredDevice(partnerId, "Samsung", "Galaxy S24")
        val flip = backend.addInsuredDevice(partnerId, "Samsung", "Galaxy Z Flip6")
        val chosen = if (pickModel) flip else galaxy
        logInWithOtp(number)
        val main = openMain("insurance")
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        val profile = shown<ProfileFragment>(main) { it.cardContainer?.insurance != null }
        (partnerTitle(profile, partner).parent as View).findViewById<View>(R.id.list_item_insurance_device_action_btn).performClick()
        val product = shown<InsuranceProductFragment>(main) { it.selectedPolicy != null }
        product.requireView().findViewById<View>(R.id.fragment_insurance_next).performClick()

        // The plan's Next opens its device step: a brand, then its model (row 0 of each list is the prompt).
        val device = shown<InsuranceDeviceInfoFragment>(main) { it.brandSpinner?.count == 3 }
        // Robolectric's spinner calls the listener within setSelection, which the listener calls again; the host's own
        // selection tells it once the spinner is laid out.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        try {
            device.brandSpinner!!.setSelection(2)
            waitFor("the brand's models") { idleFor(Duration.ofMillis(100)); device.modelSpinner?.count == 3 }
            if (pickModel) device.modelSpinner!!.setSelection(2)
            waitFor("the model") { idleFor(Duration.ofMillis(100)); device.selectedModel == chosen.model }
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }
        // The device's terms ticked, Next asks for the IMEI's photo; once it is picked from the gallery, Next opens the insured's details.
        device.checkBox.performClick()
        device.requireView().findViewById<View>(R.id.fragment_insurance_device_next).performClick()
        val noPhoto = Robolectric.buildActivity(CustomDialog::class.java, started(CustomDialog::class.java.name)).setup().get()
        assertTrue(dump(noPhoto).contains(app.getString(R.string.dialog_no_imei_image)))
        device.requireView().findViewById<View>(R.id.fragment_insurance_device_imei_view).performClick()
        val pick = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_PICK }
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", File(main.cacheDir, "imei.png"))
        Robolectric.setupContentProvider(Gallery::class.java, Gallery.AUTHORITY)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://${Gallery.AUTHORITY}/imei.png")))
        idle()
        device.requireView().findViewById<View>(R.id.fragment_insurance_device_next).performClick()

        // The insured's details: the name, e-mail and NRIC typed, the gender and the birth date picked.
        val details = shown<InsuredDetailsFragment>(main) { true }
        println("Insured details: " + details.run { listOf(firstName, lastName, dob, email, customerIdentification, gender).map { it.text.toString() } })
        details.firstName.setText("Mei")
        details.lastName.setText("Tan")
        details.email.setText("mei.tan@example.com")
        details.customerIdentification.setText("S8012345D")
        details.gender.performClick()
        val genders = Robolectric.buildActivity(OptionsPickerDialog::class.java, started(OptionsPickerDialog::class.java.name)).setup().get()
        genders.findViewById<NumberPicker>(R.id.options_dialog_picker_selector).value = 1
        genders.findViewById<View>(R.id.options_dialog_picker_select_button).performClick()
        details.dob.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(1990, 4, 14); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        idle()
        assertEquals(listOf("Female", "1990-05-14"), listOf(details.gender.text.toString(), details.dob.text.toString()))
        details.requireView().findViewById<View>(R.id.fragment_insurance_next).performClick()

        // The declaration, then the summary, whose Confirm buys the plan for the device.
        val declaration = shown<InsuranceDeclarationScreen>(main) { true }
        println("Declaration: " + shownTexts(declaration.requireView()))
        assertTrue(shownTexts(declaration.requireView()).contains("I declare the details I gave for Screen Guard 12 months are true."))
        declaration.requireView().findViewById<View>(R.id.continue_button).performClick()
        val summary = shown<InsuranceSummaryScreen>(main) { true }
        println("Summary: " + shownTexts(summary.requireView()))
        assertTrue(shownTexts(summary.requireView()).containsAll(listOf(chosen.model, "Total: \$12")))
        summary.requireView().findViewById<View>(R.id.fragment_insurance_confirm).performClick()
        val done = Robolectric.buildActivity(CustomDialog::class.java, started(CustomDialog::class.java.name)).setup().get()
        assertTrue(dump(done).containsAll(listOf(app.getString(R.string.registration_auth_done), app.getString(R.string.insurance_success_info))))
        val bought = backend.devicePurchasesOf(number).single()
        assertEquals(listOf(chosen.id, "Tan", "mei.tan@example.com", "S8012345D", "f"), listOf(bought.device.id, bought.lastName, bought.email, bought.nric, bought.gender))
        assertTrue(bought.photoBytes > 0)
        done.findViewById<View>(R.id.dialog_button).performClick()

        // Back home (once the flow's screens are gone), the profile's insurance card lists the device's policy; its row opens what the policy covers.
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        val again = shown<ProfileFragment>(main) { it !== profile && it.cardContainer?.insurance != null }
        (partnerTitle(again, "Samsung ${chosen.model}", R.id.list_item_insurance_device_name).parent as View).performClick()
        val coverage = shown<InsuranceCoverageInfoScreen>(main) { it.requireView().findViewById<TextView>(R.id.insurance_amount_info).text.isNotEmpty() }
        println("Coverage: " + shownTexts(coverage.requireView()))
        assertTrue(shownTexts(coverage.requireView()).containsAll(listOf("Samsung ${chosen.model}", "\$12", "Screen repair", "Theft")))
    }

    /** Waits until the main screen shows a [T] that [ready] accepts. */
    private inline fun <reified T : Fragment> shown(main: MainActivity, crossinline ready: (T) -> Boolean): T {
        var found: T? = null
        waitFor("the ${T::class.java.simpleName}") {
            idleFor(Duration.ofMillis(100))
            found = main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null && ready(it) }
            found != null
        }
        return found!!
    }

    /** Starts the app on the main screen with [flags] on for everyone (Remote Config defaults, as Firebase can't be reached here). */
    private fun openMain(vararg flags: String): MainActivity {
        val rc = GlobalContext.get().get<FirebaseRemoteConfig>()
        waitFor("the remote config defaults") { rc.getString("shop_screen").isNotEmpty() }
        val values = HashMap<String, Any>()
        rc.all.forEach { (key, value) -> values[key] = value.asString() }
        val everyone = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
        (listOf("shop_screen") + flags).forEach { values[it] = everyone }
        val task = rc.setDefaultsAsync(values)
        waitFor("the remote config values") { task.isComplete }
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        return main
    }

    /** The insurance card's title of partner [name] (or its text [name] under [id]) in [profile], the card's list scrolled to it. */
    private fun partnerTitle(profile: ProfileFragment, name: String, id: Int = R.id.list_item_insurance_device_title): TextView {
        var partner: TextView? = null
        waitFor("the insurance card") {
            idleFor(Duration.ofMillis(100))
            val list = views(profile.requireView()).filterIsInstance<android.widget.AbsListView>().firstOrNull()
            partner = (0 until (list?.count ?: 1)).firstNotNullOfOrNull { position ->
                list?.setSelection(position)
                idleFor(Duration.ofMillis(50))
                views(profile.requireView()).filterIsInstance<TextView>().firstOrNull { it.id == id && it.text.toString() == name }
            }
            partner != null
        }
        return partner!!
    }

    companion object {
        const val DEVICE_NUMBER = "93330262"
        const val SHOP_NUMBER = "93330263"
        const val BUY_NUMBER = "93330264"
        const val CANCEL_NUMBER = "93330265"
        const val DETAILS_NUMBER = "93330266"
        const val BRAND_ONLY_NUMBER = "93330267"
        const val RELOAD_NUMBER = "93330268"
        val DAY_YEAR: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)
    }
}
