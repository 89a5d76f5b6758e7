package com.alsabex.selfcare

import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.view.View
import android.widget.DatePicker
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.COUNTRIES
import backend.rateText
import backend.roamingCapOf
import backend.securityOption
import backend.setDateOfBirth
import backend.setIdNumber
import backend.setSupportEmail
import backend.spendingAlertOf
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.ui.fragment.RatesFragment
import com.alsabex.selfcare.ui.dialog.UserDOBValidateDialog
import com.alsabex.selfcare.ui.dialog.UserPasscodeValidateDialog
import com.alsabex.selfcare.ui.dialog.touchid.UserTouchIdValidateDialog
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment
import com.alsabex.selfcare.ui.fragment.SecurityOptionsFragment2
import com.alsabex.selfcare.ui.fragment.registration.CountryFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment
import com.alsabex.selfcare.v2.settings.view.RoamingUpdateFragment
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager

/** Roaming from the settings the profile opens: on and off, and the spending alert. */
class RoamingTest : AppTest() {

    @Test
    fun userTurnsRoamingOnAndSetsSpendingAlert() {
        val line = backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        val main = openSettings()
        val settings = awaitFragment<IntlSettingsFragment>(main, "the roaming row") { it.contains("Roaming") }
        assertTrue("roaming shown off", shownTexts(settings.requireView()).containsAll(listOf("Roaming", "Off")))

        // The Roaming row opens its choices; On asks to confirm, and the confirmation turns it on.
        clickText(settings.requireView(), "Roaming")
        val update = awaitFragment<RoamingUpdateFragment>(main, "the roaming choices") { it.contains("On") }
        println("Roaming choices: " + shownTexts(update.requireView()))
        clickText(update.requireView(), "On")
        val confirm = awaitDialog(update)
        println("Confirm: " + shownTexts(confirm.dialog!!.window!!.decorView))
        confirm.dialog!!.findViewById<View>(R.id.action_positive).performClick()
        waitFor("roaming on") { idleFor(Duration.ofMillis(100)); line.roaming }
        val after = awaitFragment<IntlSettingsFragment>(main, "roaming shown on") { it.contains("On") }
        println("Settings after: " + shownTexts(after.requireView()))

        // The spending alert saves the amount picked at once.
        clickText(after.requireView(), "Spending alert")
        val alert = awaitFragment<RoamingUpdateFragment>(main, "the alert choices") { it.contains("$50") }
        clickText(alert.requireView(), "$50")
        waitFor("the alert saved") { idleFor(Duration.ofMillis(100)); backend.spendingAlertOf(NUMBER) == 50 }
        val last = awaitFragment<IntlSettingsFragment>(main, "the alert shown") { it.contains("$50") }
        println("Settings after the alert: " + shownTexts(last.requireView()))
    }

