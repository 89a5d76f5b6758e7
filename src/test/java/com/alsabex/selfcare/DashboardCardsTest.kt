package com.alsabex.selfcare

import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import backend.Addon
import backend.BIRTHDAY_BONUS_MB
import backend.BOOST_GROUP
import backend.COUNTRIES
import backend.PayAsYouGoUse
import backend.SMS_ABROAD
import backend.addAddon
import backend.addBonus
import backend.gamePageUrl
import backend.inviteToGame
import backend.purchasesOf
import backend.roamIn
import backend.setBirthday
import backend.usePayAsYouGo
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.ui.fragment.RatesFragment
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.ui.fragment.registration.CountryFragment
import com.alsabex.selfcare.v2.settings.view.IntlSettingsFragment
import com.alsabex.selfcare.v2.settings.view.RoamingUpdateFragment
import com.alsabex.selfcare.v2.dialogs.BoostDashboardItem
import com.alsabex.selfcare.v2.main.MainActivity
import androidx.fragment.app.DialogFragment
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The dashboard's cards that the other dashboard tests leave: the boost card and its purchase, the birthday, active-bonus, pay-as-you-go and roaming cards. */
class DashboardCardsTest : AppTest() {

    @Test
    fun boostCardListsTheLinesBoostsAndItsSheetBuysOne() {
        backend.addLine(NUMBER_BOOST, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        backend.addAddon(Addon("BOOST-1GB", BOOST_GROUP, "1GB Boost", BigDecimal("2.00"), 3, 1_024, setOf(PLAN)))
        backend.addAddon(Addon("BOOST-3GB", BOOST_GROUP, "3GB Boost", BigDecimal("5.00"), 7, 3_072, setOf(PLAN)))
        logInWithOtp(NUMBER_BOOST)
        val main = openMain()
        val sheet = openBoostSheet(main, "3GB Boost")
        val texts = shownTexts(main.window.decorView)
        println("Boost card: ${texts.filter { "oost" in it || "days" in it || "$" in it }}")
        assertTrue(texts.containsAll(listOf("Data boosts", "1GB Boost", "3 days", "\$2.00", "7 days", "\$5.00")))

        // A boost's button opens its sheet with what the stand-in says of it.
        val sheetTexts = shownTexts(sheet.window!!.decorView)
        println("Boost sheet: ${sheetTexts.filter { it.isNotEmpty() }}")
        assertTrue(sheetTexts.containsAll(listOf("3GB Boost", "3GB of data for 7 days from today", "\$5.00 goes on your next bill.")))

        // Its Subscribe buys the boost: the stand-in adds its data to the line, the app says so and shows the new use.
        clickText(sheet.window!!.decorView, "Subscribe")
        waitFor("the boost's purchase") { backend.purchasesOf(NUMBER_BOOST).any { it.addon.id == "BOOST-3GB" } }
        waitFor("the purchase's message") { idleFor(Duration.ofMillis(100)); "3GB Boost bought" in dialogTexts() }
        println("Boost bought: ${dialogTexts().filter { it.isNotEmpty() }}")
        val messages = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { views(it.window!!.decorView) }
            .filter { it.id == R.id.tvMessage && it.isShown }.map { (it as TextView).text.toString() }
        assertTrue(messages.any { it.startsWith("3GB on +65 $NUMBER_BOOST from ") && it.endsWith("; \$5.00 goes on your next bill.") })
        waitFor("the use with the boost") { idleFor(Duration.ofMillis(100)); shownTexts(main.window.decorView).contains("13.0 GB left") }
    }

    @Test
    fun boostNoLongerSoldIsRefusedWithTheStandInsMessage() {
        backend.addLine(NUMBER_WITHDRAWN, PLAN_WITHDRAWN, dataMb = 10_240, callMinutes = 100, sms = 50)
        backend.addAddon(Addon("BOOST-2GB", BOOST_GROUP, "2GB Boost", BigDecimal("4.00"), 7, 2_048, setOf(PLAN_WITHDRAWN)))
        logInWithOtp(NUMBER_WITHDRAWN)
        val sheet = openBoostSheet(openMain(), "2GB Boost")
        // Withdrawn from the line's plan while its sheet is open.
        backend.addAddon(Addon("BOOST-2GB", BOOST_GROUP, "2GB Boost", BigDecimal("4.00"), 7, 2_048, setOf("Retired Plan")))
        clickText(sheet.window!!.decorView, "Subscribe")
        waitFor("the refusal") { idleFor(Duration.ofMillis(100)); "This add-on isn't sold for $PLAN_WITHDRAWN." in dialogTexts() }
        assertTrue("Not available" in dialogTexts())
        assertTrue(backend.purchasesOf(NUMBER_WITHDRAWN).isEmpty())
    }

    private fun openBoostSheet(main: MainActivity, boost: String): BoostDashboardItem {
        waitFor("the boost card") { idleFor(Duration.ofMillis(100)); shownTexts(main.window.decorView).contains(boost) }
        val title = views(main.window.decorView).filterIsInstance<TextView>().first { it.isShown && it.text == boost }
        (title.parent as android.view.View).performClick()
        var sheet: BoostDashboardItem? = null
        waitFor("the boost's sheet") {
            idleFor(Duration.ofMillis(100))
            sheet = ShadowDialog.getShownDialogs().filterIsInstance<BoostDashboardItem>().firstOrNull { it.isShowing }
            sheet != null
        }
        return sheet!!
    }

    private fun dialogTexts(): List<String> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { shownTexts(it.window!!.decorView) }
    @Test
    fun birthdayCardShowsTheBonusAndSharesToInstagram() {
        backend.addLine(NUMBER_BIRTHDAY, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        val today = LocalDate.now(ZoneId.of("Asia/Singapore"))
        backend.setBirthday(NUMBER_BIRTHDAY, today.minusYears(30))
        logInWithOtp(NUMBER_BIRTHDAY)
        backend.setProfile(NUMBER_BIRTHDAY, "mei", "Tan", "mei.tan@example.com")
        val main = openMain()
        val card = cardView(main, R.id.birthday_bonus_message)
        val texts = shownTexts(card.parent as View)
        println("Birthday card: ${shownTexts(main.window.decorView).filter { "irthday" in it || "Use it" in it }}")
        val lastDay = today.withDayOfMonth(today.lengthOfMonth()).format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US))
        assertTrue(texts.containsAll(listOf("Here's ${BIRTHDAY_BONUS_MB / 1024}.0 GB for your birthday!", "Use it before $lastDay.")))
        assertTrue("Happy birthday, Mei! \uD83C\uDF81" in shownTexts(main.window.decorView))

        // Share sends the birthday picture to Instagram.
        while (shadowOf(app).nextStartedActivity != null) Unit
        (card.parent as View).findViewById<View>(R.id.share_birthday_bonus).performClick()
        idle()
        val share = shadowOf(app).nextStartedActivity
        println("Birthday share: $share ${share?.extras}")
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("com.instagram.android", share.`package`)
        assertEquals("image/*", share.type)
        assertEquals(app.packageName + ".ui.profile.GenericFileProvider", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)
    }

    @Test
    fun activeBonusBannerOfADataOnlyLineOpensItsBonuses() {
        backend.addLine(NUMBER_BONUS, PLAN, dataMb = 10_240, callMinutes = 0, sms = 0, accountType = "CirclesDataOnly")
        backend.addBonus(NUMBER_BONUS, "Surprise 2GB", 2_048)
        logInWithOtp(NUMBER_BONUS)
        val main = openMain()
        cardView(main, R.id.active_bonus_image).performClick()
        var bonus: BonusFragment? = null
        waitFor("the bonus screen with the line's bonus") {
            idleFor(Duration.ofMillis(100))
            bonus = main.supportFragmentManager.fragments.filterIsInstance<BonusFragment>().firstOrNull()
            bonus?.view?.let { "2.0 GB of data added" in shownTexts(it) } == true
        }
        println("Bonus screen: ${shownTexts(bonus!!.requireView()).filter { it.isNotEmpty() }}")
    }

    /** A tall phone, so the countries fit on the screen without scrolling. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun payAsYouGoCardShowsTheMonthsCharges() {
        backend.addLine(NUMBER_ROAMING, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50).roaming = true
        backend.usePayAsYouGo(NUMBER_ROAMING, PayAsYouGoUse("JP", roamingDataMb = 150, roamingCallMinutes = 12, roamingSms = 3, iddCallMinutes = 0, iddSms = 0))
        backend.usePayAsYouGo(NUMBER_ROAMING, PayAsYouGoUse("MY", roamingDataMb = 0, roamingCallMinutes = 0, roamingSms = 0, iddCallMinutes = 20, iddSms = 2))
        logInWithOtp(NUMBER_ROAMING)
        val main = openMain()
        val rates = cardView(main, R.id.see_rates_button)
        val texts = shownTexts(generateSequence(rates) { it.parent as? View }.first { it.id == R.id.bcvRoot })
        println("Pay-as-you-go card: $texts")
        val (jp, my) = listOf("JP", "MY").map { iso -> COUNTRIES.first { it.iso == iso } }
        val roaming = jp.dataPerMb * BigDecimal(150) + jp.callPerMin * BigDecimal(12) + SMS_ABROAD * BigDecimal(3)
        val idd = my.iddPerMin * BigDecimal(20) + SMS_ABROAD * BigDecimal(2)
        assertTrue(texts.containsAll(listOf("Other usage", "Pay-as-you-go on +65 $NUMBER_ROAMING", "\$${roaming.setScale(2)}",
            "\$${idd.setScale(2)}", "20 min", "2 SMS", "150 MB", "12 min", "3 SMS")))

        // "See all rates" opens the countries whose rates the card charges; a country opens its rates.
        rates.performClick()
        val countries = SimSteps.awaitFragment<CountryFragment>(main, "the rates' countries") { it.containsAll(listOf("Malaysia", "Japan")) }
        clickText(countries.requireView(), "Japan")
        SimSteps.awaitFragment<RatesFragment>(main, "the rates for Japan") { "Roaming in Japan" in it }
    }

    @Test
    fun roamingCardShowsOnceRoamingIsTurnedOnAndItsNoticeOpensNetworkSettings() {
        turnRoamingOnInJapan(NUMBER_ROAMING_CARD)

        // The app opened again shows the rates where the line is, on the partner network.
        val notice = cardView(openMain(), R.id.roaming_data_warning_layout)
        idleFor(Duration.ofSeconds(3))
        val texts = shownTexts(generateSequence(notice) { it.parent as? View }.first { it.id == R.id.bcvRoot })
        println("Roaming card: $texts")
        assertTrue(texts.containsAll(listOf("Roaming - in Japan*", "Data", "\$0.05/MB", "Calls", "\$0.30/min", "Note: these rates apply on NTT Docomo")))

        // Its notice explains roaming, and "Got it" opens the phone's network settings.
        notice.performClick()
        val dialog = Robolectric.buildActivity(CustomDialog::class.java, started(CustomDialog::class.java.name)).setup().get()
        assertTrue("Turn on roaming before you travel to stay connected overseas." in dump(dialog))
        clickText(dialog.window.decorView, "Got it")
        idle()
        assertEquals("com.android.phone.NetworkSetting", shadowOf(app).nextStartedActivity.component?.className)
    }

    /** On the partner network the card shows its rates without the notice. */
    @Test
    fun roamingCardOnThePartnerNetworkShowsNoNotice() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkOperator("44010")
        turnRoamingOnInJapan(NUMBER_ROAMING_PARTNER)
        val card = generateSequence(cardView(openMain(), R.id.roaming_rate_list1)) { it.parent as? View }.first { it.id == R.id.bcvRoot }
        idleFor(Duration.ofSeconds(3))
        println("Roaming card on the partner network: ${shownTexts(card)}")
        assertTrue("Roaming - in Japan*" in shownTexts(card))
        assertFalse(card.findViewById<View>(R.id.roaming_data_warning_layout).isShown)
    }

    /** The "Other usage" card's Settings opens the roaming choices; Off, once confirmed, turns roaming off for the line. */
    @Test
    fun payAsYouGoCardSettingsOpensTheRoamingChoices() {
        val line = backend.addLine(NUMBER_ROAMING_SETTINGS, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50).apply { roaming = true }
        backend.usePayAsYouGo(NUMBER_ROAMING_SETTINGS, PayAsYouGoUse("JP", roamingDataMb = 150, roamingCallMinutes = 12, roamingSms = 3, iddCallMinutes = 0, iddSms = 0))
        logInWithOtp(NUMBER_ROAMING_SETTINGS)
        val main = openMain()
        cardView(main, R.id.settings_button).performClick()
        val choices = SimSteps.awaitFragment<RoamingUpdateFragment>(main, "the roaming choices") { it.containsAll(listOf("On", "Off")) }
        println("Roaming choices from the card: " + shownTexts(choices.requireView()))
        println("Confirm: " + confirmChoice(choices, "Off"))
        waitFor("roaming off") { idleFor(Duration.ofMillis(100)); !line.roaming }
    }

    /** A line in Japan logs in and turns roaming on from the profile's settings. */
    private fun turnRoamingOnInJapan(number: String) {
        val line = backend.addLine(number, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        backend.roamIn(number, "JP")
        logInWithOtp(number)
        val main = openMain()
        main.findViewById<View>(R.id.toolbar_profile_item).performClick()
        clickText(SimSteps.awaitFragment<ProfileFragment>(main, "the profile") { "Settings" in it }.requireView(), "Settings")
        clickText(SimSteps.awaitFragment<IntlSettingsFragment>(main, "the roaming row") { "Roaming" in it }.requireView(), "Roaming")
        val choices = SimSteps.awaitFragment<RoamingUpdateFragment>(main, "the choices") { "On" in it }
        confirmChoice(choices, "On")
        waitFor("roaming on") { idleFor(Duration.ofMillis(100)); line.roaming }
    }

    /** Picks [choice] among the roaming choices and confirms it; returns what the confirmation showed. */
    private fun confirmChoice(choices: RoamingUpdateFragment, choice: String): List<String> {
        clickText(choices.requireView(), choice)
        var confirm: DialogFragment? = null
        waitFor("the confirmation") {
            idleFor(Duration.ofMillis(100))
            confirm = choices.parentFragmentManager.findFragmentByTag("SphereDialogFragment") as? DialogFragment
            confirm?.dialog?.isShowing == true
        }
        val shown = shownTexts(confirm!!.requireDialog().window!!.decorView)
        confirm!!.requireDialog().findViewById<View>(R.id.action_positive).performClick()
        return shown
    }

    /** The game banner (an image banner with a link and no action) opens the game's page in the app's web view. */
    @Test
    fun gameBannerOpensTheGamesPage() {
        backend.addLine(NUMBER_GAME, PLAN, dataMb = 10_240, callMinutes = 100, sms = 50)
        val game = backend.inviteToGame(NUMBER_GAME, "Spin and win")
        logInWithOtp(NUMBER_GAME)
        tapDashboardBanner(openMain(), game.id)
        assertEquals(backend.gamePageUrl(game), started(WebViewActivity::class.java.name).getStringExtra("x-url"))
    }

    /** The shown view [id] of a dashboard card, scrolling the home list to it. */
    private fun cardView(main: MainActivity, id: Int): View =
        dashboardView(main, "the dashboard card holding view $id") { it.id == id && it.isShown }

    private fun openMain(): MainActivity {
        launch()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }

    companion object {
        const val PLAN = "Dashboard Plan 10GB"
        const val PLAN_WITHDRAWN = "Dashboard Plan 10GB Lite"
        const val NUMBER_BOOST = "95550010"
        const val NUMBER_WITHDRAWN = "95550011"
        const val NUMBER_BIRTHDAY = "95550013"
        const val NUMBER_BONUS = "95550012"
        const val NUMBER_ROAMING = "95550014"
        const val NUMBER_ROAMING_CARD = "95550015"
        const val NUMBER_ROAMING_PARTNER = "95550016"
        const val NUMBER_GAME = "95550017"
        const val NUMBER_ROAMING_SETTINGS = "95550018"
    }
}