    /** The roaming alerts link (a cold start with it) opens the settings and the spending alert's choices over them. */
    @Test
    fun roamingAlertsLinkOpensTheSpendingAlertChoices() {
        backend.addLine(ALERT_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(ALERT_NUMBER)
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.branch_scheme_release) + "settings-roamingalerts")))
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        val alert = awaitFragment<RoamingUpdateFragment>(main, "the alert choices from the link") { it.contains("$50") }
        println("Alert choices from the link: " + shownTexts(alert.requireView()))
        clickText(alert.requireView(), "$50")
        waitFor("the alert saved") { idleFor(Duration.ofMillis(100)); backend.spendingAlertOf(ALERT_NUMBER) == 50 }
        val settings = awaitFragment<IntlSettingsFragment>(main, "the alert shown") { it.contains("$50") }
        println("Settings after the link's alert: " + shownTexts(settings.requireView()))
    }

    /** The cap asks for the date of birth first (the app's check while no passcode is set); once it matches, the stand-in holds the cap. */
    @Test
    fun roamingCapIsSetOnceTheDateOfBirthIsChecked() {
        backend.addLine(CAP_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.setDateOfBirth(CAP_NUMBER, LocalDate.of(1990, 3, 21))
        backend.setSupportEmail("roaming.desk@example.net")
        val main = openSettings(CAP_NUMBER)
        clickText(awaitFragment<IntlSettingsFragment>(main, "the cap row") { it.contains("Roaming cap") }.requireView(), "Roaming cap")
        val cap = awaitFragment<RoamingUpdateFragment>(main, "the cap choices") { it.contains("$200") }
        println("Cap choices: " + shownTexts(cap.requireView()))
        // The footer names the support desk's e-mail, which the settings page had the app store.
        assertTrue(shownTexts(cap.requireView()).any { it.endsWith("email us at roaming.desk@example.net.") })
        clickText(cap.requireView(), "$200")
        awaitDialog(cap).requireDialog().findViewById<View>(R.id.action_positive).performClick()
        idle()
        val check = Robolectric.buildActivity(UserDOBValidateDialog::class.java, started(UserDOBValidateDialog::class.java.name)).setup()
        check.get().findViewById<DatePicker>(R.id.date_picker).updateDate(1990, 2, 21)
        check.get().findViewById<View>(R.id.done_button).performClick()
        waitFor("the cap saved") { idleFor(Duration.ofMillis(100)); backend.roamingCapOf(CAP_NUMBER) == 200 }
        check.pause().stop().destroy()
        val after = awaitFragment<IntlSettingsFragment>(main, "the cap shown") { it.contains("$200") }
        println("Settings after the cap: " + shownTexts(after.requireView()))
    }

    /** Security's passcode (the ID's digits), picked once the date of birth is checked, is then what the cap asks: a wrong one is refused. */
    @Test
    fun roamingCapAsksThePasscodePickedInSecurity() {
        val main = pickPasscode(PASSCODE_NUMBER)
        val check = askedForCap(main, UserPasscodeValidateDialog::class.java)
        enter(check, "1111111")
        waitFor("the refusal") { idleFor(Duration.ofMillis(100)); "Invalid passcode. Please try again." in shownTexts(check.window.decorView) }
        println("Wrong passcode: " + shownTexts(check.window.decorView))
        assertTrue(backend.roamingCapOf(PASSCODE_NUMBER) != 200)
        enter(check, ID_DIGITS)
        waitFor("the cap saved") { idleFor(Duration.ofMillis(100)); backend.roamingCapOf(PASSCODE_NUMBER) == 200 }
    }

    /** With a fingerprint enrolled, picking the passcode in Security turns the fingerprint on too; the cap then asks the fingerprint. */
    @Test
    fun roamingCapAsksTheFingerprintTurnedOnInSecurity() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val finger = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        finger.setIsHardwareDetected(true)
        finger.setDefaultFingerprints(1)
        TestKeyStore.install()
        val main = pickPasscode(FINGER_NUMBER)
        val options = awaitFragment<SecurityOptionsFragment2>(main, "the fingerprint row") { it.contains("Fingerprint") }
        waitFor("the fingerprint shown on") {
            idleFor(Duration.ofMillis(100))
            val title = views(options.requireView()).filterIsInstance<TextView>().first { it.text == "Fingerprint" }
            (title.parent.parent as View).findViewById<SwitchCompat>(R.id.settings_option_switch).isChecked
        }
        val check = askedForCap(main, UserTouchIdValidateDialog::class.java)
        finger.authenticationSucceeds()
        waitFor("the cap saved") { idleFor(Duration.ofMillis(100)); backend.roamingCapOf(FINGER_NUMBER) == 200 }
        println("Fingerprint check: " + shownTexts(check.window.decorView))
        TestKeyStore.remove()
    }

    /** Settings -> Security -> "Protect the app" -> "Passcode", which the app's check (the date of birth) lets through. */
    private fun pickPasscode(number: String): MainActivity {
        backend.addLine(number, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.setDateOfBirth(number, LocalDate.of(1985, 6, 2))
        backend.setIdNumber(number, "S${ID_DIGITS}A")
        val main = openSettings(number)
        val options = securityOptions(main, "Passcode")
        clickText(options.requireView(), "Passcode")
        val check = Robolectric.buildActivity(UserDOBValidateDialog::class.java, started(UserDOBValidateDialog::class.java.name)).setup()
        check.get().findViewById<DatePicker>(R.id.date_picker).updateDate(1985, 5, 2)
        check.get().findViewById<View>(R.id.done_button).performClick()
        waitFor("the passcode saved") { idleFor(Duration.ofMillis(100)); backend.securityOption(number, "security_verification_type") == "passcode" }
        check.pause().stop().destroy()
        return main
    }

    /** Settings -> Security -> "Protect the app": the app's security options, once they show [text]. */
    private fun securityOptions(main: MainActivity, text: String): SecurityOptionsFragment2 {
        clickText(awaitFragment<IntlSettingsFragment>(main, "the security row") { it.contains("Security") }.requireView(), "Security")
        clickText(awaitFragment<SecurityOptionsFragment>(main, "Secure Me") { it.contains("Protect the app") }.requireView(), "Protect the app")
        val options = awaitFragment<SecurityOptionsFragment2>(main, "the security options") { it.contains(text) }
        println("Security options: " + shownTexts(options.requireView()))
        return options
    }

    /** The options' second category lists what the check guards; "Buying boosts" turns on once the date of birth is checked (a wrong one is refused), is saved, and shows on when the options open again. */
    @Test
    fun protectedItemIsSavedOnceTheDateOfBirthIsChecked() {
        backend.addLine(PROTECT_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.setDateOfBirth(PROTECT_NUMBER, LocalDate.of(1979, 11, 8))
        val main = openSettings(PROTECT_NUMBER)
        val options = protectedItems(securityOptions(main, "Date of birth"))
        assertFalse(boosts(options).isChecked)
        clickText(options.requireView(), "Buying boosts")
        val check = Robolectric.buildActivity(UserDOBValidateDialog::class.java, started(UserDOBValidateDialog::class.java.name)).setup()
        check.get().findViewById<View>(R.id.done_button).performClick()
        waitFor("the refusal") {
            idleFor(Duration.ofMillis(100))
            ShadowDialog.getLatestDialog()?.let { "The date of birth does not match our records. Please try again." in shownTexts(it.window!!.decorView) } == true
        }
        assertTrue(backend.securityOption(PROTECT_NUMBER, "security_boost_enabled") == null)
        check.get().findViewById<DatePicker>(R.id.date_picker).updateDate(1979, 10, 8)
        check.get().findViewById<View>(R.id.done_button).performClick()
        waitFor("the item saved") { idleFor(Duration.ofMillis(100)); backend.securityOption(PROTECT_NUMBER, "security_boost_enabled") == "1" }
        check.pause().stop().destroy()
        main.onBackPressed()
        main.onBackPressed()
        assertTrue(boosts(protectedItems(securityOptions(main, "Date of birth"))).isChecked)
    }

    /** Scrolls the options' list, as a finger would, until the second category's items show; answers the options. */
    private fun protectedItems(options: SecurityOptionsFragment2): SecurityOptionsFragment2 {
        val list = options.requireView().findViewById<ListView>(R.id.home_container)
        println("List of ${list.height} px shows: " + shownTexts(list))
        val items = listOf("Protected items", "Changing your email", "Changing your address", "Buying boosts", "Changing your plan")
        waitFor("the protected items") { list.scrollListBy(list.height / 2); idleFor(Duration.ofMillis(100)); shownTexts(list).containsAll(items) }
        println("Scrolled: " + shownTexts(list))
        return options
    }

    /** The switch of the "Buying boosts" row. */
    private fun boosts(options: SecurityOptionsFragment2): SwitchCompat {
        val title = views(options.requireView()).filterIsInstance<TextView>().first { it.text.toString() == "Buying boosts" }
        return (title.parent.parent as View).findViewById(R.id.settings_option_switch)
    }

    /** Back to the settings, "Roaming cap" -> "$200" -> confirm: the check the app then starts. */
    private fun <T : android.app.Activity> askedForCap(main: MainActivity, check: Class<T>): T {
        main.onBackPressed()
        main.onBackPressed()
        clickText(awaitFragment<IntlSettingsFragment>(main, "the cap row") { it.contains("Roaming cap") }.requireView(), "Roaming cap")
        val cap = awaitFragment<RoamingUpdateFragment>(main, "the cap choices") { it.contains("$200") }
        clickText(cap.requireView(), "$200")
        awaitDialog(cap).requireDialog().findViewById<View>(R.id.action_positive).performClick()
        return Robolectric.buildActivity(check, started(check.name)).setup().get()
    }

    private fun enter(check: UserPasscodeValidateDialog, digits: String) =
        check.views.passcodeInput.editTextItems.forEachIndexed { i, field -> field.setText(digits[i].toString()) }

    /** A tall phone, so the top countries fit on the screen without scrolling. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun userSearchesRatesCountries() {
        val (main, countries) = openCountries()

        // Searching narrows the list to the countries whose name holds the text typed.
        search(countries, "ger")
        val found = awaitFragment<CountryFragment>(main, "the country searched") { "Germany" in it && "Malaysia" !in it }
        println("Search ger: " + shownTexts(found.requireView()))

        // The country tapped opens its rates: roaming there, with the data rate on partner networks, and IDD calls to it.
        clickText(found.requireView(), "Germany")
        val de = COUNTRIES.first { it.iso == "DE" }
        val rates = awaitFragment<RatesFragment>(main, "the rates for Germany") { "Data (+${de.prefix})" in it }
        val texts = shownTexts(rates.requireView())
        println("Rates: $texts")
        // The offline banner's network buttons, the card screen's "Update card" and the treasure's buttons show only in their own cases.
        assertTrue((texts + shownTexts(countries.requireView())).none { it in listOf("Local network", "Update card", "Open treasure", "Listen") })
        assertTrue(texts.containsAll(listOf("Roaming in Germany", "Data ${rateText(de.dataPerMb, "MB")}, calls ${rateText(de.callPerMin, "min")}", "$ 0.06 /MB")))
        val list = views(rates.requireView()).filterIsInstance<ListView>().first()
        list.setSelectionFromTop(2, 0)
        val idd = awaitFragment<RatesFragment>(main, "the IDD rates") { "IDD calls to Germany" in it }
        println("Rates scrolled: " + shownTexts(idd.requireView()))
        assertTrue("Dial 021 ${de.prefix}: ${rateText(de.iddPerMin, "min")}" in shownTexts(idd.requireView()))
    }

    /** A search no country matches empties the list: the list has no message of its own for it, nor its header and footer. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun ratesSearchFindingNothingEmptiesTheList() {
        val (main, countries) = openCountries()
        search(countries, "Atlantis")
        val none = awaitFragment<CountryFragment>(main, "no country left") { texts -> COUNTRIES.none { it.name in texts } }
        println("Search Atlantis: " + shownTexts(none.requireView()))
        assertTrue("no rows", none.requireView().findViewById<RecyclerView>(R.id.rvData).childCount == 0)
    }

    /** Opens the settings' rates row: the top countries first, each with its dialling prefix. */
    private fun openCountries(): Pair<MainActivity, CountryFragment> {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        val main = openSettings()
        val settings = awaitFragment<IntlSettingsFragment>(main, "the rates row") { it.contains("Roaming and IDD rates") }
        clickText(settings.requireView(), "Roaming and IDD rates")
        val countries = awaitFragment<CountryFragment>(main, "the top countries") { it.containsAll(listOf("Malaysia", "Japan")) }
        println("Countries: " + shownTexts(countries.requireView()))
        return main to countries
    }

    /** Types [text] into the toolbar's search, as the user would. */
    private fun search(countries: CountryFragment, text: String) {
        val search = views(countries.requireView()).filterIsInstance<SearchView>().first()
        search.findViewById<View>(androidx.appcompat.R.id.search_button).performClick()
        search.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text).setText(text)
    }

    /** Logs in, opens the main screen, then the profile from its toolbar and the settings from the profile. */
    private fun openSettings(number: String = NUMBER): MainActivity {
        logInWithOtp(number)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        val profile = awaitFragment<ProfileFragment>(main, "the profile's settings card") { it.contains("Settings") }
        clickText(profile.requireView(), "Settings")
        return main
    }

    private inline fun <reified T : Fragment> awaitFragment(
        main: MainActivity, what: String, crossinline shows: (List<String>) -> Boolean,
    ): T {
        var found: T? = null
        try {
            waitFor(what) {
                idleFor(Duration.ofMillis(100))
                found = main.supportFragmentManager.fragments.filterIsInstance<T>()
                    .lastOrNull { it.isResumed && it.view?.let { v -> shows(shownTexts(v)) } == true }
                found != null
            }
        } catch (e: AssertionError) {
            dump(main)
            throw e
        }
        return found!!
    }

    private fun awaitDialog(owner: Fragment): DialogFragment {
        var dialog: DialogFragment? = null
        waitFor("the confirmation") {
            idleFor(Duration.ofMillis(100))
            dialog = owner.parentFragmentManager.findFragmentByTag("SphereDialogFragment") as? DialogFragment
            dialog?.dialog?.isShowing == true
        }
        return dialog!!
    }

    companion object {
        const val NUMBER = "90009009"
        const val CAP_NUMBER = "90009010"
        const val ALERT_NUMBER = "90009015"
        const val PASSCODE_NUMBER = "90009016"
        const val FINGER_NUMBER = "90009017"
        const val PROTECT_NUMBER = "90009141"
        const val ID_DIGITS = "8506021"
        const val PLAN = "Test Plan 20GB"
    }
}
